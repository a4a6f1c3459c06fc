/*
 * Binds the player surface layout layout_dy_player: a mask FrameLayout, a progress bar, a
 * SurfaceView and two text views for network speed and a message. Unlike the bindings that take
 * attachToParent, inflate adds the layout's views straight into the given parent and then binds
 * the parent itself. rootView is therefore the caller's ViewGroup, not a view created by
 * inflation. bind resolves each child by id in a fixed order and throws a NullPointerException
 * naming the first id not found.
 */
package com.mirinex.movies.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class LayoutDyPlayerBinding implements ViewBinding {
  /**
   * Typed as plain View because it is the parent passed to inflate, whose exact class this binding
   * does not fix.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout maskLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView networkSpeedText;

  @NonNull
  public final TextView videoMessage;

  public LayoutDyPlayerBinding(@NonNull View rootView, @NonNull FrameLayout maskLayout,
      @NonNull ProgressBar progressBar, @NonNull SurfaceView surfaceView,
      @NonNull TextView networkSpeedText, @NonNull TextView videoMessage) {
    this.rootView = rootView;
    this.maskLayout = maskLayout;
    this.progressBar = progressBar;
    this.surfaceView = surfaceView;
    this.networkSpeedText = networkSpeedText;
    this.videoMessage = videoMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDyPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, since inflation attaches into it and bind then searches
    // it. The exception message comes from ByteTextDecoder.
    if (parent == null) {
      throw new NullPointerException(ByteTextDecoder.decode(new byte[] {}, new byte[] {}));
    }
    // The two-argument inflate attaches the inflated views to a non-null parent. No separate
    // addView is needed, and the caller has no attachToParent choice.
    inflater.inflate(R.layout.layout_dy_player, parent);
    // The children must be findable under parent, because the parent, not an inflated root, is
    // what gets bound.
    return bind(parent);
  }

  @NonNull
  public static LayoutDyPlayerBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the shared error path below can report which child was
    // absent.
    missingId: {
      id = R.id.mask_layout;
      FrameLayout maskLayout = ViewBindings.findChildViewById(rootView, id);
      if (maskLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_network_speed;
      TextView networkSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (networkSpeedText == null) {
        break missingId;
      }

      id = R.id.video_message;
      TextView videoMessage = ViewBindings.findChildViewById(rootView, id);
      if (videoMessage == null) {
        break missingId;
      }

      // No cast is made here, so any View type works as the root.
      return new LayoutDyPlayerBinding(rootView, maskLayout, progressBar, surfaceView,
          networkSpeedText, videoMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ByteTextDecoder.decode(new byte[] {}, new byte[] {}).concat(missingId));
  }
}
