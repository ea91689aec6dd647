/*
 * Declares the abstract binding for the circular progress dialog layout. It holds the message
 * TextView and the bound ProgressBarVM, and its static inflate and bind helpers create a binding
 * for R.layout.dialog_progress_bar_circle or attach one to an existing view. Each overload without
 * a component argument passes DataBindingUtil.getDefaultComponent() to the matching overload that
 * takes one. A subclass supplies setViewModel, which has to store into mViewModel for getViewModel
 * to see the value.
 */
package com.dalletia.base.view.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalletia.base.view.R;
import com.dalletia.base.view.net.dialog.model.ProgressBarVM;

public abstract class DialogProgressBarCircleBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMsg;

  @Bindable
  protected ProgressBarVM mViewModel;

  protected DialogProgressBarCircleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvMsg) {
    // The implementation passes 1 here, for the single observed LiveData that holds the message.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMsg = tvMsg;
  }

  public abstract void setViewModel(@Nullable ProgressBarVM viewModel);

  @Nullable
  public ProgressBarVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogProgressBarCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogProgressBarCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root is attached to the given parent only when attachToRoot is true.
    return ViewDataBinding.<DialogProgressBarCircleBinding>inflateInternal(inflater, R.layout.dialog_progress_bar_circle, root, attachToRoot, component);
  }

  @NonNull
  public static DialogProgressBarCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogProgressBarCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated view is never attached to one.
    return ViewDataBinding.<DialogProgressBarCircleBinding>inflateInternal(inflater, R.layout.dialog_progress_bar_circle, null, false, component);
  }

  public static DialogProgressBarCircleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogProgressBarCircleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view hierarchy that was already inflated from dialog_progress_bar_circle.
    return (DialogProgressBarCircleBinding)bind(component, view, R.layout.dialog_progress_bar_circle);
  }
}
