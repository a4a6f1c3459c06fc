/*
 * Binds layout_video_error: a LinearLayout root with a MaterialButton found by id btn_refresh.
 * inflate builds the tree and bind resolves the button, returning the binding only when it exists.
 * If the button is missing, bind throws a NullPointerException whose message ends with the
 * button's resource name.
 */
package com.mirinex.movies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class LayoutVideoErrorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton refreshButton;

  public LayoutVideoErrorBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton refreshButton) {
    this.rootView = rootView;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_video_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoErrorBinding bind(@NonNull View rootView) {
    int id;
    // A missing button breaks out here with id still set to R.id.btn_refresh.
    missingId: {
      id = R.id.btn_refresh;
      MaterialButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      // The root cast requires the layout to keep a LinearLayout at its top.
      return new LayoutVideoErrorBinding((LinearLayout) rootView, refreshButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ByteTextDecoder.decode(new byte[] {}, new byte[] {}).concat(missingId));
  }
}
