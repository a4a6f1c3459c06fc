/*
 * Binds the item_grid_movies layout, a ConstraintLayout with an image and two text views. inflate
 * builds the tree and calls bind, which finds movie_img, movie_name and movie_status in that order
 * and either returns a binding holding all three or throws naming the first one absent.
 */
package com.mirinex.movies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class ItemGridMoviesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView movieImg;

  @NonNull
  public final TextView movieName;

  @NonNull
  public final TextView movieStatus;

  public ItemGridMoviesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView movieImg,
      @NonNull TextView movieName, @NonNull TextView movieStatus) {
    this.rootView = rootView;
    this.movieImg = movieImg;
    this.movieName = movieName;
    this.movieStatus = movieStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridMoviesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView attaches the view once when attachToParent is
    // true; when it is false the caller attaches getRoot().
    View root = inflater.inflate(R.layout.item_grid_movies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridMoviesBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block means the throw below is reached only by a break, while a full set of
    // finds returns from inside, so at the throw id is always the lookup that failed.
    missingId: {
      id = R.id.movie_img;
      ImageView movieImg = ViewBindings.findChildViewById(rootView, id);
      if (movieImg == null) {
        break missingId;
      }

      id = R.id.movie_name;
      TextView movieName = ViewBindings.findChildViewById(rootView, id);
      if (movieName == null) {
        break missingId;
      }

      id = R.id.movie_status;
      TextView movieStatus = ViewBindings.findChildViewById(rootView, id);
      if (movieStatus == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemGridMoviesBinding((ConstraintLayout) rootView, movieImg, movieName, movieStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ByteTextDecoder.decode(new byte[]{},
            new byte[]{}).concat(missingId));
  }
}
