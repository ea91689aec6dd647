/*
 * Declares the typed binding for the collect list fragment layout. It exposes the list and its
 * refresh container, keeps the collect view model that the subclass binds, and provides static
 * inflate and bind factories. The overloads without a component pass DataBindingUtil's default
 * component on to the ones that take one. Those give the layout id to inflateInternal for new
 * views, or to bind to wrap a view already inflated from that layout.
 */
package cn.belrivel.erecipe.databinding;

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
import cn.belrivel.erecipe.R;
import cn.belrivel.erecipe.viewmodel.ERecipeCollectListViewModel;

public abstract class ErecipeFragmentRecipeCollectListBinding extends ViewDataBinding {
    @NonNull
    public final ImagesRecyclerView recyclerView;
    @NonNull
    public final MySmartRefreshLayout refreshLayout;
    @Bindable
    protected ERecipeCollectListViewModel mCollectViewModel;

    /**
     * The subclass passes the list and refresh views after mapping them from the hierarchy;
     * _localFieldCount is how many observable slots it registers.
     */
    protected ErecipeFragmentRecipeCollectListBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImagesRecyclerView recyclerView,
        MySmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setCollectViewModel(@Nullable ERecipeCollectListViewModel collectViewModel);

    @Nullable
    public ERecipeCollectListViewModel getCollectViewModel() {
        return mCollectViewModel;
    }

    @NonNull
    public static ErecipeFragmentRecipeCollectListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ErecipeFragmentRecipeCollectListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // With attachToRoot true the inflated layout is added to root immediately; with false,
        // root only supplies layout parameters.
        return ViewDataBinding.<ErecipeFragmentRecipeCollectListBinding>inflateInternal(inflater, R.layout.erecipe_fragment_recipe_collect_list, root, attachToRoot, component);
    }

    @NonNull
    public static ErecipeFragmentRecipeCollectListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ErecipeFragmentRecipeCollectListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent and false attach give a detached hierarchy that the caller must add to a
        // container itself.
        return ViewDataBinding.<ErecipeFragmentRecipeCollectListBinding>inflateInternal(inflater, R.layout.erecipe_fragment_recipe_collect_list, null, false, component);
    }

    public static ErecipeFragmentRecipeCollectListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ErecipeFragmentRecipeCollectListBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The layout id lets bind pick the binding to build for this view before the cast.
        return (ErecipeFragmentRecipeCollectListBinding)bind(component, view, R.layout.erecipe_fragment_recipe_collect_list);
    }
}
