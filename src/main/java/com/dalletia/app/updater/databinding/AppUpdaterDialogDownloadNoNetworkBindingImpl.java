/*
 * Shows or hides the no-network dialog's Group from the view model's downloadNoNetworkVisible
 * LiveData, and forwards taps on the retry text to the view model. Changes are only recorded as
 * bits in mDirtyFlags (0x1 for a LiveData change, 0x2 for a new view model, 0x4 for a full
 * refresh) before a rebind is requested. executeBindings takes and clears those bits, rebinding
 * visibility for any of them and attaching the retry listener only on a full refresh. With a
 * single listener, the click callback ignores sourceId.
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

public class AppUpdaterDialogDownloadNoNetworkBindingImpl extends AppUpdaterDialogDownloadNoNetworkBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Retry listener created once; it calls back into this binding with id 1.
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    /**
     * Pending-change bits; the constructor's invalidateAll immediately replaces the all-ones start
     * with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AppUpdaterDialogDownloadNoNetworkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // mapBindings gathers the 4 bound views from the roots into the array the private
        // constructor unpacks.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    private AppUpdaterDialogDownloadNoNetworkBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Array index to field: 0 title, 1 desc, 2 retry, 3 group; one observable slot is reserved
        // for the visibility LiveData.
        super(bindingComponent, roots[0]
            , 1
            , (Group) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[0]
            );
        this.groupUpgradeDownloadComplete.setTag(null);
        this.tvDownloadNoNetworkDesc.setTag(null);
        this.tvDownloadNoNetworkRetry.setTag(null);
        this.tvDownloadNoNetworkTitle.setTag(null);
        // Associates this binding with the root so later lookups on that view return it.
        this.setRootTag(roots);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        // Queues the first pass, which attaches the retry listener and binds visibility even while
        // the view model is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier bits with 0x4, which the 0x7 check in executeBindings
                // also accepts, so a full refresh rebinds everything.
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
        // Any variable id other than viewModel returns false and leaves the binding untouched.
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
            // Example: a new view model sets 0x2, so the next pass rereads visibility (0x2 & 0x7
            // != 0) but keeps the existing listener (0x2 & 0x4 == 0).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only watched value, the LiveData registered during executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDownloadNoNetworkVisible((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDownloadNoNetworkVisible(MutableLiveData<Boolean> ViewModelDownloadNoNetworkVisible, int fieldId) {
        // Only BR._all sets 0x1 and returns true; other field ids return false and schedule
        // nothing.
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
        // Copying and clearing under the lock lets changes that arrive mid-pass set fresh bits for
        // the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean viewModelDownloadNoNetworkVisibleGetValue = null;
        BaseUpgradeVersionVM viewModel = mViewModel;
        MutableLiveData<Boolean> viewModelDownloadNoNetworkVisible = null;

        // A null view model leaves the LiveData null, so the group is bound with a null value
        // rather than skipped.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.downloadNoNetworkVisible
                    viewModelDownloadNoNetworkVisible = viewModel.getDownloadNoNetworkVisible();
                }
                // Moves the observation in slot 0 to the current LiveData, dropping the previous
                // one when the view model changed.
                updateLiveDataRegistration(0, viewModelDownloadNoNetworkVisible);


                if (viewModelDownloadNoNetworkVisible != null) {
                    // read viewModel.downloadNoNetworkVisible.getValue()
                    viewModelDownloadNoNetworkVisibleGetValue = viewModelDownloadNoNetworkVisible.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            AppUpdaterBinding.appUpdaterBindGroupVisible(this.groupUpgradeDownloadComplete, viewModelDownloadNoNetworkVisibleGetValue);
        }
        // The listener is set only on a full refresh; it reads mViewModel at click time, so it
        // stays valid across view model changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.tvDownloadNoNetworkRetry.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel.downloadNoNetworkRetryOnClick(callbackArg_0)
        BaseUpgradeVersionVM viewModel = mViewModel;
        // Reading mViewModel once means the null check and the call act on the same object; a tap
        // with no view model is ignored.
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.downloadNoNetworkRetryOnClick(callbackArg_0);
        }
    }
}
