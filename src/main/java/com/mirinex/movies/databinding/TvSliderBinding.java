/*
 * Holds a TextView root; getRoot returns the view last assigned to the public, non-final rootView
 * field.
 */
package com.mirinex.movies.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TvSliderBinding implements ViewBinding {
  @NonNull
  public TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
