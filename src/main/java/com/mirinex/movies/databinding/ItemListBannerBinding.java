/*
 * Holds typed references to the views of the item_list_banner layout: a ConstraintLayout root with
 * two MaterialTextView children and an ImageView. inflate builds the layout from its resource
 * without attaching it, adds it to the parent only when asked, then hands the new root to bind.
 * bind looks up each child by id and fails with a NullPointerException naming the first id it
 * cannot find. The finished object keeps no other state, so callers reach the views through its
 * final fields and getRoot.
 */
package com.mirinex.movies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class ItemListBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView bannerContent;

  @NonNull
  public final ImageView bannerImg;

  @NonNull
  public final MaterialTextView bannerTitle;

  public ItemListBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView bannerContent, @NonNull ImageView bannerImg,
      @NonNull MaterialTextView bannerTitle) {
    this.rootView = rootView;
    this.bannerContent = bannerContent;
    this.bannerImg = bannerImg;
    this.bannerTitle = bannerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, which would also make it return
    // the parent instead of the new view; attaching by hand below means bind always receives the
    // inflated root.
    View root = inflater.inflate(R.layout.item_list_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBannerBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.banner_content;
      MaterialTextView bannerContent = ViewBindings.findChildViewById(rootView, id);
      if (bannerContent == null) {
        break missingId;
      }

      id = R.id.banner_img;
      ImageView bannerImg = ViewBindings.findChildViewById(rootView, id);
      if (bannerImg == null) {
        break missingId;
      }

      id = R.id.banner_title;
      MaterialTextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ItemListBannerBinding((ConstraintLayout) rootView, bannerContent, bannerImg,
          bannerTitle);
    }
    // id still holds the lookup that failed. If banner_content was found but banner_img was not,
    // id is banner_img, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ByteTextDecoder.decode(new byte[]{},
        new byte[]{}).concat(missingId));
  }
}
