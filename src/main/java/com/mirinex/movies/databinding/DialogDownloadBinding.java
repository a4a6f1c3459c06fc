/*
 * Binds the download dialog layout, holding only its root and a single route view. inflate builds
 * the views, and bind returns the binding only if that one child is found, otherwise throwing with
 * its resource name.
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

import com.mirinex.movies.view.route.RouteView;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class DialogDownloadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RouteView routeView;

  public DialogDownloadBinding(@NonNull LinearLayout rootView, @NonNull RouteView routeView) {
    this.root = rootView;
    this.routeView = routeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params have no container to resolve against and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and adds the root by hand afterwards; true with a null parent fails at
   * addView.
   */
  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadBinding bind(@NonNull View rootView) {
    // Only one lookup runs, so any failure always names route_view.
    int id;
    missingId: {
      id = R.id.route_view;
      RouteView routeView = ViewBindings.findChildViewById(rootView, id);
      if (routeView == null) {
        break missingId;
      }

      // Requires a LinearLayout root, otherwise this cast throws ClassCastException.
      return new DialogDownloadBinding((LinearLayout) rootView, routeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message ends with the resource name of the missing id.
    throw new NullPointerException(ByteTextDecoder.decode(new byte[]{},
  new byte[]{}).concat(missingId));
  }
}
