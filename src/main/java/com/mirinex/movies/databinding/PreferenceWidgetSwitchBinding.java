/*
 * Holds a MaterialSwitch as its root view. getRoot returns the value last assigned to the public,
 * non-final rootView field, with no lookup.
 */
package com.mirinex.movies.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.materialswitch.MaterialSwitch;

public final class PreferenceWidgetSwitchBinding implements ViewBinding {
  @NonNull
  public MaterialSwitch rootView;

  @Override
  @NonNull
  public MaterialSwitch getRoot() {
    return rootView;
  }
}
