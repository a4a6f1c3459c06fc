/*
 * Holds typed references to the views of the layout_control_bottom layout: a ConstraintLayout root
 * with three ImageButtons, four TextViews and an AppCompatSeekBar. inflate creates the view tree
 * unattached, adds it to the parent only when attachToParent is true, and hands the root to bind.
 * bind resolves all eight children by id in a fixed order and throws a NullPointerException naming
 * the first one it cannot find. The binding is built only when every child is present, so its
 * fields are never null.
 */
package com.mirinex.movies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class LayoutControlBottomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final ImageButton btnSwitchOrientation;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final ImageButton playNext;

  @NonNull
  public final AppCompatSeekBar seekbar;

  @NonNull
  public final TextView selections;

  @NonNull
  public final TextView speed;

  public LayoutControlBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnPlay, @NonNull ImageButton btnSwitchOrientation,
      @NonNull TextView currentTime, @NonNull TextView endTime, @NonNull ImageButton playNext,
      @NonNull AppCompatSeekBar seekbar, @NonNull TextView selections, @NonNull TextView speed) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.btnSwitchOrientation = btnSwitchOrientation;
    this.currentTime = currentTime;
    this.endTime = endTime;
    this.playNext = playNext;
    this.seekbar = seekbar;
    this.selections = selections;
    this.speed = speed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutControlBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the inflated ConstraintLayout; attaching by
    // hand afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_control_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutControlBottomBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in declaration order, and any null result exits the block at once. If both
      // btn_play and speed are absent, only btn_play is reported.
      id = R.id.btn_play;
      ImageButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_switch_orientation;
      ImageButton btnSwitchOrientation = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchOrientation == null) {
        break missingId;
      }

      id = R.id.current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.play_next;
      ImageButton playNext = ViewBindings.findChildViewById(rootView, id);
      if (playNext == null) {
        break missingId;
      }

      id = R.id.seekbar;
      // The declared AppCompatSeekBar type is applied on assignment, so a plain view under the
      // seekbar id throws ClassCastException here rather than returning null.
      AppCompatSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.selections;
      TextView selections = ViewBindings.findChildViewById(rootView, id);
      if (selections == null) {
        break missingId;
      }

      id = R.id.speed;
      TextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      // All eight lookups have succeeded here; the cast requires the layout root to be a
      // ConstraintLayout.
      return new LayoutControlBottomBinding((ConstraintLayout) rootView, btnPlay,
          btnSwitchOrientation, currentTime, endTime, playNext, seekbar, selections, speed);
    }
    // id holds the last value assigned before the break, and getResourceName turns it into the
    // full name of the missing view appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ByteTextDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
