/*
 * Typed access to the binding of the app_updater_dialog_download_complete layout: a Group and a
 * TextView, plus a BaseUpgradeVersionVM variable. Overloads without a component forward to
 * DataBindingUtil's default component. The rest cast what ViewDataBinding inflates or binds for
 * that layout id. The constructor keeps both views in public final fields, and a subclass's
 * setViewModel fills the bindable model field.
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

public abstract class AppUpdaterDialogDownloadCompleteBinding extends ViewDataBinding {
    @NonNull
    public static AppUpdaterDialogDownloadCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppUpdaterDialogDownloadCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // The cast succeeds only if the binding built for this layout id extends this type.
        return (AppUpdaterDialogDownloadCompleteBinding) ViewDataBinding.inflateInternal(inflater, R.layout.app_updater_dialog_download_complete, root, attachToRoot, component);
    }

    @NonNull
    public static AppUpdaterDialogDownloadCompleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppUpdaterDialogDownloadCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and attachToRoot false, the inflated tree is returned detached.
        return (AppUpdaterDialogDownloadCompleteBinding) ViewDataBinding.inflateInternal(inflater, R.layout.app_updater_dialog_download_complete, null, false, component);
    }

    public static AppUpdaterDialogDownloadCompleteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppUpdaterDialogDownloadCompleteBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated tree; nothing new is inflated.
        return (AppUpdaterDialogDownloadCompleteBinding) bind(component, view, R.layout.app_updater_dialog_download_complete);
    }

    /**
     * The subclass passes one local field, for the single LiveData it observes, along with the two
     * views it mapped.
     */
    protected AppUpdaterDialogDownloadCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Group groupUpgradeDownloadComplete, TextView tvDownloadCompleteFastInstall) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupUpgradeDownloadComplete = groupUpgradeDownloadComplete;
        this.tvDownloadCompleteFastInstall = tvDownloadCompleteFastInstall;
    }

    /**
     * In the implementation shown, setting the model also flags it dirty and asks for a rebind.
     */
    public abstract void setViewModel(@Nullable BaseUpgradeVersionVM viewModel);

    @Nullable
    public BaseUpgradeVersionVM getViewModel() {
        return mViewModel;
    }

    @Bindable
    protected BaseUpgradeVersionVM mViewModel;
    // views
    @NonNull
    public final Group groupUpgradeDownloadComplete;
    @NonNull
    public final TextView tvDownloadCompleteFastInstall;
}
