/*
 * Gives typed access to the nine views of the item_list_history layout: a ConstraintLayout root
 * holding an ImageView, a MaterialTextView, four TextViews, a LinearProgressIndicator and a
 * constraint Group. inflate builds the tree unattached, adds it to the parent only when asked, and
 * delegates to bind. bind looks up the eight children one at a time, in the order of its id
 * assignments, and throws a NullPointerException naming the first id it cannot find. A layout
 * change that drops or renames any of these ids therefore fails at bind time rather than when the
 * view is later used.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class ItemListHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView historyEndPro;

  @NonNull
  public final ImageView historyImg;

  @NonNull
  public final MaterialTextView historyName;

  @NonNull
  public final LinearProgressIndicator historyPro;

  @NonNull
  public final TextView historyStartPro;

  @NonNull
  public final TextView historyTime;

  /**
   * A Group is a ConstraintLayout helper that applies visibility to the views it references; it is
   * looked up by id like the other children, so the layout must give it an id.
   */
  @NonNull
  public final Group progressGroup;

  @NonNull
  public final TextView totalSelection;

  public ItemListHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView historyEndPro, @NonNull ImageView historyImg,
      @NonNull MaterialTextView historyName, @NonNull LinearProgressIndicator historyPro,
      @NonNull TextView historyStartPro, @NonNull TextView historyTime,
      @NonNull Group progressGroup, @NonNull TextView totalSelection) {
    this.rootView = rootView;
    this.historyEndPro = historyEndPro;
    this.historyImg = historyImg;
    this.historyName = historyName;
    this.historyPro = historyPro;
    this.historyStartPro = historyStartPro;
    this.historyTime = historyTime;
    this.progressGroup = progressGroup;
    this.totalSelection = totalSelection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so the returned root is always the inflated
    // ConstraintLayout and never the parent.
    View root = inflater.inflate(R.layout.item_list_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListHistoryBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookups run in this order, and the first null result exits the block. A layout missing
      // both history_img and history_time reports only history_img.
      id = R.id.history_end_pro;
      TextView historyEndPro = ViewBindings.findChildViewById(rootView, id);
      if (historyEndPro == null) {
        break missingId;
      }

      id = R.id.history_img;
      ImageView historyImg = ViewBindings.findChildViewById(rootView, id);
      if (historyImg == null) {
        break missingId;
      }

      id = R.id.history_name;
      MaterialTextView historyName = ViewBindings.findChildViewById(rootView, id);
      if (historyName == null) {
        break missingId;
      }

      id = R.id.history_pro;
      LinearProgressIndicator historyPro = ViewBindings.findChildViewById(rootView, id);
      if (historyPro == null) {
        break missingId;
      }

      id = R.id.history_start_pro;
      TextView historyStartPro = ViewBindings.findChildViewById(rootView, id);
      if (historyStartPro == null) {
        break missingId;
      }

      id = R.id.history_time;
      TextView historyTime = ViewBindings.findChildViewById(rootView, id);
      if (historyTime == null) {
        break missingId;
      }

      id = R.id.progress_group;
      Group progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.total_selection;
      TextView totalSelection = ViewBindings.findChildViewById(rootView, id);
      if (totalSelection == null) {
        break missingId;
      }

      // All eight children are non-null here, which matches the @NonNull promises on the fields;
      // the cast requires a ConstraintLayout root.
      return new ItemListHistoryBinding((ConstraintLayout) rootView, historyEndPro, historyImg,
          historyName, historyPro, historyStartPro, historyTime, progressGroup, totalSelection);
    }
    // id is the last one assigned before the break, so getResourceName turns it into the full name
    // of the missing view for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ByteTextDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
