/*
 * Holds references to the download-in-progress dialog's group and preview texts, plus the view
 * model they display. Static factories either inflate R.layout.app_updater_dialog_download_on or
 * wrap a view already inflated from it. Overloads without a component use DataBindingUtil's
 * default component. The subclass decides how a new view model is applied.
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

public abstract class AppUpdaterDialogDownloadOnBinding extends ViewDataBinding {
  /**
   * Group whose visibility follows the view model's download-on flag in the concrete binding.
   */
  @NonNull
  public final Group groupUpgradeDownloadOn;

  @NonNull
  public final TextView tvDownloadOnPreviewContent;

  @NonNull
  public final TextView tvDownloadOnPreviewTitle;

  /**
   * Displayed view model; null until setViewModel is called.
   */
  @Bindable
  protected BaseUpgradeVersionVM mViewModel;

  /**
   * Receives views located by the subclass; _localFieldCount sets the number of observable slots
   * reserved, 1 here.
   */
  protected AppUpdaterDialogDownloadOnBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group groupUpgradeDownloadOn, TextView tvDownloadOnPreviewContent,
      TextView tvDownloadOnPreviewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupUpgradeDownloadOn = groupUpgradeDownloadOn;
    this.tvDownloadOnPreviewContent = tvDownloadOnPreviewContent;
    this.tvDownloadOnPreviewTitle = tvDownloadOnPreviewTitle;
  }

  /**
   * The implementation stores the model and schedules a rebind rather than touching views
   * directly.
   */
  public abstract void setViewModel(@Nullable BaseUpgradeVersionVM viewModel);

  @Nullable
  public BaseUpgradeVersionVM getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with the default component, attaching to root only when attachToRoot is true.
   */
  @NonNull
  public static AppUpdaterDialogDownloadOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppUpdaterDialogDownloadOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppUpdaterDialogDownloadOnBinding>inflateInternal(inflater, R.layout.app_updater_dialog_download_on, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's layout params are not resolved
   * against a container.
   */
  @NonNull
  public static AppUpdaterDialogDownloadOnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppUpdaterDialogDownloadOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppUpdaterDialogDownloadOnBinding>inflateInternal(inflater, R.layout.app_updater_dialog_download_on, null, false, component);
  }

  /**
   * Wraps an existing view that is the root of this layout instead of inflating a new one.
   */
  public static AppUpdaterDialogDownloadOnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppUpdaterDialogDownloadOnBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AppUpdaterDialogDownloadOnBinding)bind(component, view, R.layout.app_updater_dialog_download_on);
  }
}
