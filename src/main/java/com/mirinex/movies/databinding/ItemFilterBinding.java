/*
 * Binds the item_filter layout, a LinearLayout holding a name text and a nested RecyclerView.
 * inflate builds the tree and calls bind, which finds filter_list and then filter_name by id and
 * throws naming whichever one is absent first.
 */
package com.mirinex.movies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class ItemFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final MaterialTextView filterName;

  public ItemFilterBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView filterList,
      @NonNull MaterialTextView filterName) {
    this.rootView = rootView;
    this.filterList = filterList;
    this.filterName = filterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView attaches the row once when attachToParent is true;
    // otherwise the caller, such as a list adapter, attaches getRoot().
    View root = inflater.inflate(R.layout.item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterBinding bind(@NonNull View rootView) {
    int id;
    // If filter_list is present but filter_name is not, id is R.id.filter_name when the break
    // runs, and the exception names filter_name.
    missingId: {
      id = R.id.filter_list;
      RecyclerView filterList = ViewBindings.findChildViewById(rootView, id);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.filter_name;
      MaterialTextView filterName = ViewBindings.findChildViewById(rootView, id);
      if (filterName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemFilterBinding((LinearLayout) rootView, filterList, filterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ByteTextDecoder.decode(new byte[]{},
            new byte[]{}).concat(missingId));
  }
}
