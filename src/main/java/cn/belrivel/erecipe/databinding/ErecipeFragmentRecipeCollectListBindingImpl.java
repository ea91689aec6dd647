/*
 * Connects the collect view model to a single list. The view model and its adapter and layout
 * manager observables each set a dirty bit, and executeBindings reads their current values and
 * passes them to RecyclerViewBindingAdapter.adapterCommand. Bit 0x1 is the adapter field, 0x2 the
 * layout manager field, 0x4 a new view model and 0x8 a full invalidation. The single mask 0xf
 * covers all four, so any change re-reads both observables and rebinds the list.
 */
package cn.belrivel.erecipe.databinding;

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
import cn.belrivel.erecipe.BR;
import cn.belrivel.erecipe.adapter.ERecipeCollectListAdapter;
import cn.belrivel.erecipe.viewmodel.ERecipeCollectListViewModel;

public class ErecipeFragmentRecipeCollectListBindingImpl extends ErecipeFragmentRecipeCollectListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is found by id; both come from the bindings mapping, the refresh layout at index
        // 0 and the list at index 1.
        sViewsWithIds = null;
    }

    public ErecipeFragmentRecipeCollectListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots in the bindings array, matching the two views handed to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ErecipeFragmentRecipeCollectListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 also matches the observable slots 0 and 1 registered in executeBindings.
        super(bindingComponent, root, 2
            , (ImagesRecyclerView) bindings[1]
            , (MySmartRefreshLayout) bindings[0]
            );
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // The first pass runs even with no view model, in which case the list receives a null
        // layout manager and adapter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, so it replaces the initial all-ones value; 0x8 lies
                // inside mask 0xf.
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
        // Only collectViewModel is accepted; any other id returns false.
        boolean variableSet = true;
        if (BR.collectViewModel == variableId) {
            setCollectViewModel((ERecipeCollectListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCollectViewModel(@Nullable ERecipeCollectListViewModel CollectViewModel) {
        this.mCollectViewModel = CollectViewModel;
        synchronized(this) {
            // 0x4 makes the next pass re-read both fields from the new model and move the
            // listeners to them.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.collectViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases 0 and 1 must match the slot ids used with updateRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeCollectViewModelAdapterObservableField((ObservableField<ERecipeCollectListAdapter>) object, fieldId);
            case 1 :
                return onChangeCollectViewModelLayoutManagerObservableField((ObservableField<LinearLayoutManager>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCollectViewModelAdapterObservableField(ObservableField<ERecipeCollectListAdapter> CollectViewModelAdapterObservableField, int fieldId) {
        // Only a whole-value change sets the bit and returns true to request a rebind; other field
        // ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCollectViewModelLayoutManagerObservableField(ObservableField<LinearLayoutManager> CollectViewModelLayoutManagerObservableField, int fieldId) {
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
            // The flags are read and cleared together under the lock, so bits set during binding
            // schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<ERecipeCollectListAdapter> collectViewModelAdapterObservableField = null;
        LinearLayoutManager collectViewModelLayoutManagerObservableFieldGet = null;
        ObservableField<LinearLayoutManager> collectViewModelLayoutManagerObservableField = null;
        ERecipeCollectListAdapter collectViewModelAdapterObservableFieldGet = null;
        ERecipeCollectListViewModel collectViewModel = mCollectViewModel;

        if ((dirtyFlags & 0xfL) != 0) {

                    if (collectViewModel != null) {
                        // read collectViewModel.adapterObservableField
                        collectViewModelAdapterObservableField = collectViewModel.adapterObservableField;
                        // read collectViewModel.layoutManagerObservableField
                        collectViewModelLayoutManagerObservableField = collectViewModel.layoutManagerObservableField;
                    }
                    // With a null model both registrations receive null, which removes listeners
                    // left from an earlier model.
                    updateRegistration(0, collectViewModelAdapterObservableField);
                    updateRegistration(1, collectViewModelLayoutManagerObservableField);


                    if (collectViewModelAdapterObservableField != null) {
                        // read collectViewModel.adapterObservableField.get()
                        collectViewModelAdapterObservableFieldGet = collectViewModelAdapterObservableField.get();
                    }
                    if (collectViewModelLayoutManagerObservableField != null) {
                        // read collectViewModel.layoutManagerObservableField.get()
                        collectViewModelLayoutManagerObservableFieldGet = collectViewModelLayoutManagerObservableField.get();
                    }
        }
        // Uses the same mask as the read block, so the list is updated whenever its values were
        // re-read.
        if ((dirtyFlags & 0xfL) != 0) {

            RecyclerViewBindingAdapter.adapterCommand(this.recyclerView, collectViewModelLayoutManagerObservableFieldGet, collectViewModelAdapterObservableFieldGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
