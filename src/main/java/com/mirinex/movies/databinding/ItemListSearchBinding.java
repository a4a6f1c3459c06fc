/*
 * Wraps the item_list_search layout, whose single bound view is its TextView root, so bind only
 * checks the root and casts it.
 */
package com.mirinex.movies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class ItemListSearchBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ItemListSearchBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListSearchBinding bind(@NonNull View rootView) {
    // A null root is rejected here with a NullPointerException carrying only the decoded text;
    // there is no child id to name.
    if (rootView == null) {
      throw new NullPointerException(ByteTextDecoder.decode(new byte[]{},
          new byte[]{}));
    }

    // The cast throws ClassCastException if the inflated root is not a TextView.
    return new ItemListSearchBinding((TextView) rootView);
  }
}
