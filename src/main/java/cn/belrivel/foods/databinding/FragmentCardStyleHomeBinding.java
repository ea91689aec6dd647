/*
 * Holds typed references to the card-style home screen's recycler view and refresh layout, plus
 * its bound view model, and gives the static ways to inflate or attach that layout. Each inflate
 * or bind overload without a binding component fetches the default one and forwards to the
 * overload that takes it. That overload hands the layout id to the base class, and the subclass
 * supplies setHome and the actual binding work.
 */
package cn.belrivel.foods.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.belrivel.base.widget.MySmartRefreshLayout;
import cn.belrivel.foods.R;
import cn.belrivel.foods.common.videmodel.CardStyleHomeViewModel;

public abstract class FragmentCardStyleHomeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MySmartRefreshLayout refreshLayout;

  /**
   * Read by getHome and written only through the subclass's setHome. It stays null until a view
   * model is set.
   */
  @Bindable
  protected CardStyleHomeViewModel mHome;

  protected FragmentCardStyleHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, MySmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setHome(@Nullable CardStyleHomeViewModel home);

  @Nullable
  public CardStyleHomeViewModel getHome() {
    return mHome;
  }

  @NonNull
  public static FragmentCardStyleHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCardStyleHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // not added to it.
    return ViewDataBinding.<FragmentCardStyleHomeBinding>inflateInternal(inflater, R.layout.fragment_card_style_home, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentCardStyleHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCardStyleHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is passed, so the inflated root gets no container layout parameters and stays
    // detached.
    return ViewDataBinding.<FragmentCardStyleHomeBinding>inflateInternal(inflater, R.layout.fragment_card_style_home, null, false, bindingComponent);
  }

  public static FragmentCardStyleHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCardStyleHomeBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from fragment_card_style_home, because the base bind
    // resolves the binding by that layout id.
    return (FragmentCardStyleHomeBinding)bind(bindingComponent, view, R.layout.fragment_card_style_home);
  }
}
