/*
 * Binds the item_list_card layout, whose MaterialCardView root contains a RecyclerView and a
 * MaterialTextView title. inflate creates the view tree with attachment off, adds it to the parent
 * only when attachToParent is true, and passes the root to bind. bind resolves the children in a
 * fixed order, list first and then title, and stops at the first one missing by throwing a
 * NullPointerException that carries that id's resource name.
 */
package com.mirinex.movies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class ItemListCardBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final RecyclerView cardRecyclerView;

  @NonNull
  public final MaterialTextView cardTitle;

  public ItemListCardBinding(@NonNull MaterialCardView rootView,
      @NonNull RecyclerView cardRecyclerView, @NonNull MaterialTextView cardTitle) {
    this.rootView = rootView;
    this.cardRecyclerView = cardRecyclerView;
    this.cardTitle = cardTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built unattached so that bind gets the card itself rather than the parent; when
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_list_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListCardBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.card_recycler_view;
      RecyclerView cardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cardRecyclerView == null) {
        break missingId;
      }

      id = R.id.card_title;
      MaterialTextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      // Both lookups have succeeded by this point; the cast requires the layout root to be a
      // MaterialCardView.
      return new ItemListCardBinding((MaterialCardView) rootView, cardRecyclerView, cardTitle);
    }
    // Reached only through a break, with id naming the child that was not found, e.g. card_title
    // when the RecyclerView exists but the title does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ByteTextDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
