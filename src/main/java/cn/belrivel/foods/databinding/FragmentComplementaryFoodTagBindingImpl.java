/*
 * Feeds the tag list view model's adapter and layout manager, each held in an observable field,
 * into the image recycler view via RecyclerViewBindingAdapter.adapterCommand. Each trigger sets a
 * bit in mDirtyFlags under the object's lock and asks for a rebind. Those triggers are a new view
 * model, a new value in either field, or invalidateAll. executeBindings swaps the bits out,
 * re-reads both fields, and re-attaches listeners so later field changes arrive through
 * onFieldChange.
 */
package cn.belrivel.foods.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseIntArray;
import android.view.View;

import cn.belrivel.foods.BR;
import cn.belrivel.foods.common.adapter.EComplementaryFoodTagContentAdapter;
import cn.belrivel.foods.common.videmodel.EComplementaryFoodTagListViewModel;

public class FragmentComplementaryFoodTagBindingImpl extends FragmentComplementaryFoodTagBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No view is looked up by id. The refresh layout is the layout's root and fills slot 0, and
    // the recycler view fills slot 1.
    sViewsWithIds = null;
  }

  public FragmentComplementaryFoodTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private FragmentComplementaryFoodTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2
        , (cn.belrivel.base.widget.ImagesRecyclerView) bindings[1]
        , (cn.belrivel.base.widget.MySmartRefreshLayout) bindings[0]
        );
    this.recyclerView.setTag(null);
    // The refresh layout is also the root view, so its tag is cleared here before setRootTag sets
    // the root's tag.
    this.refreshLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 3 stands for a full refresh. Since executeBindings reacts to any of the low four
        // bits, setting it alone rebinds everything.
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
    // Any other id than viewModel is ignored and returns false.
    if (BR.viewModel == variableId) {
      // A variable that is not a EComplementaryFoodTagListViewModel makes this cast throw.
      setViewModel((EComplementaryFoodTagListViewModel) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public void setViewModel(@Nullable EComplementaryFoodTagListViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    // The new view model, or null, takes effect only when executeBindings runs, which reads it
    // from mViewModel.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 was registered for the adapter field and slot 1 for the layout manager field. Other
    // slots return false, so no rebind is scheduled.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelAdapterObservableField((android.databinding.ObservableField<EComplementaryFoodTagContentAdapter>) object, fieldId);
      case 1 :
        return onChangeViewModelLayoutManagerObservableField((android.databinding.ObservableField<LinearLayoutManager>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelAdapterObservableField(android.databinding.ObservableField<EComplementaryFoodTagContentAdapter> ViewModelAdapterObservableField, int fieldId) {
    // Field id 0 is how an ObservableField announces a new value. Any other id is ignored.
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
  private boolean onChangeViewModelLayoutManagerObservableField(android.databinding.ObservableField<LinearLayoutManager> ViewModelLayoutManagerObservableField, int fieldId) {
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
    // Clearing inside the lock lets a change raised while the bindings run set new bits and
    // schedule another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.databinding.ObservableField<LinearLayoutManager> viewModelLayoutManagerObservableField = null;
    android.databinding.ObservableField<EComplementaryFoodTagContentAdapter> viewModelAdapterObservableField = null;
    EComplementaryFoodTagListViewModel viewModel = mViewModel;
    EComplementaryFoodTagContentAdapter viewModelAdapterGet = null;
    LinearLayoutManager viewModelLayoutManagerGet = null;

    // Any dirty bit re-reads both fields. For example, a new adapter sets 0x1 and the layout
    // manager is fetched again too.
    if ((dirtyFlags & 0xfL) != 0) {



        if (viewModel != null) {
          // read viewModel.adapterObservableField
          viewModelAdapterObservableField = viewModel.adapterObservableField;
          // read viewModel.layoutManagerObservableField
          viewModelLayoutManagerObservableField = viewModel.layoutManagerObservableField;
        }
        // A null field unregisters the old listener in that slot, so a replaced or cleared view
        // model no longer triggers rebinds.
        updateRegistration(0, viewModelAdapterObservableField);
        updateRegistration(1, viewModelLayoutManagerObservableField);


        if (viewModelAdapterObservableField != null) {
          // read viewModel.adapterObservableField.get()
          viewModelAdapterGet = viewModelAdapterObservableField.get();
        }
        if (viewModelLayoutManagerObservableField != null) {
          // read viewModel.layoutManagerObservableField.get()
          viewModelLayoutManagerGet = viewModelLayoutManagerObservableField.get();
        }
    }
    if ((dirtyFlags & 0xfL) != 0) {

      // Either argument is null when the view model, its field or the field's value is null.
      cn.belrivel.base.binding.RecyclerViewBindingAdapter.adapterCommand(this.recyclerView, viewModelLayoutManagerGet, viewModelAdapterGet);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.adapterObservableField
      flag 1 (0x2L): viewModel.layoutManagerObservableField
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
    flag mapping end*/
}
