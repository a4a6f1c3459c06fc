/*
 * Provides typed access to the item_list_movie layout: a ConstraintLayout root with one ImageView
 * and five MaterialTextView children. inflate creates the view tree without attaching it, adds it
 * to the parent only when attachToParent is set, and then calls bind. bind finds each child by id
 * in a fixed sequence and builds the binding only when all six exist. Otherwise it throws a
 * NullPointerException carrying the resource name of the first absent id.
 */
package com.mirinex.movies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class ItemListMovieBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView cate;

  @NonNull
  public final ImageView movieCover;

  @NonNull
  public final MaterialTextView movieDirector;

  @NonNull
  public final MaterialTextView movieName;

  @NonNull
  public final MaterialTextView movieStar;

  @NonNull
  public final MaterialTextView status;

  public ItemListMovieBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView cate,
      @NonNull ImageView movieCover, @NonNull MaterialTextView movieDirector,
      @NonNull MaterialTextView movieName, @NonNull MaterialTextView movieStar,
      @NonNull MaterialTextView status) {
    this.rootView = rootView;
    this.cate = cate;
    this.movieCover = movieCover;
    this.movieDirector = movieDirector;
    this.movieName = movieName;
    this.movieStar = movieStar;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the return value equal to the new root; a null
    // parent is accepted only when attachToParent is false, since it is dereferenced otherwise.
    View root = inflater.inflate(R.layout.item_list_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListMovieBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Each child is assigned to id before its lookup, so a break at any step leaves id pointing
      // at the view that was not found, e.g. movie_director when cate and movie_cover exist.
      id = R.id.cate;
      MaterialTextView cate = ViewBindings.findChildViewById(rootView, id);
      if (cate == null) {
        break missingId;
      }

      id = R.id.movie_cover;
      ImageView movieCover = ViewBindings.findChildViewById(rootView, id);
      if (movieCover == null) {
        break missingId;
      }

      id = R.id.movie_director;
      MaterialTextView movieDirector = ViewBindings.findChildViewById(rootView, id);
      if (movieDirector == null) {
        break missingId;
      }

      id = R.id.movie_name;
      MaterialTextView movieName = ViewBindings.findChildViewById(rootView, id);
      if (movieName == null) {
        break missingId;
      }

      id = R.id.movie_star;
      MaterialTextView movieStar = ViewBindings.findChildViewById(rootView, id);
      if (movieStar == null) {
        break missingId;
      }

      id = R.id.status;
      MaterialTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ItemListMovieBinding((ConstraintLayout) rootView, cate, movieCover, movieDirector,
          movieName, movieStar, status);
    }
    // getResourceName converts the failing integer id into its full resource name, which is
    // appended to the decoded message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ByteTextDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
