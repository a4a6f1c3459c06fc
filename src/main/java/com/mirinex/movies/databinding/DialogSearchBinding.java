/*
 * Binds the search dialog layout, holding its root and one FragmentContainerView. inflate builds
 * the views, and bind returns the binding only when that container is found, otherwise throwing
 * with its resource name. The binding holds the container view only and does not reach into any
 * fragment placed inside it.
 */
package com.mirinex.movies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class DialogSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FragmentContainerView searchFragment;

  public DialogSearchBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView searchFragment) {
    this.root = rootView;
    this.searchFragment = searchFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params are not resolved against a container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to the parent only after inflation; this needs a non-null parent when
   * attachToParent is true.
   */
  @NonNull
  public static DialogSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchBinding bind(@NonNull View rootView) {
    // With a single lookup, a break can only leave id on search_fragment, so the error always
    // names that view.
    int id;
    missingId: {
      id = R.id.search_fragment;
      FragmentContainerView searchFragment = ViewBindings.findChildViewById(rootView, id);
      if (searchFragment == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new DialogSearchBinding((LinearLayout) rootView, searchFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the id that could not be found.
    throw new NullPointerException(ByteTextDecoder.decode(new byte[]{},
  new byte[]{}).concat(missingId));
  }
}
