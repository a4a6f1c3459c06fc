/*
 * Binds the article screen layout to typed final fields. inflate builds the view tree and passes
 * it to bind, which looks up each required child by id, wraps the header in its own
 * LayoutHeaderBinding, and throws if any child is absent.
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

import com.google.android.material.progressindicator.LinearProgressIndicator;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class ActivityArticleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearProgressIndicator appendProgress;

  @NonNull
  public final RecyclerView articleRecyclerView;

  @NonNull
  public final LayoutHeaderBinding header;

  public ActivityArticleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearProgressIndicator appendProgress,
      @NonNull RecyclerView articleRecyclerView, @NonNull LayoutHeaderBinding header) {
    this.root = rootView;
    this.appendProgress = appendProgress;
    this.articleRecyclerView = articleRecyclerView;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach set to false lets the parent supply layout params only; the root is then
   * added by hand, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the first missing child; for
    // example, if append_progress is found but article_recycler_view is not, the error names
    // article_recycler_view and header is never looked up.
    int id;
    missingId: {
      id = R.id.append_progress;
      LinearProgressIndicator appendProgress = ViewBindings.findChildViewById(rootView, id);
      if (appendProgress == null) {
        break missingId;
      }

      id = R.id.article_recycler_view;
      RecyclerView articleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (articleRecyclerView == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutHeaderBinding headerBinding = LayoutHeaderBinding.bind(header);

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityArticleBinding((LinearLayout) rootView, appendProgress,
          articleRecyclerView, headerBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message ends with the resource name of the missing id.
    throw new NullPointerException(ByteTextDecoder.decode(new byte[]{},
  new byte[]{}).concat(missingId));
  }
}
