/*
 * Binds the fragment_main layout under a SwipeRefreshLayout root: a ViewPager2 banner, two
 * RecyclerViews, an error TextView and a ProgressBar. inflate builds the tree and passes it to
 * bind, which finds five children by id in a fixed order and throws on the first missing one. The
 * root appears twice, as rootView and as refreshLayout, because it is itself the refresh
 * container.
 */
package com.mirinex.movies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.mirinex.movies.ByteTextDecoder;
import com.mirinex.movies.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final ViewPager2 banner;

  @NonNull
  public final RecyclerView cardRecyclerView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView rankRecyclerView;

  /**
   * Same instance as rootView, so calls on either field act on one view.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public FragmentMainBinding(@NonNull SwipeRefreshLayout rootView, @NonNull ViewPager2 banner,
      @NonNull RecyclerView cardRecyclerView, @NonNull TextView errorText,
      @NonNull ProgressBar loading, @NonNull RecyclerView rankRecyclerView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.banner = banner;
    this.cardRecyclerView = cardRecyclerView;
    this.errorText = errorText;
    this.loading = loading;
    this.rankRecyclerView = rankRecyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView attaches the view exactly once when
    // attachToParent is true; otherwise the caller attaches getRoot().
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // Order: banner, card_recycler_view, error_text, loading, rank_recycler_view; with error_text
    // and loading both absent, id is R.id.error_text at the break and the message names it.
    missingId: {
      id = R.id.banner;
      ViewPager2 banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.card_recycler_view;
      RecyclerView cardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cardRecyclerView == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rank_recycler_view;
      RecyclerView rankRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rankRecyclerView == null) {
        break missingId;
      }

      // There is no lookup for the refresh layout: findChildViewById never matches the root, so it
      // is taken by casting the root.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentMainBinding((SwipeRefreshLayout) rootView, banner, cardRecyclerView, errorText, loading, rankRecyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ByteTextDecoder.decode(new byte[]{},
            new byte[]{}).concat(missingId));
  }
}
