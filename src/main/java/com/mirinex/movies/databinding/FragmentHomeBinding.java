/*
 * Binds the fragment_home layout: a CoordinatorLayout root holding a TabLayout, a ViewPager2, an
 * AppBarLayout, a Material SearchBar and SearchView, a FragmentContainerView and a RecyclerView.
 * inflate builds the tree and calls bind, which finds the seven children by id in declaration
 * order and throws on the first one absent. Callers read the views straight from the public final
 * fields, which do not change after construction.
 */
package com.mirinex.movies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;
import com.google.android.material.tabs.TabLayout;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TabLayout homeTabLayout;

  @NonNull
  public final ViewPager2 homeViewPager;

  @NonNull
  public final AppBarLayout mainAppBar;

  @NonNull
  public final SearchBar mainSearchBar;

  @NonNull
  public final SearchView mainSearchView;

  @NonNull
  public final FragmentContainerView searchResult;

  @NonNull
  public final RecyclerView searchSuggest;

  public FragmentHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TabLayout homeTabLayout, @NonNull ViewPager2 homeViewPager,
      @NonNull AppBarLayout mainAppBar, @NonNull SearchBar mainSearchBar,
      @NonNull SearchView mainSearchView, @NonNull FragmentContainerView searchResult,
      @NonNull RecyclerView searchSuggest) {
    this.rootView = rootView;
    this.homeTabLayout = homeTabLayout;
    this.homeViewPager = homeViewPager;
    this.mainAppBar = mainAppBar;
    this.mainSearchBar = mainSearchBar;
    this.mainSearchView = mainSearchView;
    this.searchResult = searchResult;
    this.searchSuggest = searchSuggest;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView attaches the view exactly once when
    // attachToParent is true; when it is false the caller attaches getRoot().
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is home_tab_layout, home_view_pager, main_app_bar, main_search_bar,
    // main_search_view, search_result, search_suggest; when two are missing, only the earlier one
    // is reported, so if both main_search_view and search_suggest are absent the exception names
    // main_search_view.
    missingId: {
      id = R.id.home_tab_layout;
      // findChildViewById searches the root's descendants at any depth, so views nested inside the
      // app bar or the search view are still found, but the root itself never matches.
      TabLayout homeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeTabLayout == null) {
        break missingId;
      }

      id = R.id.home_view_pager;
      ViewPager2 homeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (homeViewPager == null) {
        break missingId;
      }

      id = R.id.main_app_bar;
      AppBarLayout mainAppBar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBar == null) {
        break missingId;
      }

      id = R.id.main_search_bar;
      SearchBar mainSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchBar == null) {
        break missingId;
      }

      id = R.id.main_search_view;
      SearchView mainSearchView = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchView == null) {
        break missingId;
      }

      id = R.id.search_result;
      FragmentContainerView searchResult = ViewBindings.findChildViewById(rootView, id);
      if (searchResult == null) {
        break missingId;
      }

      id = R.id.search_suggest;
      RecyclerView searchSuggest = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggest == null) {
        break missingId;
      }

      // The unchecked cast fixes the root type: a layout whose root is not a CoordinatorLayout
      // fails here with ClassCastException, after all the lookups have succeeded.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, homeTabLayout, homeViewPager,
          mainAppBar, mainSearchBar, mainSearchView, searchResult, searchSuggest);
    }
    // getResourceName gives the package-qualified name of the id that failed, which is appended to
    // the text returned by ByteTextDecoder.decode to form the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ByteTextDecoder.decode(new byte[]{},
            new byte[]{}).concat(missingId));
  }
}
