/*
 * Binds the fragment_search layout, a SwipeRefreshLayout root holding two
 * LinearProgressIndicators, a RadioGroup and a result RecyclerView. inflate builds the tree and
 * calls bind, which finds the four children by id and throws naming the first one absent. Unlike
 * the other bindings here with a SwipeRefreshLayout root, it has no separate refresh field, so the
 * root is reached through rootView or getRoot.
 */
package com.mirinex.movies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearProgressIndicator bottomProgressBar;

  @NonNull
  public final RadioGroup movieRadioGroup;

  @NonNull
  public final RecyclerView resultRecyclerview;

  @NonNull
  public final LinearProgressIndicator topProgressBar;

  public FragmentSearchBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearProgressIndicator bottomProgressBar, @NonNull RadioGroup movieRadioGroup,
      @NonNull RecyclerView resultRecyclerview, @NonNull LinearProgressIndicator topProgressBar) {
    this.rootView = rootView;
    this.bottomProgressBar = bottomProgressBar;
    this.movieRadioGroup = movieRadioGroup;
    this.resultRecyclerview = resultRecyclerview;
    this.topProgressBar = topProgressBar;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; addView below attaches the root once, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run bottom_progress_bar, movie_radio_group, result_recyclerview, top_progress_bar; a
    // null breaks out with id still set to that view, so if only top_progress_bar is absent, the
    // three earlier lookups succeed and the message names top_progress_bar.
    missingId: {
      id = R.id.bottom_progress_bar;
      LinearProgressIndicator bottomProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressBar == null) {
        break missingId;
      }

      id = R.id.movie_radio_group;
      RadioGroup movieRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (movieRadioGroup == null) {
        break missingId;
      }

      id = R.id.result_recyclerview;
      RecyclerView resultRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (resultRecyclerview == null) {
        break missingId;
      }

      id = R.id.top_progress_bar;
      LinearProgressIndicator topProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (topProgressBar == null) {
        break missingId;
      }

      // The cast requires a SwipeRefreshLayout root; findChildViewById never returns the root
      // itself, so the root's type is checked only here.
      return new FragmentSearchBinding((SwipeRefreshLayout) rootView, bottomProgressBar, movieRadioGroup, resultRecyclerview, topProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ByteTextDecoder.decode(new byte[]{},
            new byte[]{}).concat(missingId));
  }
}
