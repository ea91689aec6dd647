/*
 * Implements the binding for the video list fragment layout by passing the view model's layout
 * manager and adapter to the recycler view. Pending changes are bits in mDirtyFlags: 0x1 for the
 * layout manager field, 0x2 for the adapter field, 0x4 for a new view model and 0x8 from
 * invalidateAll. Each setter or field change sets its bit and asks for a rebind. executeBindings
 * then takes and clears the flags under the instance lock, re-registers both observable fields and
 * calls RecyclerViewBindingAdapter.adapterCommand.
 */
package cn.belrivel.evideo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import cn.belrivel.evideo.BR;

public class EvideoFragmentEvideoListBindingImpl extends EvideoFragmentEvideoListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no includes and no extra id map, mapBindings fills a two-entry array from the
        // layout's tagged views: index 0 is the refresh layout and index 1 is the recycler view.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public EvideoFragmentEvideoListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private EvideoFragmentEvideoListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (cn.belrivel.evideo.widget.VideosRecyclerView) bindings[1]
            , (cn.belrivel.base.widget.MySmartRefreshLayout) bindings[0]
            );
        // Tags used to find the views during mapping are cleared once the views are stored.
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first binding pass applies the current view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the flags with 0x8 loses no pending work, because executeBindings acts
                // on any bit within 0xf.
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
        // Only the eVideoList variable is known; any other id returns false, so the caller can
        // tell that this layout has no such variable.
        if (BR.eVideoList == variableId) {
            setEVideoList((cn.belrivel.evideo.viewmodel.EVideoListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEVideoList(@Nullable cn.belrivel.evideo.viewmodel.EVideoListViewModel EVideoList) {
        this.mEVideoList = EVideoList;
        synchronized(this) {
            // Bit 0x4 records that the view model was replaced; notifyPropertyChanged reports the
            // @Bindable property to its observers before the rebind is requested.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.eVideoList);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 are the slots that executeBindings registers with updateRegistration for the
        // layout manager field and the adapter field.
        switch (localFieldId) {
            case 0 :
                return onChangeEVideoListLinearLayoutManagerObservableField((android.databinding.ObservableField<android.support.v7.widget.LinearLayoutManager>) object, fieldId);
            case 1 :
                return onChangeEVideoListAdapterObservableField((android.databinding.ObservableField<cn.belrivel.evideo.adapter.EVideoListAdapter>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEVideoListLinearLayoutManagerObservableField(android.databinding.ObservableField<android.support.v7.widget.LinearLayoutManager> EVideoListLinearLayoutManagerObservableField, int fieldId) {
        // Only a whole-value change (BR._all) sets the bit; returning true makes the base class
        // schedule a rebind, and any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEVideoListAdapterObservableField(android.databinding.ObservableField<cn.belrivel.evideo.adapter.EVideoListAdapter> EVideoListAdapterObservableField, int fieldId) {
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
            // Reading and clearing the flags under the lock means changes arriving during this
            // pass set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.belrivel.evideo.viewmodel.EVideoListViewModel eVideoList = mEVideoList;
        android.databinding.ObservableField<android.support.v7.widget.LinearLayoutManager> eVideoListLinearLayoutManagerObservableField = null;
        android.databinding.ObservableField<cn.belrivel.evideo.adapter.EVideoListAdapter> eVideoListAdapterObservableField = null;
        android.support.v7.widget.LinearLayoutManager eVideoListLinearLayoutManager = null;
        cn.belrivel.evideo.adapter.EVideoListAdapter eVideoListAdapter = null;

        // The mask 0xf covers all four bits, so any single change re-reads both fields rather than
        // only the one that changed.
        if ((dirtyFlags & 0xfL) != 0) {


            // With no view model, both fields stay null.
            if (eVideoList != null) {
                // read eVideoList.linearLayoutManagerObservableField
                eVideoListLinearLayoutManagerObservableField = eVideoList.linearLayoutManagerObservableField;
                // read eVideoList.adapterObservableField
                eVideoListAdapterObservableField = eVideoList.adapterObservableField;
            }
            // Passing null unregisters a slot; passing a different field moves the slot's listener
            // to it, so the old view model's fields stop triggering rebinds.
            updateRegistration(0, eVideoListLinearLayoutManagerObservableField);
            updateRegistration(1, eVideoListAdapterObservableField);


            if (eVideoListLinearLayoutManagerObservableField != null) {
                // read eVideoList.linearLayoutManagerObservableField.get()
                eVideoListLinearLayoutManager = eVideoListLinearLayoutManagerObservableField.get();
            }
            if (eVideoListAdapterObservableField != null) {
                // read eVideoList.adapterObservableField.get()
                eVideoListAdapter = eVideoListAdapterObservableField.get();
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Both values reach adapterCommand even when they are null, for example before a view
            // model is set.
            cn.belrivel.base.binding.RecyclerViewBindingAdapter.adapterCommand(this.recyclerView, eVideoListLinearLayoutManager, eVideoListAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
