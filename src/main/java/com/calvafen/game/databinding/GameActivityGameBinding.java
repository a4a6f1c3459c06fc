/*
 * Exposes four views of the game_activity_game layout (chronometer, game view, tips image and
 * level text) as final fields, and offers static factories that either inflate that layout or
 * attach to a view already inflated from it. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one. Those in turn
 * call ViewDataBinding.inflateInternal or bind with R.layout.game_activity_game. A concrete
 * subclass finds the views and hands them to the protected constructor.
 */
package com.calvafen.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvafen.game.R;
import com.calvafen.game.ui.view.HuaRongGameView;

public abstract class GameActivityGameBinding extends ViewDataBinding {
  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final HuaRongGameView gameView;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final TextView tvCurrentLevel;

  /**
   * Callers reach this only through a subclass, which passes the views it located and
   * _localFieldCount, the number of observable fields the binding will watch.
   */
  protected GameActivityGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Chronometer chronometer, HuaRongGameView gameView, ImageView ivTips,
      TextView tvCurrentLevel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chronometer = chronometer;
    this.gameView = gameView;
    this.ivTips = ivTips;
    this.tvCurrentLevel = tvCurrentLevel;
  }

  @NonNull
  public static GameActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // returned binding's root view itself.
    return ViewDataBinding.<GameActivityGameBinding>inflateInternal(inflater, R.layout.game_activity_game, root, attachToRoot, component);
  }

  @NonNull
  public static GameActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the inflated tree is left unattached and gets no parent layout
    // parameters.
    return ViewDataBinding.<GameActivityGameBinding>inflateInternal(inflater, R.layout.game_activity_game, null, false, component);
  }

  public static GameActivityGameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameActivityGameBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding system which binding class to build, so the view must be the
    // root of a game_activity_game layout for the cast to hold.
    return (GameActivityGameBinding)bind(component, view, R.layout.game_activity_game);
  }
}
