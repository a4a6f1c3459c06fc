/*
 * Binds the video screen layout to typed final fields covering the player, loading indicator,
 * three text views, two buttons and a route view. inflate builds the tree and calls bind. bind
 * looks up the eight required children by id, one at a time in a fixed order, and stops at the
 * first one that is missing, so a returned binding always has every field set.
 */
package com.mirinex.movies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirinex.movies.view.player.MiriNexPlayer;
import com.mirinex.movies.view.route.RouteView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MiriNexPlayer dyPlayer;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final MaterialTextView movieInfo;

  @NonNull
  public final MaterialTextView movieName;

  @NonNull
  public final MaterialTextView playRoute;

  @NonNull
  public final MaterialButton refreshBtn;

  @NonNull
  public final RouteView routeView;

  @NonNull
  public final MaterialButton searchMore;

  public ActivityVideoBinding(@NonNull LinearLayout rootView, @NonNull MiriNexPlayer dyPlayer,
      @NonNull ProgressBar loading, @NonNull MaterialTextView movieInfo,
      @NonNull MaterialTextView movieName, @NonNull MaterialTextView playRoute,
      @NonNull MaterialButton refreshBtn, @NonNull RouteView routeView,
      @NonNull MaterialButton searchMore) {
    this.root = rootView;
    this.dyPlayer = dyPlayer;
    this.loading = loading;
    this.movieInfo = movieInfo;
    this.movieName = movieName;
    this.playRoute = playRoute;
    this.refreshBtn = refreshBtn;
    this.routeView = routeView;
    this.searchMore = searchMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container and the view
    // is not attached.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes layout params during inflation; attaching is a separate step that needs
   * a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // Every lookup first stores its id here, so after a break the message reflects the failing
    // child. For example, if dy_player, loading, movie_info, movie_name and play_route are all
    // found but refresh_btn is missing, the error names refresh_btn, and route_view and
    // search_more are never searched.
    int id;
    missingId: {
      // A view with the right id but a type other than MiriNexPlayer would fail on assignment
      // rather than produce null, because the generic lookup result is cast to the declared type.
      id = R.id.dy_player;
      MiriNexPlayer dyPlayer = ViewBindings.findChildViewById(rootView, id);
      if (dyPlayer == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.movie_info;
      MaterialTextView movieInfo = ViewBindings.findChildViewById(rootView, id);
      if (movieInfo == null) {
        break missingId;
      }

      id = R.id.movie_name;
      MaterialTextView movieName = ViewBindings.findChildViewById(rootView, id);
      if (movieName == null) {
        break missingId;
      }

      id = R.id.play_route;
      MaterialTextView playRoute = ViewBindings.findChildViewById(rootView, id);
      if (playRoute == null) {
        break missingId;
      }

      id = R.id.refresh_btn;
      MaterialButton refreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
        break missingId;
      }

      id = R.id.route_view;
      RouteView routeView = ViewBindings.findChildViewById(rootView, id);
      if (routeView == null) {
        break missingId;
      }

      id = R.id.search_more;
      MaterialButton searchMore = ViewBindings.findChildViewById(rootView, id);
      if (searchMore == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed, otherwise ClassCastException is
      // thrown.
      return new ActivityVideoBinding((LinearLayout) rootView, dyPlayer, loading, movieInfo,
          movieName, playRoute, refreshBtn, routeView, searchMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message is completed by appending the resource name of the missing id.
    throw new NullPointerException(ByteTextDecoder.decode(new byte[]{},
  new byte[]{}).concat(missingId));
  }
}
