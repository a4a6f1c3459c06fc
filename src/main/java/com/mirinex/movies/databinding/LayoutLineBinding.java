/*
 * Wraps a single root view; getRoot returns whatever view has been stored in the public,
 * reassignable rootView field.
 */
package com.mirinex.movies.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutLineBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
