/*
 * Holds typed references to the complementary-food tag screen's image recycler view and refresh
 * layout, along with its list view model. The overloads without a binding component pass the
 * default one to their component-taking twins. Those twins inflate or bind
 * fragment_complementary_food_tag through the base class, and a subclass implements setViewModel
 * and applies the bindings.
 */
package cn.belrivel.foods.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.belrivel.base.widget.ImagesRecyclerView;
import cn.belrivel.base.widget.MySmartRefreshLayout;
import cn.belrivel.foods.R;
import cn.belrivel.foods.common.videmodel.EComplementaryFoodTagListViewModel;

public abstract class FragmentComplementaryFoodTagBinding extends ViewDataBinding {
  @NonNull
  public final ImagesRecyclerView recyclerView;

  @NonNull
  public final MySmartRefreshLayout refreshLayout;

  /**
   * Exposed by getViewModel and assigned only by the subclass's setViewModel. It is null before
   * the first assignment.
   */
  @Bindable
  protected EComplementaryFoodTagListViewModel mViewModel;

  protected FragmentComplementaryFoodTagBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImagesRecyclerView recyclerView, MySmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setViewModel(@Nullable EComplementaryFoodTagListViewModel viewModel);

  @Nullable
  public EComplementaryFoodTagListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentComplementaryFoodTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentComplementaryFoodTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the new view is added to root. Otherwise root only shapes its layout
    // parameters.
    return ViewDataBinding.<FragmentComplementaryFoodTagBinding>inflateInternal(inflater, R.layout.fragment_complementary_food_tag, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentComplementaryFoodTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentComplementaryFoodTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Uses no parent and never attaches, so the caller must add the returned root view to a
    // container.
    return ViewDataBinding.<FragmentComplementaryFoodTagBinding>inflateInternal(inflater, R.layout.fragment_complementary_food_tag, null, false, bindingComponent);
  }

  public static FragmentComplementaryFoodTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentComplementaryFoodTagBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only for a view inflated from fragment_complementary_food_tag, the layout id
    // the base bind looks up.
    return (FragmentComplementaryFoodTagBinding)bind(bindingComponent, view, R.layout.fragment_complementary_food_tag);
  }
}
