/*
 * Binds the crash screen layout to typed final fields. inflate builds the view tree and hands it
 * to bind, which finds each required child by id, wraps the header in a LayoutHeaderBinding, and
 * throws a NullPointerException naming the first child it cannot find.
 */
package com.mirinex.movies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class ActivityCrashBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton feedback;

  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final MaterialButton restartApp;

  @NonNull
  public final TextView tvCrashContent;

  public ActivityCrashBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton feedback,
      @NonNull LayoutHeaderBinding header, @NonNull MaterialButton restartApp,
      @NonNull TextView tvCrashContent) {
    this.root = rootView;
    this.feedback = feedback;
    this.header = header;
    this.restartApp = restartApp;
    this.tvCrashContent = tvCrashContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityCrashBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params are not resolved against any container, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only so the root gets matching layout params; attaching happens
   * separately, which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityCrashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_crash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCrashBinding bind(@NonNull View rootView) {
    // After a break, id still holds the id that failed. For example, if feedback and header are
    // found but restart_app is not, the message names restart_app, and tv_crash_content is never
    // searched.
    int id;
    missingId: {
      id = R.id.feedback;
      MaterialButton feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header binding is built as soon as its view is found, before the later lookups; if one
      // of those lookups then fails, that binding is discarded along with everything else.
      LayoutHeaderBinding headerBinding = LayoutHeaderBinding.bind(header);

      id = R.id.restart_app;
      MaterialButton restartApp = ViewBindings.findChildViewById(rootView, id);
      if (restartApp == null) {
        break missingId;
      }

      id = R.id.tv_crash_content;
      TextView tvCrashContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCrashContent == null) {
        break missingId;
      }

      // Casting the root assumes the inflated layout is a LinearLayout, otherwise
      // ClassCastException is thrown.
      return new ActivityCrashBinding((LinearLayout) rootView, feedback, headerBinding, restartApp,
          tvCrashContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built by appending the resource name of the missing id.
    throw new NullPointerException(ByteTextDecoder.decode(new byte[]{},
  new byte[]{}).concat(missingId));
  }
}
