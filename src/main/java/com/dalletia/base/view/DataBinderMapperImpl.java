/*
 * Tells the data-binding runtime how to build the binding for dialog_progress_bar_circle:
 * getDataBinder checks the layout id and the root view's tag, getLayoutId maps the tag back to the
 * id, and convertBrIdToString names BR ids through a lookup table loaded on first use. Other
 * layouts and arrays of root views yield null, and collectDependencies chains the base adapters
 * mapper.
 */
package com.dalletia.base.view;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.view.View;

import com.dalletia.base.view.databinding.DialogProgressBarCircleBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's one data-binding layout, dialog_progress_bar_circle, to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final String TAG_DIALOG_PROGRESS_BAR_CIRCLE = "layout/dialog_progress_bar_circle_0";

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId != R.layout.dialog_progress_bar_circle) {
      return null;
    }
    final Object tag = view.getTag();
    // A missing or unexpected tag throws rather than returning null, so a mismatched view is never
    // bound.
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (TAG_DIALOG_PROGRESS_BAR_CIRCLE.equals(tag)) {
      return new DialogProgressBarCircleBindingImpl(component, view);
    }
    throw new IllegalArgumentException("The tag for dialog_progress_bar_circle is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Arrays of root views are never handled by this mapper.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Any other tag maps to 0, meaning no layout.
    return TAG_DIALOG_PROGRESS_BAR_CIRCLE.equals(tag) ? R.layout.dialog_progress_bar_circle : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids absent from the table give null, e.g. 0 reads _all, 5 reads viewModel, 3 gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Listing the library mapper lets the runtime consult it as well.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }
}
