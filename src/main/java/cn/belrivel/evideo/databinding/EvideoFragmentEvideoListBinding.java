/*
 * Declares the binding for the video list fragment layout, exposing its VideosRecyclerView and
 * MySmartRefreshLayout and holding an EVideoListViewModel variable. Every static inflate and bind
 * overload ends in ViewDataBinding's own inflate or bind of R.layout.evideo_fragment_evideo_list.
 * The overloads without a component pass DataBindingUtil's default component. Storing the view
 * model and scheduling rebinds are left to the subclass through setEVideoList.
 */
package cn.belrivel.evideo.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.belrivel.base.widget.MySmartRefreshLayout;
import cn.belrivel.evideo.R;
import cn.belrivel.evideo.viewmodel.EVideoListViewModel;
import cn.belrivel.evideo.widget.VideosRecyclerView;

public abstract class EvideoFragmentEvideoListBinding extends ViewDataBinding {
    @NonNull
    public final VideosRecyclerView recyclerView;
    @NonNull
    public final MySmartRefreshLayout refreshLayout;
    @Bindable
    protected EVideoListViewModel mEVideoList;

    /**
     * The implementation passes 2 as the local field count, one slot for each observable field it
     * watches on the view model.
     */
    protected EvideoFragmentEvideoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              VideosRecyclerView recyclerView, MySmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setEVideoList(@Nullable EVideoListViewModel eVideoList);

    @Nullable
    public EVideoListViewModel getEVideoList() {
        return mEVideoList;
    }

    @NonNull
    public static EvideoFragmentEvideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvideoFragmentEvideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                          @Nullable Object component) {
        // attachToRoot decides whether the inflated layout is added to root; either way the
        // returned binding wraps the new views.
        return ViewDataBinding.<EvideoFragmentEvideoListBinding>inflateInternal(inflater, R.layout.evideo_fragment_evideo_list, root, attachToRoot, component);
    }

    @NonNull
    public static EvideoFragmentEvideoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvideoFragmentEvideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return ViewDataBinding.<EvideoFragmentEvideoListBinding>inflateInternal(inflater, R.layout.evideo_fragment_evideo_list, null, false, component);
    }

    public static EvideoFragmentEvideoListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EvideoFragmentEvideoListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from this fragment layout.
        return (EvideoFragmentEvideoListBinding) bind(component, view, R.layout.evideo_fragment_evideo_list);
    }
}
