/*
 * Binds the main screen layout to typed final fields. inflate builds the view tree, and bind
 * locates the two required children by id, returning the binding only when both are present and
 * otherwise throwing with the missing id's name.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final ViewPager2 mainViewpager;

  public ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull ViewPager2 mainViewpager) {
    this.root = rootView;
    this.bottomNav = bottomNav;
    this.mainViewpager = mainViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container resolves the root's layout params and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached and added afterwards only if requested; true with a null
   * parent fails at addView.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id keeps the last id searched. If bottom_nav is missing, the error names bottom_nav and
    // main_viewpager is never looked up; if only main_viewpager is missing, it is named instead.
    int id;
    missingId: {
      id = R.id.bottom_nav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.main_viewpager;
      ViewPager2 mainViewpager = ViewBindings.findChildViewById(rootView, id);
      if (mainViewpager == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root, otherwise ClassCastException is thrown.
      return new ActivityMainBinding((LinearLayout) rootView, bottomNav, mainViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the id that failed.
    throw new NullPointerException(ByteTextDecoder.decode(new byte[]{},
  new byte[]{}).concat(missingId));
  }
}
