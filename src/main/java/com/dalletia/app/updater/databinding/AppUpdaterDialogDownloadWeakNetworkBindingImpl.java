/*
 * Concrete binding for the weak-network download dialog: it shows or hides the Group from the view
 * model's downloadWeakNetworkVisible LiveData and routes the cancel and setting clicks to the view
 * model. Changes arrive through setViewModel or onFieldChange, and each sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits under the object lock
 * and updates only the views they affect. Bit 1 marks the LiveData, bit 2 the model and bit 4 a
 * full invalidation.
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

public class AppUpdaterDialogDownloadWeakNetworkBindingImpl extends AppUpdaterDialogDownloadWeakNetworkBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Tagged with source id 1, which _internalCallbackOnClick maps to downloadWeakCancelOnClick.
     */
    @NonNull
    private final View.OnClickListener mCallback1;

    /**
     * Tagged with source id 2, which is dispatched to downloadWeakSettingOnClick.
     */
    @NonNull
    private final View.OnClickListener mCallback2;

    /**
     * Read and written only inside synchronized(this) blocks. A change flagged while
     * executeBindings runs is therefore kept for the next pass instead of being lost when the bits
     * are cleared.
     */
    private long mDirtyFlags;

    public AppUpdaterDialogDownloadWeakNetworkBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Five view slots are mapped from the layout. The private constructor picks them out by
        // index: slot 4 is the Group, 2 cancel, 1 description, 3 setting and 0 title.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }

    private AppUpdaterDialogDownloadWeakNetworkBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // A local field count of 1 matches the single observed LiveData, which executeBindings
        // registers as local field 0.
        super(bindingComponent, roots[0], 1, (Group)bindings[4], (TextView)bindings[2], (TextView)bindings[1], (TextView)bindings[3], (TextView)bindings[0]);
        this.mDirtyFlags = -1L;
        this.groupUpgradeDownloadComplete.setTag(null);
        this.tvDownloadWeakNetworkCancel.setTag(null);
        this.tvDownloadWeakNetworkDesc.setTag(null);
        this.tvDownloadWeakNetworkSetting.setTag(null);
        this.tvDownloadWeakNetworkTitle.setTag(null);
        this.setRootTag(roots);
        this.mCallback1 = new OnClickListener(this, 1);
        this.mCallback2 = new OnClickListener(this, 2);
        // Replaces the -1 set above with bit 4 alone, so the first executeBindings does the full
        // pass, click listeners included.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has work to do.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id changes nothing and returns
        // false.
        if (BR.viewModel == variableId) {
            this.setViewModel((BaseUpgradeVersionVM)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable BaseUpgradeVersionVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        // Observers of this binding are notified first, then executeBindings is scheduled; the new
        // model is read there, not here.
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeViewModelDownloadWeakNetworkVisible((MutableLiveData)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelDownloadWeakNetworkVisible(MutableLiveData<Boolean> ViewModelDownloadWeakNetworkVisible, int fieldId) {
        // Only a whole-value change (BR._all) of the LiveData sets bit 1 and returns true; any
        // other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;

                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Boolean viewModelDownloadWeakNetworkVisibleGet = null;
        BaseUpgradeVersionVM viewModel = this.mViewModel;
        // Mask 7 covers all three bits, so the visibility is recomputed whether the LiveData, the
        // model or everything changed.
        long dirtyFlagsAny0 = dirtyFlags & 7L;
        if (dirtyFlagsAny0 != 0L) {
            MutableLiveData<Boolean> downloadWeakNetworkVisible;
            if (viewModel != null) {
                downloadWeakNetworkVisible = viewModel.getDownloadWeakNetworkVisible();
            } else {
                downloadWeakNetworkVisible = null;
            }

            // Points local field 0 at the current model's LiveData, or at nothing when the model
            // is null, so later updates come back through onFieldChange with id 0.
            this.updateLiveDataRegistration(0, downloadWeakNetworkVisible);
            if (downloadWeakNetworkVisible != null) {
                viewModelDownloadWeakNetworkVisibleGet = downloadWeakNetworkVisible.getValue();
            }
        }

        if (dirtyFlagsAny0 != 0L) {
            // When the model or its LiveData is null, the Boolean passed here stays null.
            AppUpdaterBinding.appUpdaterBindGroupVisible(this.groupUpgradeDownloadComplete, viewModelDownloadWeakNetworkVisibleGet);
        }

        // The listeners are fixed objects, so they are attached only on a full invalidation and
        // not on every model change.
        if ((dirtyFlags & 4L) != 0L) {
            this.tvDownloadWeakNetworkCancel.setOnClickListener(this.mCallback1);
            this.tvDownloadWeakNetworkSetting.setOnClickListener(this.mCallback2);
        }

    }

    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        BaseUpgradeVersionVM viewModel;
        boolean viewModelNonNull0;

        switch(sourceId) {
            case 1:
                viewModel = this.mViewModel;
                viewModelNonNull0 = viewModel != null;
                if (viewModelNonNull0) {
                    viewModel.downloadWeakCancelOnClick(callbackArg);
                }

                return;
            // Case 2 has no return and falls into the empty default, which does nothing more.
            case 2:
                viewModel = this.mViewModel;
                viewModelNonNull0 = viewModel != null;
                if (viewModelNonNull0) {
                    viewModel.downloadWeakSettingOnClick(callbackArg);
                }
            default:
        }
    }
}
