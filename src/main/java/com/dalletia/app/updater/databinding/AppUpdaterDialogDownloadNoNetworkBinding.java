/*
 * Holds typed references to the views of the no-network download dialog layout and the view model
 * they display. Static factories create a concrete binding by inflating
 * R.layout.app_updater_dialog_download_no_network or by wrapping a view already inflated from it.
 * Overloads without a component pass DataBindingUtil's default component to the overload that
 * takes one. The subclass supplies how a new view model is applied.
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

public abstract class AppUpdaterDialogDownloadNoNetworkBinding extends ViewDataBinding {
  /**
   * Group whose visibility the concrete binding sets from the view model's no-network flag.
   */
  @NonNull
  public final Group groupUpgradeDownloadComplete;

  @NonNull
  public final TextView tvDownloadNoNetworkDesc;

  @NonNull
  public final TextView tvDownloadNoNetworkRetry;

  @NonNull
  public final TextView tvDownloadNoNetworkTitle;

  /**
   * View model shown by the layout; null until setViewModel runs, and read again by the subclass
   * whenever a click arrives.
   */
  @Bindable
  protected BaseUpgradeVersionVM mViewModel;

  /**
   * Takes views already located by the subclass; _localFieldCount reserves observable slots, one
   * in the subclass's case.
   */
  protected AppUpdaterDialogDownloadNoNetworkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group groupUpgradeDownloadComplete, TextView tvDownloadNoNetworkDesc,
      TextView tvDownloadNoNetworkRetry, TextView tvDownloadNoNetworkTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupUpgradeDownloadComplete = groupUpgradeDownloadComplete;
    this.tvDownloadNoNetworkDesc = tvDownloadNoNetworkDesc;
    this.tvDownloadNoNetworkRetry = tvDownloadNoNetworkRetry;
    this.tvDownloadNoNetworkTitle = tvDownloadNoNetworkTitle;
  }

  /**
   * The implementation stores the model, flags it as changed and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable BaseUpgradeVersionVM viewModel);

  @Nullable
  public BaseUpgradeVersionVM getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates under root with the default component, attaching to root only when attachToRoot is
   * true.
   */
  @NonNull
  public static AppUpdaterDialogDownloadNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppUpdaterDialogDownloadNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppUpdaterDialogDownloadNoNetworkBinding>inflateInternal(inflater, R.layout.app_updater_dialog_download_no_network, root, attachToRoot, component);
  }

  /**
   * Parentless inflation: the result is not attached, and the root's layout params are not
   * resolved against a container.
   */
  @NonNull
  public static AppUpdaterDialogDownloadNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppUpdaterDialogDownloadNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppUpdaterDialogDownloadNoNetworkBinding>inflateInternal(inflater, R.layout.app_updater_dialog_download_no_network, null, false, component);
  }

  /**
   * Wraps a view that is already the root of this layout instead of inflating a new one.
   */
  public static AppUpdaterDialogDownloadNoNetworkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppUpdaterDialogDownloadNoNetworkBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AppUpdaterDialogDownloadNoNetworkBinding)bind(component, view, R.layout.app_updater_dialog_download_no_network);
  }
}
