/*
 * Binds the item_list_selection layout, a MaterialCardView root holding one TextView. inflate
 * builds the view unattached, adds it to the parent only when asked, and passes the root to bind,
 * which looks up the single child and throws a NullPointerException naming selection_name when it
 * is missing.
 */
package com.mirinex.movies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class ItemListSelectionBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final TextView selectionName;

  public ItemListSelectionBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView selectionName) {
    this.rootView = rootView;
    this.selectionName = selectionName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off means the returned view is the card itself, which bind then
    // casts to MaterialCardView.
    View root = inflater.inflate(R.layout.item_list_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListSelectionBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // With only one child, a break here always reports selection_name.
      id = R.id.selection_name;
      TextView selectionName = ViewBindings.findChildViewById(rootView, id);
      if (selectionName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MaterialCardView.
      return new ItemListSelectionBinding((MaterialCardView) rootView, selectionName);
    }
    // getResourceName turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ByteTextDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
