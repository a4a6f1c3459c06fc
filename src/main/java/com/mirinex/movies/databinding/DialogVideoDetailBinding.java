/*
 * Inflates or wraps the dialog_video_detail layout and keeps typed references to its description
 * text and to a nested movie row, which is itself wrapped by ItemListMovieBinding. inflate builds
 * the view tree and hands it to bind, which finds each child by id and either returns a filled
 * binding or throws naming the first id it could not find.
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

import com.google.android.material.textview.MaterialTextView;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class DialogVideoDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialTextView movieDesc;

  @NonNull
  public final ItemListMovieBinding movieInfo;

  public DialogVideoDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView movieDesc, @NonNull ItemListMovieBinding movieInfo) {
    this.rootView = rootView;
    this.movieDesc = movieDesc;
    this.movieInfo = movieInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false gives the root the parent's layout params without attaching it, so the root is
    // attached at most once, below, and only when asked.
    View root = inflater.inflate(R.layout.dialog_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that lookup, so the exception names the
    // first missing view; if movie_desc is found but movie_info is not, the message ends with
    // movie_info's resource name.
    missingId: {
      id = R.id.movie_desc;
      MaterialTextView movieDesc = ViewBindings.findChildViewById(rootView, id);
      if (movieDesc == null) {
        break missingId;
      }

      id = R.id.movie_info;
      View movieInfo = ViewBindings.findChildViewById(rootView, id);
      if (movieInfo == null) {
        break missingId;
      }
      ItemListMovieBinding binding_movieInfo = ItemListMovieBinding.bind(movieInfo);

      return new DialogVideoDetailBinding((LinearLayout) rootView, movieDesc, binding_movieInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ByteTextDecoder.decode(new byte[]{},
            new byte[]{}).concat(missingId));
  }
}
