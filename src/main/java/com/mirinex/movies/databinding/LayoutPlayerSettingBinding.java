/*
 * Binds layout_player_setting, whose root is itself a FragmentContainerView, so rootView and
 * fragmentContainer refer to one view. inflate builds the tree from the resource, and bind wraps
 * it without any id lookups.
 */
package com.mirinex.movies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class LayoutPlayerSettingBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  /**
   * Same object as rootView, set from the single cast in bind.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  public LayoutPlayerSettingBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_player_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayerSettingBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, with a message from ByteTextDecoder, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException(ByteTextDecoder.decode(new byte[] {}, new byte[] {}));
    }
    // Throws ClassCastException if the root is not a FragmentContainerView.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new LayoutPlayerSettingBinding((FragmentContainerView) rootView, fragmentContainer);
  }
}
