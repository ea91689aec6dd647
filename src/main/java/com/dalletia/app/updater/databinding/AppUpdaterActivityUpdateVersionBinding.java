/*
 * Gives typed access to the binding of the app_updater_activity_update_version layout and holds
 * its UpdateVersionVM variable. Each inflate or bind overload without a component argument
 * forwards to its counterpart, passing DataBindingUtil's default component. Those counterparts
 * call into ViewDataBinding, which builds the concrete binding that the result is cast to. The
 * view model lives in the protected bindable field: a subclass's setViewModel writes it and
 * getViewModel reads it.
 */
package com.dalletia.app.updater.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalletia.app.updater.R;
import com.dalletia.app.updater.ui.UpdateVersionVM;

public abstract class AppUpdaterActivityUpdateVersionBinding extends ViewDataBinding {
    @NonNull
    public static AppUpdaterActivityUpdateVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppUpdaterActivityUpdateVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // The cast holds only while the binding the library builds for this layout id is a
        // subclass of this type; otherwise it throws ClassCastException.
        return (AppUpdaterActivityUpdateVersionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.app_updater_activity_update_version, root, attachToRoot, component);
    }

    @NonNull
    public static AppUpdaterActivityUpdateVersionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppUpdaterActivityUpdateVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null root with attachToRoot false returns the inflated tree detached, for the
        // caller to attach.
        return (AppUpdaterActivityUpdateVersionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.app_updater_activity_update_version, null, false, component);
    }

    public static AppUpdaterActivityUpdateVersionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppUpdaterActivityUpdateVersionBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view tree that is already inflated instead of inflating a new one.
        return (AppUpdaterActivityUpdateVersionBinding) bind(component, view, R.layout.app_updater_activity_update_version);
    }

    protected AppUpdaterActivityUpdateVersionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Whether storing a new model also schedules a rebind is up to the subclass.
     */
    public abstract void setViewModel(@Nullable UpdateVersionVM viewModel);

    @Nullable
    public UpdateVersionVM getViewModel() {
        return mViewModel;
    }

    @Bindable
    protected UpdateVersionVM mViewModel;
}
