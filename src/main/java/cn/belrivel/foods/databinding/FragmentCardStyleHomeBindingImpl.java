/*
 * Pushes the adapter and layout manager held in the view model's two observable fields into the
 * recycler view through RecyclerViewBindingAdapter.adapterCommand. Setting the view model, a
 * change in either field, or a full invalidation each sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits under the object's lock, re-reads both
 * fields and moves the change listeners onto them. Bits 0 and 1 belong to the two fields, bit 2 to
 * the view model and bit 3 to invalidateAll.
 */
package cn.belrivel.foods.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import cn.belrivel.foods.BR;
import cn.belrivel.foods.R;

public class FragmentCardStyleHomeBindingImpl extends FragmentCardStyleHomeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Only the refresh layout is located by id, into slot 2 of the bindings array. The root
    // constraint layout fills slot 0 and the recycler view fills slot 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.refreshLayout, 2);
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentCardStyleHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentCardStyleHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2
        , (android.support.v7.widget.RecyclerView) bindings[1]
        , (cn.belrivel.base.widget.MySmartRefreshLayout) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first executeBindings applies the current view model's
    // values, or nulls if none is set yet.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites instead of ORing, because bit 3 alone is enough: executeBindings re-reads
        // everything when any of the four low bits is set.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id than home is ignored and returns false.
    if (BR.home == variableId) {
      setHome((cn.belrivel.foods.common.videmodel.CardStyleHomeViewModel) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public void setHome(@Nullable cn.belrivel.foods.common.videmodel.CardStyleHomeViewModel Home) {
    this.mHome = Home;
    synchronized(this) {
      // Bit 2 alone makes executeBindings rebind both fields from the new view model, or pass
      // nulls if it is null.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.home);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 0 is the adapter field and 1 is the
    // layout manager field. Any other slot changes nothing.
    switch (localFieldId) {
      case 0 :
        return onChangeHomeAdapterObservableField((android.databinding.ObservableField<cn.belrivel.foods.common.adapter.EComplementaryFoodAdapter>) object, fieldId);
      case 1 :
        return onChangeHomeLayoutManagerObservableField((android.databinding.ObservableField<android.support.v7.widget.LinearLayoutManager>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHomeAdapterObservableField(android.databinding.ObservableField<cn.belrivel.foods.common.adapter.EComplementaryFoodAdapter> HomeAdapterObservableField, int fieldId) {
    // ObservableField reports a new value with field id 0. Returning true makes the base class
    // schedule a rebind.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeHomeLayoutManagerObservableField(android.databinding.ObservableField<android.support.v7.widget.LinearLayoutManager> HomeLayoutManagerObservableField, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing the flags in one locked step means a change arriving later in this
    // method sets fresh bits for another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    cn.belrivel.foods.common.adapter.EComplementaryFoodAdapter homeAdapterGet = null;
    android.databinding.ObservableField<cn.belrivel.foods.common.adapter.EComplementaryFoodAdapter> homeAdapterObservableField = null;
    android.databinding.ObservableField<android.support.v7.widget.LinearLayoutManager> homeLayoutManagerObservableField = null;
    android.support.v7.widget.LinearLayoutManager homeLayoutManagerGet = null;
    cn.belrivel.foods.common.videmodel.CardStyleHomeViewModel home = mHome;

    // Every flag enters this branch, so a layout-manager-only change (flags 0x2, and 0x2 & 0xf is
    // nonzero) still fetches the adapter again.
    if ((dirtyFlags & 0xfL) != 0) {



        if (home != null) {
          // read home.adapterObservableField
          homeAdapterObservableField = home.adapterObservableField;
          // read home.layoutManagerObservableField
          homeLayoutManagerObservableField = home.layoutManagerObservableField;
        }
        // Moves the slot 0 listener to the current adapter field, or drops it when the view model
        // or field is null, so later set calls reach onFieldChange.
        updateRegistration(0, homeAdapterObservableField);
        updateRegistration(1, homeLayoutManagerObservableField);


        if (homeAdapterObservableField != null) {
          // read home.adapterObservableField.get()
          homeAdapterGet = homeAdapterObservableField.get();
        }
        if (homeLayoutManagerObservableField != null) {
          // read home.layoutManagerObservableField.get()
          homeLayoutManagerGet = homeLayoutManagerObservableField.get();
        }
    }
    if ((dirtyFlags & 0xfL) != 0) {

      cn.belrivel.base.binding.RecyclerViewBindingAdapter.adapterCommand(this.recyclerView, homeLayoutManagerGet, homeAdapterGet);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): home.adapterObservableField
      flag 1 (0x2L): home.layoutManagerObservableField
      flag 2 (0x4L): home
      flag 3 (0x8L): null
    flag mapping end*/
}
