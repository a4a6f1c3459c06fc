/*
 * Binds a status bar strip: a FrameLayout root holding battery and time text views. Only bind
 * builds it, and LayoutControlHeaderBinding calls bind on its status_bar child. bind looks up the
 * battery text, then the time text, and throws a NullPointerException naming the first id missing.
 */
package com.mirinex.movies.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class LayoutStatusBarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView batteryText;

  @NonNull
  public final TextView timeText;

  public LayoutStatusBarBinding(@NonNull FrameLayout rootView, @NonNull TextView batteryText,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.batteryText = batteryText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusBarBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id currently being looked up so the error below can report it.
    missingId: {
      id = R.id.tv_battery;
      TextView batteryText = ViewBindings.findChildViewById(rootView, id);
      if (batteryText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new LayoutStatusBarBinding((FrameLayout) rootView, batteryText, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ByteTextDecoder.decode(new byte[] {}, new byte[] {}).concat(missingId));
  }
}
