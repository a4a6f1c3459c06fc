/*
 * Binds the layout_control_middle layout, a FrameLayout root holding two lock buttons plus forward
 * and rewind image buttons. inflate builds the tree from the layout resource and passes it to
 * bind. bind resolves each button by id in order and returns the binding only when all four exist.
 * The first id not found ends the lookup and is reported by its resource name in a
 * NullPointerException.
 */
package com.mirinex.movies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class LayoutControlMiddleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageButton lockButton;

  @NonNull
  public final ImageButton lockButton2;

  @NonNull
  public final ImageButton forwardButton;

  @NonNull
  public final ImageButton rewindButton;

  public LayoutControlMiddleBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton lockButton, @NonNull ImageButton lockButton2,
      @NonNull ImageButton forwardButton, @NonNull ImageButton rewindButton) {
    this.rootView = rootView;
    this.lockButton = lockButton;
    // The two lock buttons are separate fields because they are looked up by two distinct ids,
    // btn_lock and btn_lock2.
    this.lockButton2 = lockButton2;
    this.forwardButton = forwardButton;
    this.rewindButton = rewindButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutControlMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. The root is added to it afterwards only if
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_control_middle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutControlMiddleBinding bind(@NonNull View rootView) {
    int id;
    // Each failed findChildViewById breaks out of this block with id still set to the id that was
    // missing.
    missingId: {
      id = R.id.btn_lock;
      ImageButton lockButton = ViewBindings.findChildViewById(rootView, id);
      if (lockButton == null) {
        break missingId;
      }

      id = R.id.btn_lock2;
      ImageButton lockButton2 = ViewBindings.findChildViewById(rootView, id);
      if (lockButton2 == null) {
        break missingId;
      }

      id = R.id.forward;
      ImageButton forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.rewind;
      ImageButton rewindButton = ViewBindings.findChildViewById(rootView, id);
      if (rewindButton == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout must keep a FrameLayout root.
      return new LayoutControlMiddleBinding((FrameLayout) rootView, lockButton, lockButton2,
          forwardButton, rewindButton);
    }
    // Resolves the id to its resource name so the error text names the missing button. For
    // example, it gives R.id.rewind when only the rewind button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ByteTextDecoder.decode(new byte[] {}, new byte[] {}).concat(missingId));
  }
}
