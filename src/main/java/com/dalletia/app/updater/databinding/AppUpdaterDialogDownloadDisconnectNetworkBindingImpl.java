/*
 * Keeps the Group's visibility in step with the view model's downloadDisconnectNetworkVisible
 * LiveData for the disconnect-network dialog. It also routes taps on the cancel and setting texts
 * to the view model. setViewModel, invalidateAll and LiveData changes only set bits in mDirtyFlags
 * and request a rebind; executeBindings later consumes those bits and updates the views. Bit 0x1
 * means the LiveData changed, 0x2 means the view model was replaced, and 0x4 means a full refresh,
 * which is the only case that also installs the click listeners. Clicks come back through
 * _internalCallbackOnClick carrying the id given to each listener.
 */
package com.dalletia.app.updater.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.dalletia.app.updater.BR;
import com.dalletia.app.updater.binds.AppUpdaterBinding;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;
import com.dalletia.app.updater.generated.callback.OnClickListener;

public class AppUpdaterDialogDownloadDisconnectNetworkBindingImpl extends AppUpdaterDialogDownloadDisconnectNetworkBinding implements OnClickListener.Listener {

    /**
     * Both null: the layout has no included layouts and no extra id-mapped views, so mapBindings
     * only collects the bound views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Created once in the constructor; the number passed to each listener becomes sourceId in
     * _internalCallbackOnClick (1 for cancel, 2 for setting).
     */
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback4;
    /**
     * Pending-change bits; the all-ones starting value is replaced by 0x4 when the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AppUpdaterDialogDownloadDisconnectNetworkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // mapBindings collects the 5 bound views from the inflated roots into an array that the
        // private constructor casts to the typed fields.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }
    private AppUpdaterDialogDownloadDisconnectNetworkBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Array index to field: 0 title, 1 desc, 2 cancel, 3 setting, 4 group; the 1 reserves one
        // observable slot, which holds the visibility LiveData.
        super(bindingComponent, roots[0]
            , 1
            , (Group) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[0]
            );
        this.groupUpgradeDownloadComplete.setTag(null);
        this.tvDownloadDisconnectNetworkCancel.setTag(null);
        this.tvDownloadDisconnectNetworkDesc.setTag(null);
        this.tvDownloadDisconnectNetworkSetting.setTag(null);
        this.tvDownloadDisconnectNetworkTitle.setTag(null);
        // Associates this binding with the root view so that a later bind on that view can find
        // it.
        this.setRootTag(roots);
        // listeners
        mCallback5 = new OnClickListener(this, 2);
        mCallback4 = new OnClickListener(this, 1);
        // Schedules the first pass, so the listeners are attached and visibility is bound even
        // before a view model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any earlier bits; 0x4 alone still falls
                // inside the 0x7 mask, so the next pass rereads everything and reattaches the
                // listeners.
                mDirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is recognised; any other id returns false and changes
        // nothing.
        if (BR.viewModel == variableId) {
            setViewModel((BaseUpgradeVersionVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable BaseUpgradeVersionVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 alone makes executeBindings reread the LiveData and visibility (0x2 & 0x7 =
            // 2) but skip the listener block (0x2 & 0x4 = 0).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the LiveData registered in executeBindings, and it is the only slot the
        // constructor reserved.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDownloadDisconnectNetworkVisible((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDownloadDisconnectNetworkVisible(MutableLiveData<Boolean> ViewModelDownloadDisconnectNetworkVisible, int fieldId) {
        // Only BR._all marks bit 0x1; returning true reports the change as relevant, while any
        // other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean viewModelDownloadDisconnectNetworkVisibleGetValue = null;
        BaseUpgradeVersionVM viewModel = mViewModel;
        MutableLiveData<Boolean> viewModelDownloadDisconnectNetworkVisible = null;

        // Any of bits 0x1, 0x2 or 0x4 rereads the LiveData from the current view model; with a
        // null view model the LiveData stays null and the group receives null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.downloadDisconnectNetworkVisible
                    viewModelDownloadDisconnectNetworkVisible = viewModel.getDownloadDisconnectNetworkVisible();
                }
                // Points slot 0 at the LiveData the view model holds now, dropping any earlier
                // one, so watching follows a replaced view model.
                updateLiveDataRegistration(0, viewModelDownloadDisconnectNetworkVisible);


                if (viewModelDownloadDisconnectNetworkVisible != null) {
                    // read viewModel.downloadDisconnectNetworkVisible.getValue()
                    viewModelDownloadDisconnectNetworkVisibleGetValue = viewModelDownloadDisconnectNetworkVisible.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            AppUpdaterBinding.appUpdaterBindGroupVisible(this.groupUpgradeDownloadComplete, viewModelDownloadDisconnectNetworkVisibleGetValue);
        }
        // Listeners are attached only on a full refresh; because they read mViewModel at click
        // time, replacing the view model needs no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {

            this.tvDownloadDisconnectNetworkCancel.setOnClickListener(mCallback4);
            this.tvDownloadDisconnectNetworkSetting.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel.downloadDisconnectNetworkCancelOnClick(callbackArg_0)
        BaseUpgradeVersionVM viewModel = mViewModel;
        // mViewModel is read into locals up front, so the null check and the call use the same
        // object even if setViewModel runs meanwhile.
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.downloadDisconnectNetworkSettingOnClick(callbackArg_0)
        BaseUpgradeVersionVM viewModel1 = mViewModel;



        // sourceId 1 comes from mCallback4 on the cancel text and 2 from mCallback5 on the setting
        // text; with a null view model the tap does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel.downloadDisconnectNetworkCancelOnClick(callbackArg_0)
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.downloadDisconnectNetworkCancelOnClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // viewModel.downloadDisconnectNetworkSettingOnClick(callbackArg_0)
                viewModelJavaLangObjectNull = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel1.downloadDisconnectNetworkSettingOnClick(callbackArg_0);
                }
                break;
            }
        }
        return;
    }
}
