/*
 * Typed handle over the weak-network download dialog layout, exposing its four text views and a
 * constraint Group as final fields and holding the bound BaseUpgradeVersionVM. Every static
 * inflate and bind overload ends in ViewDataBinding with
 * R.layout.app_updater_dialog_download_weak_network. The object callers receive is a concrete
 * subclass, which implements setViewModel and performs the view updates.
 */
package com.dalletia.app.updater.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalletia.app.updater.R;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;

public abstract class AppUpdaterDialogDownloadWeakNetworkBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setViewModel and returned as is by getViewModel, so it is null
     * until a model has been set.
     */
    @Bindable
    protected BaseUpgradeVersionVM mViewModel;

    @NonNull
    public final Group groupUpgradeDownloadComplete;

    @NonNull
    public final TextView tvDownloadWeakNetworkCancel;

    @NonNull
    public final TextView tvDownloadWeakNetworkDesc;

    @NonNull
    public final TextView tvDownloadWeakNetworkSetting;

    @NonNull
    public final TextView tvDownloadWeakNetworkTitle;

    /**
     * Receives views the subclass has already located. _localFieldCount tells the base class how
     * many observable fields it must track for this layout.
     */
    protected AppUpdaterDialogDownloadWeakNetworkBinding(Object _bindingComponent, View _root, int _localFieldCount, Group groupUpgradeDownloadComplete, TextView tvDownloadWeakNetworkCancel, TextView tvDownloadWeakNetworkDesc, TextView tvDownloadWeakNetworkSetting, TextView tvDownloadWeakNetworkTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupUpgradeDownloadComplete = groupUpgradeDownloadComplete;
        this.tvDownloadWeakNetworkCancel = tvDownloadWeakNetworkCancel;
        this.tvDownloadWeakNetworkDesc = tvDownloadWeakNetworkDesc;
        this.tvDownloadWeakNetworkSetting = tvDownloadWeakNetworkSetting;
        this.tvDownloadWeakNetworkTitle = tvDownloadWeakNetworkTitle;
    }

    /**
     * The subclass stores the model, marks its bindings dirty and schedules a rebind; null is
     * accepted.
     */
    public abstract void setViewModel(@Nullable BaseUpgradeVersionVM viewModel);

    @Nullable
    public BaseUpgradeVersionVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static AppUpdaterDialogDownloadWeakNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. With attachToRoot false the inflated view is not
        // added to root, which then only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppUpdaterDialogDownloadWeakNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AppUpdaterDialogDownloadWeakNetworkBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_updater_dialog_download_weak_network, root, attachToRoot, component);
    }

    @NonNull
    public static AppUpdaterDialogDownloadWeakNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppUpdaterDialogDownloadWeakNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the root view gets no layout parameters
        // from a container.
        return (AppUpdaterDialogDownloadWeakNetworkBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_updater_dialog_download_weak_network, null, false, component);
    }

    public static AppUpdaterDialogDownloadWeakNetworkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppUpdaterDialogDownloadWeakNetworkBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated; the cast assumes the view came from this layout.
        return (AppUpdaterDialogDownloadWeakNetworkBinding)bind(component, view, R.layout.app_updater_dialog_download_weak_network);
    }
}
