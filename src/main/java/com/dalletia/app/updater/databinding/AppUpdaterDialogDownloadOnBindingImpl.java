/*
 * Binds the download-on dialog's Group visibility to the view model's downloadOnVisible LiveData
 * and handles no clicks. As in the other dialog bindings, setViewModel sets bit 0x2, a LiveData
 * change sets 0x1 and invalidateAll sets 0x4, each followed by a rebind request. executeBindings
 * clears the bits and treats all three alike, since its only work is rereading the LiveData and
 * updating the group.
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

public class AppUpdaterDialogDownloadOnBindingImpl extends AppUpdaterDialogDownloadOnBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Change bits; the constructor's invalidateAll immediately replaces the all-ones starting
     * value with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AppUpdaterDialogDownloadOnBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // mapBindings gathers the 3 bound views from the inflated roots for the private
        // constructor.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }
    private AppUpdaterDialogDownloadOnBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Array index to field: 0 title, 1 content, 2 group; one observable slot is reserved for
        // the visibility LiveData.
        super(bindingComponent, roots[0]
            , 1
            , (Group) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[0]
            );
        this.groupUpgradeDownloadOn.setTag(null);
        this.tvDownloadOnPreviewContent.setTag(null);
        this.tvDownloadOnPreviewTitle.setTag(null);
        this.setRootTag(roots);
        // Runs an initial pass so the group is bound, with a null value until a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no listeners to attach, 0x4 only causes the visibility reread, through the
                // 0x7 mask.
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
            // Bit 0x2 (0x2 & 0x7 = 2) makes the next pass read the new view model's LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDownloadOnVisible((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDownloadOnVisible(MutableLiveData<Boolean> ViewModelDownloadOnVisible, int fieldId) {
        // Only BR._all marks bit 0x1 and reports the change as relevant; other field ids are
        // ignored.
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
        // Flags are snapshotted and cleared under the lock, so changes made during the pass are
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean viewModelDownloadOnVisibleGetValue = null;
        BaseUpgradeVersionVM viewModel = mViewModel;
        MutableLiveData<Boolean> viewModelDownloadOnVisible = null;

        // A null view model yields a null LiveData and a null value, which are still passed on
        // below.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.downloadOnVisible
                    viewModelDownloadOnVisible = viewModel.getDownloadOnVisible();
                }
                updateLiveDataRegistration(0, viewModelDownloadOnVisible);


                if (viewModelDownloadOnVisible != null) {
                    // read viewModel.downloadOnVisible.getValue()
                    viewModelDownloadOnVisibleGetValue = viewModelDownloadOnVisible.getValue();
                }
        }
        // The same mask as above is tested again; it holds whenever the read above ran, so the
        // group is updated on every pass that has bits set.
        if ((dirtyFlags & 0x7L) != 0) {

            AppUpdaterBinding.appUpdaterBindGroupVisible(this.groupUpgradeDownloadOn, viewModelDownloadOnVisibleGetValue);
        }
    }
}
