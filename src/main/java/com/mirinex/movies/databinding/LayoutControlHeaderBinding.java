/*
 * Holds typed references to the views of the layout_control_header layout: a LinearLayout root
 * with back, download and settings image buttons, a title text and a nested status bar binding.
 * inflate creates the view tree and hands it to bind. bind looks up each child by id in a fixed
 * order and builds the binding only once all of them are found. The first id that cannot be found
 * stops the lookup, and bind reports it as a NullPointerException naming that resource.
 */
package com.mirinex.movies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class LayoutControlHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LayoutStatusBarBinding statusBar;

  @NonNull
  public final ImageButton videoDownloadButton;

  @NonNull
  public final ImageButton videoSettingButton;

  @NonNull
  public final TextView videoTitle;

  public LayoutControlHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull LayoutStatusBarBinding statusBar,
      @NonNull ImageButton videoDownloadButton, @NonNull ImageButton videoSettingButton,
      @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    // statusBar is the nested LayoutStatusBarBinding, not a raw view, so its own children are
    // reached through it.
    this.statusBar = statusBar;
    this.videoDownloadButton = videoDownloadButton;
    this.videoSettingButton = videoSettingButton;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutControlHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params for the root without
    // attaching it. The root is attached below only when asked, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_control_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutControlHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to a single error path. id always holds the
    // id of the last lookup tried, so the message names the view that was absent.
    missingId: {
      id = R.id.back_btn;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }
      // The status bar child is bound through LayoutStatusBarBinding.bind, which runs its own id
      // checks and can itself throw if the battery or time text is missing.
      LayoutStatusBarBinding binding_statusBar = LayoutStatusBarBinding.bind(statusBar);

      id = R.id.video_download;
      ImageButton videoDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (videoDownloadButton == null) {
        break missingId;
      }

      id = R.id.video_setting;
      ImageButton videoSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingButton == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new LayoutControlHeaderBinding((LinearLayout) rootView, backButton, binding_statusBar,
          videoDownloadButton, videoSettingButton, videoTitle);
    }
    // Turns the numeric id into its resource name and appends it to the text from ByteTextDecoder.
    // For example, a missing title gives the name of R.id.video_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ByteTextDecoder.decode(new byte[] {}, new byte[] {}).concat(missingId));
  }
}
