/*
 * Binds layout_small_progress, whose whole layout is a single ProgressBar used as the root.
 * inflate creates it and bind only casts; there are no child lookups.
 */
package com.mirinex.movies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class LayoutSmallProgressBinding implements ViewBinding {
  @NonNull
  public final ProgressBar rootView;

  public LayoutSmallProgressBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSmallProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params. The bar is added to it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_small_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSmallProgressBinding bind(@NonNull View rootView) {
    // Null is rejected with a ByteTextDecoder message before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException(ByteTextDecoder.decode(new byte[] {}, new byte[] {}));
    }
    // A root that is not a ProgressBar fails here with ClassCastException.
    ProgressBar progressBar = (ProgressBar) rootView;

    return new LayoutSmallProgressBinding(progressBar);
  }
}
