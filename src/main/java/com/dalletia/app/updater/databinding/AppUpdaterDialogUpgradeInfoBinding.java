/*
 * Typed handle over the upgrade-info dialog layout, exposing a Group, cancel and confirm text
 * views and a content text view, plus the bound BaseUpgradeVersionVM. Every inflate and bind
 * overload ends in ViewDataBinding with R.layout.app_updater_dialog_upgrade_info. The concrete
 * subclass that comes back implements setViewModel and the view updates.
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

public abstract class AppUpdaterDialogUpgradeInfoBinding extends ViewDataBinding {

    /**
     * Null until setViewModel runs in the subclass; getViewModel returns this field directly.
     */
    @Bindable
    protected BaseUpgradeVersionVM mViewModel;

    @NonNull
    public final Group groupUpgradeInfo;

    @NonNull
    public final TextView tvUpgradeInfoCancel;

    @NonNull
    public final TextView tvUpgradeInfoConfirm;

    @NonNull
    public final TextView tvUpgradeInfoContent;

    /**
     * The subclass passes the views it located by index, along with the number of observable
     * fields it tracks.
     */
    protected AppUpdaterDialogUpgradeInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, Group groupUpgradeInfo, TextView tvUpgradeInfoCancel, TextView tvUpgradeInfoConfirm, TextView tvUpgradeInfoContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupUpgradeInfo = groupUpgradeInfo;
        this.tvUpgradeInfoCancel = tvUpgradeInfoCancel;
        this.tvUpgradeInfoConfirm = tvUpgradeInfoConfirm;
        this.tvUpgradeInfoContent = tvUpgradeInfoContent;
    }

    public abstract void setViewModel(@Nullable BaseUpgradeVersionVM viewModel);

    @Nullable
    public BaseUpgradeVersionVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static AppUpdaterDialogUpgradeInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. root supplies layout parameters, and the view is added to it
        // only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppUpdaterDialogUpgradeInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AppUpdaterDialogUpgradeInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_updater_dialog_upgrade_info, root, attachToRoot, component);
    }

    @NonNull
    public static AppUpdaterDialogUpgradeInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppUpdaterDialogUpgradeInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Detached inflation: there is no parent and attachToRoot is false.
        return (AppUpdaterDialogUpgradeInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_updater_dialog_upgrade_info, null, false, component);
    }

    public static AppUpdaterDialogUpgradeInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppUpdaterDialogUpgradeInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view came from the upgrade-info layout.
        return (AppUpdaterDialogUpgradeInfoBinding)bind(component, view, R.layout.app_updater_dialog_upgrade_info);
    }
}
