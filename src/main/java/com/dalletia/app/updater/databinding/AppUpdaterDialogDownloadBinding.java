/*
 * Typed access to the binding of the app_updater_dialog_download layout: a Group, a ProgressBar
 * and two TextViews, plus a BaseUpgradeVersionVM variable. Overloads without a component forward
 * to DataBindingUtil's default component. The rest cast what ViewDataBinding inflates or binds for
 * the layout id. Subclasses pass the four mapped views into the constructor, which keeps them in
 * public final fields, and store the view model through setViewModel.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalletia.app.updater.R;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;

public abstract class AppUpdaterDialogDownloadBinding extends ViewDataBinding {
    @NonNull
    public static AppUpdaterDialogDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppUpdaterDialogDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // The cast succeeds only when the binding the library builds for this layout id extends
        // this type.
        return (AppUpdaterDialogDownloadBinding) ViewDataBinding.inflateInternal(inflater, R.layout.app_updater_dialog_download, root, attachToRoot, component);
    }

    @NonNull
    public static AppUpdaterDialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppUpdaterDialogDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with attachToRoot false gives a detached view tree.
        return (AppUpdaterDialogDownloadBinding) ViewDataBinding.inflateInternal(inflater, R.layout.app_updater_dialog_download, null, false, component);
    }

    public static AppUpdaterDialogDownloadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppUpdaterDialogDownloadBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated tree instead of inflating a new one.
        return (AppUpdaterDialogDownloadBinding) bind(component, view, R.layout.app_updater_dialog_download);
    }

    /**
     * _localFieldCount is the number of observable slots the subclass tracks; the download binding
     * passes four, one per LiveData it watches.
     */
    protected AppUpdaterDialogDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Group groupUpgradeDownload, ProgressBar progressUpgradeDownloadBar, TextView tvUpgradeDownloadProgress,
        TextView tvUpgradeDownloadSpeed) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupUpgradeDownload = groupUpgradeDownload;
        this.progressUpgradeDownloadBar = progressUpgradeDownloadBar;
        this.tvUpgradeDownloadProgress = tvUpgradeDownloadProgress;
        this.tvUpgradeDownloadSpeed = tvUpgradeDownloadSpeed;
    }

    /**
     * Implementations decide how a new model is applied; the one shown flags it dirty and requests
     * a rebind.
     */
    public abstract void setViewModel(@Nullable BaseUpgradeVersionVM viewModel);

    @Nullable
    public BaseUpgradeVersionVM getViewModel() {
        // Null until a model has been set, or after null has been set.
        return mViewModel;
    }

    @Bindable
    protected BaseUpgradeVersionVM mViewModel;
    // views
    @NonNull
    public final Group groupUpgradeDownload;
    @NonNull
    public final ProgressBar progressUpgradeDownloadBar;
    @NonNull
    public final TextView tvUpgradeDownloadProgress;
    @NonNull
    public final TextView tvUpgradeDownloadSpeed;
}
