/*
 * Binds layout_route, a TabLayout strip and a ViewPager2 pager. As with the player layout, inflate
 * puts the layout's views directly into the given parent and binds that parent, so rootView is the
 * caller's container. bind looks up the tab layout, then the pager, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.mirinex.movies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class LayoutRouteBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public LayoutRouteBinding(@NonNull View rootView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRouteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused because inflate attaches into it and bind searches it.
    if (parent == null) {
      throw new NullPointerException(ByteTextDecoder.decode(new byte[] {}, new byte[] {}));
    }
    // The two-argument inflate attaches to a non-null parent, so the inflated views end up as the
    // parent's children.
    inflater.inflate(R.layout.layout_route, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutRouteBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, control leaves this block with id holding the missing id. For example,
    // id is R.id.viewPager when the tabs exist but the pager does not.
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new LayoutRouteBinding(rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ByteTextDecoder.decode(new byte[] {}, new byte[] {}).concat(missingId));
  }
}
