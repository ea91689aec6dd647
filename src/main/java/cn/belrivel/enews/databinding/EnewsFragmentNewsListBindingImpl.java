/*
 * Concrete binding that pushes the view model's adapter and layout manager into the recycler view.
 * Changes are tracked as bits in mDirtyFlags: bit 0 for the adapter field, bit 1 for the
 * layout-manager field, bit 2 for the viewModel variable and bit 3 for invalidateAll. setViewModel
 * and the field-change callbacks set bits and request a rebind. executeBindings then takes and
 * clears the bits under the lock, re-registers observers on the two ObservableFields, and calls
 * RecyclerViewBindingAdapter.adapterCommand with the current values.
 */
package cn.belrivel.enews.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseIntArray;
import android.view.View;

import cn.belrivel.base.binding.RecyclerViewBindingAdapter;
import cn.belrivel.base.widget.ImagesRecyclerView;
import cn.belrivel.base.widget.MySmartRefreshLayout;
import cn.belrivel.enews.BR;
import cn.belrivel.enews.adapter.ENewsAdapter;
import cn.belrivel.enews.viewmodel.ENewsListViewModel;

public class EnewsFragmentNewsListBindingImpl extends EnewsFragmentNewsListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // mDirtyFlags
    private long mDirtyFlags = -1L;
    public EnewsFragmentNewsListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private EnewsFragmentNewsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 passed to super is the count of observed fields, slots 0 and 1 in onFieldChange.
        // bindings indexes 0 and 1 hold the refresh layout and the recycler view.
        super(bindingComponent, root, 2
            , (ImagesRecyclerView) bindings[1]
            , (MySmartRefreshLayout) bindings[0]
            );
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings does a full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x8 alone is enough, because executeBindings tests the mask 0xf and any
                // of the four bits triggers the full rebind.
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
        // Only BR.viewModel is accepted; any other id returns false and nothing changes.
        if (BR.viewModel == variableId) {
            setViewModel((ENewsListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ENewsListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets bit 2 and notifies listeners of BR.viewModel before scheduling a rebind. The
            // new model's fields are observed only once executeBindings re-registers them.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the updateRegistration slots in executeBindings: 0 is the adapter
        // field and 1 is the layout-manager field.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAdapterObservableField((ObservableField<ENewsAdapter>) object, fieldId);
            case 1 :
                return onChangeViewModelLayoutManagerObservableField((ObservableField<LinearLayoutManager>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAdapterObservableField(ObservableField<ENewsAdapter> ViewModelAdapterObservableField, int fieldId) {
        // Only a whole-value change (BR._all, id 0) marks the adapter dirty. Other property ids
        // return false as unhandled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLayoutManagerObservableField(ObservableField<LinearLayoutManager> ViewModelLayoutManagerObservableField, int fieldId) {
        // Same rule as the adapter field, but it sets bit 1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock lets changes that arrive during this pass
            // set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ENewsListViewModel viewModel = mViewModel;
        ENewsAdapter viewModelAdapterGet = null;
        LinearLayoutManager viewModelLayoutManagerGet = null;
        ObservableField<LinearLayoutManager> viewModelLayoutManagerObservableField = null;
        ObservableField<ENewsAdapter> viewModelAdapterObservableField = null;

        // All four bits share the mask 0xf, so any change re-reads both fields instead of only the
        // one that changed.
        if ((dirtyFlags & 0xfL) != 0) {



                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapterObservableField = viewModel.adapterObservableField;
                    // read viewModel.layoutManager
                    viewModelLayoutManagerObservableField = viewModel.layoutManagerObservableField;
                }
                // Re-registering on every pass moves observation to the current view model's
                // fields. When viewModel is null, both slots are registered with null.
                updateRegistration(0, viewModelAdapterObservableField);
                updateRegistration(1, viewModelLayoutManagerObservableField);


                if (viewModelAdapterObservableField != null) {
                    // read viewModel.adapter.get()
                    viewModelAdapterGet = viewModelAdapterObservableField.get();
                }
                if (viewModelLayoutManagerObservableField != null) {
                    // read viewModel.layoutManager.get()
                    viewModelLayoutManagerGet = viewModelLayoutManagerObservableField.get();
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Both values go to the recycler view together. Each is null when viewModel or its
            // field is null, or when the field holds no value.
            RecyclerViewBindingAdapter.adapterCommand(this.recyclerView, viewModelLayoutManagerGet, viewModelAdapterGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.adapter
        flag 1 (0x2L): viewModel.layoutManager
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
