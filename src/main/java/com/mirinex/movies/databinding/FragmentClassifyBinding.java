/*
 * Turns the fragment_classify layout into a binding with typed fields for a floating action
 * button, two RecyclerViews and a ProgressBar, all inside a SwipeRefreshLayout root. inflate
 * creates the tree and delegates to bind, which finds each child by id in a fixed order and throws
 * on the first one absent. The root is exposed twice, as rootView and as refreshLayout.
 */
package com.mirinex.movies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class FragmentClassifyBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final FloatingActionButton btnBackTop;

  @NonNull
  public final RecyclerView filterRecyclerView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView movieRecyclerView;

  /**
   * Same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public FragmentClassifyBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FloatingActionButton btnBackTop, @NonNull RecyclerView filterRecyclerView,
      @NonNull ProgressBar loading, @NonNull RecyclerView movieRecyclerView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.btnBackTop = btnBackTop;
    this.filterRecyclerView = filterRecyclerView;
    this.loading = loading;
    this.movieRecyclerView = movieRecyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView attaches the view once when attachToParent is
    // true; otherwise the caller must attach getRoot() itself.
    View root = inflater.inflate(R.layout.fragment_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassifyBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order btn_back_top, filter_recycler_view, loading,
    // movie_recycler_view; the first null breaks out with id naming that view, and the later
    // lookups are not tried.
    missingId: {
      id = R.id.btn_back_top;
      FloatingActionButton btnBackTop = ViewBindings.findChildViewById(rootView, id);
      if (btnBackTop == null) {
        break missingId;
      }

      id = R.id.filter_recycler_view;
      RecyclerView filterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterRecyclerView == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.movie_recycler_view;
      RecyclerView movieRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (movieRecyclerView == null) {
        break missingId;
      }

      // findChildViewById searches below rootView and never matches rootView itself, so the
      // refresh layout, being the root, comes from a cast; a root of any other type throws
      // ClassCastException here.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentClassifyBinding((SwipeRefreshLayout) rootView, btnBackTop,
          filterRecyclerView, loading, movieRecyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ByteTextDecoder.decode(new byte[]{},
            new byte[]{}).concat(missingId));
  }
}
