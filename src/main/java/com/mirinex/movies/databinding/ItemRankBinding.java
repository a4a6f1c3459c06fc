/*
 * Binds the item_rank layout, a MaterialCardView root holding a FitScrollRecyclerView and a
 * MaterialTextView title. inflate builds the tree unattached, optionally adds it to the parent,
 * and delegates to bind. bind looks up rank_list_rv and then rank_title, and stops at the first
 * missing one with a NullPointerException naming its resource.
 */
package com.mirinex.movies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirinex.movies.view.pager.FitScrollRecyclerView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class ItemRankBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final FitScrollRecyclerView rankListRv;

  @NonNull
  public final MaterialTextView rankTitle;

  public ItemRankBinding(@NonNull MaterialCardView rootView,
      @NonNull FitScrollRecyclerView rankListRv, @NonNull MaterialTextView rankTitle) {
    this.rootView = rootView;
    this.rankListRv = rankListRv;
    this.rankTitle = rankTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens after inflation, so bind receives the card root; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.rank_list_rv;
      // findChildViewById is generic, so the FitScrollRecyclerView type here is not checked at the
      // lookup itself; a view of another class under this id throws ClassCastException at this
      // assignment.
      FitScrollRecyclerView rankListRv = ViewBindings.findChildViewById(rootView, id);
      if (rankListRv == null) {
        break missingId;
      }

      id = R.id.rank_title;
      MaterialTextView rankTitle = ViewBindings.findChildViewById(rootView, id);
      if (rankTitle == null) {
        break missingId;
      }

      // Reached only when both children exist; the cast requires a MaterialCardView root.
      return new ItemRankBinding((MaterialCardView) rootView, rankListRv, rankTitle);
    }
    // id names whichever lookup broke out, e.g. rank_title when the list was found but the title
    // was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ByteTextDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
