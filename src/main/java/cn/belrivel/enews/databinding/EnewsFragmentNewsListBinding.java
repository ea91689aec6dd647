/*
 * Abstract binding for the news list fragment layout. It exposes the recycler view and refresh
 * layout and holds the ENewsListViewModel variable. Each static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with this layout, using the default component when none
 * is given. The mapper then creates EnewsFragmentNewsListBindingImpl, which implements
 * setViewModel and does the actual binding.
 */
package cn.belrivel.enews.databinding;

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
import cn.belrivel.enews.R;
import cn.belrivel.enews.viewmodel.ENewsListViewModel;

public abstract class EnewsFragmentNewsListBinding extends ViewDataBinding {
    @NonNull
    public final ImagesRecyclerView recyclerView;
    @NonNull
    public final MySmartRefreshLayout refreshLayout;
    /**
     * Written by the subclass's setViewModel; getViewModel returns it as is, and it is null until
     * set.
     */
    @Bindable
    protected ENewsListViewModel mViewModel;

    /**
     * The two views arrive already resolved by the subclass from its mapped bindings array.
     */
    protected EnewsFragmentNewsListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImagesRecyclerView recyclerView, MySmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static EnewsFragmentNewsListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated layout is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Deprecated
    public static EnewsFragmentNewsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                       boolean attachToRoot, @Nullable Object component) {
        // The deprecated overloads let callers pass their own binding component instead of the
        // default.
        return ViewDataBinding.<EnewsFragmentNewsListBinding>inflateInternal(inflater, R.layout.enews_fragment_news_list, root, attachToRoot, component);
    }

    @NonNull
    public static EnewsFragmentNewsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Deprecated
    public static EnewsFragmentNewsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the result is detached from any view group.
        return ViewDataBinding.<EnewsFragmentNewsListBinding>inflateInternal(inflater, R.layout.enews_fragment_news_list, null, false, component);
    }

    public static EnewsFragmentNewsListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EnewsFragmentNewsListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the mapper resolving this layout; a view with the wrong tag makes the
        // mapper throw instead.
        return (EnewsFragmentNewsListBinding)bind(component, view, R.layout.enews_fragment_news_list);
    }

    public abstract void setViewModel(@Nullable ENewsListViewModel viewModel);

    @Nullable
    public ENewsListViewModel getViewModel() {
        return mViewModel;
    }
}
