/*
 * Declares the typed binding for the recipe detail layout. It exposes the video frame and the step
 * list, keeps the detail view model that the subclass binds, and offers static inflate and bind
 * factories. The overloads without a component pass DataBindingUtil's default component to the
 * ones that take one. Those in turn give the layout id to inflateInternal, or to bind for a view
 * that is already inflated.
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
import android.widget.FrameLayout;

import cn.belrivel.base.widget.ImagesRecyclerView;
import cn.belrivel.erecipe.R;
import cn.belrivel.erecipe.viewmodel.ERecipeDetailViewModel;

public abstract class ErecipeActivityRecipeDetailBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flVideo;
    @NonNull
    public final ImagesRecyclerView stepRecyclerView;
    @Bindable
    protected ERecipeDetailViewModel mDetailViewModel;

    /**
     * The subclass passes in the views after locating them in the inflated hierarchy;
     * _localFieldCount is the number of observable slots it will register.
     */
    protected ErecipeActivityRecipeDetailBinding(Object _bindingComponent, View _root,
        int _localFieldCount, FrameLayout flVideo, ImagesRecyclerView stepRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flVideo = flVideo;
        this.stepRecyclerView = stepRecyclerView;
    }

    public abstract void setDetailViewModel(@Nullable ERecipeDetailViewModel detailViewModel);

    @Nullable
    public ERecipeDetailViewModel getDetailViewModel() {
        return mDetailViewModel;
    }

    @NonNull
    public static ErecipeActivityRecipeDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ErecipeActivityRecipeDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // With attachToRoot true the inflated layout is added to root at once; with false, root
        // only supplies layout parameters.
        return ViewDataBinding.<ErecipeActivityRecipeDetailBinding>inflateInternal(inflater, R.layout.erecipe_activity_recipe_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ErecipeActivityRecipeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ErecipeActivityRecipeDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached hierarchy, which the caller
        // must add to a container itself.
        return ViewDataBinding.<ErecipeActivityRecipeDetailBinding>inflateInternal(inflater, R.layout.erecipe_activity_recipe_detail, null, false, component);
    }

    public static ErecipeActivityRecipeDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ErecipeActivityRecipeDetailBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The layout id tells bind which binding to build for this view before the cast.
        return (ErecipeActivityRecipeDetailBinding)bind(component, view, R.layout.erecipe_activity_recipe_detail);
    }
}
