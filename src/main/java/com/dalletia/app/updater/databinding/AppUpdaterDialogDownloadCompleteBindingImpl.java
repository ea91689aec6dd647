/*
 * Binds a BaseUpgradeVersionVM to the download-complete views. Its downloadCompleteVisible
 * LiveData drives the Group's visibility, getInstallButtonText sets the TextView's text, and
 * clicks on that TextView go to the model's downloadCompleteInstallOnClick. In mDirtyFlags, bit
 * 0x1 means the LiveData changed, 0x2 means the model was replaced and 0x4 means invalidate all;
 * together they decide what executeBindings refreshes. Clicks reach _internalCallbackOnClick
 * through one OnClickListener made in the constructor, which reads the current model at click
 * time.
 */
package com.dalletia.app.updater.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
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

public class AppUpdaterDialogDownloadCompleteBindingImpl extends AppUpdaterDialogDownloadCompleteBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    @NonNull
    private final View.OnClickListener mCallback6;

    public AppUpdaterDialogDownloadCompleteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }
    private AppUpdaterDialogDownloadCompleteBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // One local field slot, for the LiveData; the bindings array holds the TextView at 0 and
        // the Group at 1.
        super(bindingComponent, roots[0], 1
            , (Group) bindings[1]
            , (TextView) bindings[0]
            );
        this.groupUpgradeDownloadComplete.setTag(null);
        this.tvDownloadCompleteFastInstall.setTag(null);
        setRootTag(roots);
        // listeners
        mCallback6 = new OnClickListener(this, 1);
        // The click listener is created just above, before invalidateAll, so it exists for the
        // first binding pass that attaches it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in every mask below, so every view is refreshed, including the listener
                // attachment that only this bit triggers.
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

    @Override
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
            // 0x2 refreshes the visibility and the text, but not the listener, which reads the
            // model itself on each click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered LiveData; any other id returns false and requests no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDownloadCompleteVisible((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDownloadCompleteVisible(MutableLiveData<Boolean> ViewModelDownloadCompleteVisible, int fieldId) {
        // Only BR._all, the id LiveData changes use, sets bit 0x1; returning true tells the base
        // class to rebind.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<Boolean> viewModelDownloadCompleteVisible = null;
        BaseUpgradeVersionVM viewModel = mViewModel;
        CharSequence viewModelInstallButtonText = null;
        Boolean viewModelDownloadCompleteVisibleGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.downloadCompleteVisible
                    viewModelDownloadCompleteVisible = viewModel.getDownloadCompleteVisible();
                }
                updateLiveDataRegistration(0, viewModelDownloadCompleteVisible);


                if (viewModelDownloadCompleteVisible != null) {
                    // read viewModel.downloadCompleteVisible.getValue()
                    viewModelDownloadCompleteVisibleGetValue = viewModelDownloadCompleteVisible.getValue();
                }
        }
        // Mask 0x6 leaves out 0x1, and getInstallButtonText is a plain getter with nothing
        // observed. A change in its result therefore shows only after the model is set again or
        // invalidateAll runs. Example: with flags 0x1 the Group updates but the text keeps its old
        // value.
        if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getInstallButtonText()
                    viewModelInstallButtonText = viewModel.getInstallButtonText();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            AppUpdaterBinding.appUpdaterBindGroupVisible(this.groupUpgradeDownloadComplete, viewModelDownloadCompleteVisibleGetValue);
        }
        // The listener object never changes, so it is attached only on a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.tvDownloadCompleteFastInstall.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.tvDownloadCompleteFastInstall, viewModelInstallButtonText);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        BaseUpgradeVersionVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        // The model is copied into a local once, so a setViewModel(null) between the check and the
        // call cannot cause a NullPointerException; with no model the click does nothing. sourceId
        // is not consulted, since only listener id 1 exists.
        if (viewModelJavaLangObjectNull) {




            viewModel.downloadCompleteInstallOnClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.downloadCompleteVisible
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
