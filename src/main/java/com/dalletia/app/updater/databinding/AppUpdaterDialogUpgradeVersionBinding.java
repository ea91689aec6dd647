/*
 * Typed handle over the upgrade-version dialog layout. It exposes the top image, the dialog's
 * ConstraintLayout, the title and version text views and three plain views, and holds the bound
 * BaseUpgradeVersionVM for the concrete subclass. The inflate and bind overloads all go through
 * ViewDataBinding with R.layout.app_updater_dialog_upgrade_version, and the object returned is
 * that subclass, which implements setViewModel.
 */
package com.dalletia.app.updater.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalletia.app.updater.R;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;

public abstract class AppUpdaterDialogUpgradeVersionBinding extends ViewDataBinding {

    /**
     * Stays null until the subclass's setViewModel stores a model; getViewModel hands it back
     * unchanged.
     */
    @Bindable
    protected BaseUpgradeVersionVM mViewModel;

    @NonNull
    public final ImageView ivTop;

    @NonNull
    public final ConstraintLayout layoutDialog;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvVersion;

    @NonNull
    public final View vBottomBg;

    @NonNull
    public final View vBottomBgMargin;

    @NonNull
    public final View vPadding;

    /**
     * Fields are assigned in parameter order. The subclass supplies the views and the number of
     * observable fields it tracks.
     */
    protected AppUpdaterDialogUpgradeVersionBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivTop, ConstraintLayout layoutDialog, TextView tvTitle, TextView tvVersion, View vBottomBg, View vBottomBgMargin, View vPadding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivTop = ivTop;
        this.layoutDialog = layoutDialog;
        this.tvTitle = tvTitle;
        this.tvVersion = tvVersion;
        this.vBottomBg = vBottomBg;
        this.vBottomBgMargin = vBottomBgMargin;
        this.vPadding = vPadding;
    }

    /**
     * Accepts null; storing the model and rebinding are left to the subclass.
     */
    public abstract void setViewModel(@Nullable BaseUpgradeVersionVM viewModel);

    @Nullable
    public BaseUpgradeVersionVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static AppUpdaterDialogUpgradeVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; attachToRoot decides whether the new view is added
        // to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppUpdaterDialogUpgradeVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AppUpdaterDialogUpgradeVersionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_updater_dialog_upgrade_version, root, attachToRoot, component);
    }

    @NonNull
    public static AppUpdaterDialogUpgradeVersionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppUpdaterDialogUpgradeVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment.
        return (AppUpdaterDialogUpgradeVersionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_updater_dialog_upgrade_version, null, false, component);
    }

    public static AppUpdaterDialogUpgradeVersionBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppUpdaterDialogUpgradeVersionBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from the upgrade-version layout.
        return (AppUpdaterDialogUpgradeVersionBinding)bind(component, view, R.layout.app_updater_dialog_upgrade_version);
    }
}
