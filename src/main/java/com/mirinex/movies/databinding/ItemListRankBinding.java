/*
 * Binds the item_list_rank layout, a LinearLayout root with two MaterialTextView children. inflate
 * builds the view unattached, optionally adds it to the parent, and passes the root to bind. bind
 * finds rank_num and then tv_name, and throws a NullPointerException naming whichever id is
 * missing first, so only one missing view is ever reported.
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

public final class ItemListRankBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialTextView rankNum;

  @NonNull
  public final MaterialTextView tvName;

  public ItemListRankBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView rankNum,
      @NonNull MaterialTextView tvName) {
    this.rootView = rootView;
    this.rankNum = rankNum;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The manual addView keeps bind's argument the inflated root rather than the parent; parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListRankBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.rank_num;
      MaterialTextView rankNum = ViewBindings.findChildViewById(rootView, id);
      if (rankNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, and a different top-level type throws
      // ClassCastException.
      return new ItemListRankBinding((LinearLayout) rootView, rankNum, tvName);
    }
    // When both children are missing, id still holds rank_num, since the first failure ends the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ByteTextDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
