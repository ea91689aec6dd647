/*
 * Pushes four LiveData values of a BaseUpgradeVersionVM into the download dialog views. A
 * visibility flag goes onto the Group, a progress number onto the ProgressBar, and two strings
 * onto the TextViews. setViewModel, invalidateAll and onFieldChange each set bits in mDirtyFlags;
 * executeBindings later takes and clears those bits and refreshes only the views whose mask
 * matches. Each LiveData is re-registered under a fixed local field id from 0 to 3, so its changes
 * come back to onFieldChange with that id. The flag mapping comment at the end lists which bit
 * stands for which source.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalletia.app.updater.BR;
import com.dalletia.app.updater.binds.AppUpdaterBinding;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;

public class AppUpdaterDialogDownloadBindingImpl extends AppUpdaterDialogDownloadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public AppUpdaterDialogDownloadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Four is the number of bound views the mapped array must hold.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    private AppUpdaterDialogDownloadBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Local field count 4 gives one observer slot per LiveData. The casts rely on the array
        // order: the ProgressBar at 0, the two TextViews at 1 and 2, and the Group at 3.
        super(bindingComponent, roots[0], 4
            , (Group) bindings[3]
            , (ProgressBar) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.groupUpgradeDownload.setTag(null);
        this.progressUpgradeDownloadBar.setTag(null);
        this.tvUpgradeDownloadProgress.setTag(null);
        this.tvUpgradeDownloadSpeed.setTag(null);
        // Stores this binding on the roots so it can be found from them.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask tested in executeBindings, so after this all four
                // views are refreshed.
                mDirtyFlags = 0x20L;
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
            // 0x10 is in all four masks, so a new model re-reads and re-registers every LiveData
            // and updates every view.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, so case n must match the
        // LiveData registered under n; unknown slots return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpgradeDownloadVisible((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelDownloadProgress((MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelDownloadProgressText((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewModelDownloadSpeedText((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpgradeDownloadVisible(MutableLiveData<Boolean> ViewModelUpgradeDownloadVisible, int fieldId) {
        // Only BR._all, the id a LiveData change is reported with, marks the group dirty;
        // returning true tells the base class a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadProgress(MutableLiveData<Integer> ViewModelDownloadProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadProgressText(MutableLiveData<String> ViewModelDownloadProgressText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadSpeedText(MutableLiveData<String> ViewModelDownloadSpeedText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed under the lock, so a change that arrives during this
            // pass sets fresh bits and schedules another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<Boolean> viewModelUpgradeDownloadVisible = null;
        BaseUpgradeVersionVM viewModel = mViewModel;
        MutableLiveData<String> viewModelDownloadSpeedText = null;
        Integer viewModelDownloadProgressGetValue = null;
        Boolean viewModelUpgradeDownloadVisibleGetValue = null;
        MutableLiveData<Integer> viewModelDownloadProgress = null;
        String viewModelDownloadSpeedTextGetValue = null;
        int viewModelDownloadProgressUnboxGetValue = 0;
        MutableLiveData<String> viewModelDownloadProgressText = null;
        String viewModelDownloadProgressTextGetValue = null;

        // Mask 0x31 is this view's flag 0x1 plus the model flag 0x10 and the invalidate flag 0x20.
        // For example, after only the progress LiveData changes, the flags are 0x2: 0x2 & 0x31 is
        // 0, so this block is skipped, while 0x2 & 0x32 is 0x2, so only the ProgressBar is
        // refreshed.
        if ((dirtyFlags & 0x31L) != 0) {



                if (viewModel != null) {
                    // read viewModel.upgradeDownloadVisible
                    viewModelUpgradeDownloadVisible = viewModel.getUpgradeDownloadVisible();
                }
                // Runs even when the model is null, so passing null drops the observer on a
                // previous model's LiveData in slot 0.
                updateLiveDataRegistration(0, viewModelUpgradeDownloadVisible);


                if (viewModelUpgradeDownloadVisible != null) {
                    // read viewModel.upgradeDownloadVisible.getValue()
                    viewModelUpgradeDownloadVisibleGetValue = viewModelUpgradeDownloadVisible.getValue();
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {



                if (viewModel != null) {
                    // read viewModel.downloadProgress
                    viewModelDownloadProgress = viewModel.getDownloadProgress();
                }
                updateLiveDataRegistration(1, viewModelDownloadProgress);


                // When the model, the LiveData or its value is null, the Integer stays null and
                // safeUnbox below turns it into 0, so the bar is set to 0.
                if (viewModelDownloadProgress != null) {
                    // read viewModel.downloadProgress.getValue()
                    viewModelDownloadProgressGetValue = viewModelDownloadProgress.getValue();
                }


                // read ViewDataBinding.safeUnbox(viewModel.downloadProgress.getValue())
                viewModelDownloadProgressUnboxGetValue = ViewDataBinding.safeUnbox(viewModelDownloadProgressGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {



                if (viewModel != null) {
                    // read viewModel.downloadProgressText
                    viewModelDownloadProgressText = viewModel.getDownloadProgressText();
                }
                updateLiveDataRegistration(2, viewModelDownloadProgressText);


                if (viewModelDownloadProgressText != null) {
                    // read viewModel.downloadProgressText.getValue()
                    viewModelDownloadProgressTextGetValue = viewModelDownloadProgressText.getValue();
                }
        }
        if ((dirtyFlags & 0x38L) != 0) {



                if (viewModel != null) {
                    // read viewModel.downloadSpeedText
                    viewModelDownloadSpeedText = viewModel.getDownloadSpeedText();
                }
                updateLiveDataRegistration(3, viewModelDownloadSpeedText);


                if (viewModelDownloadSpeedText != null) {
                    // read viewModel.downloadSpeedText.getValue()
                    viewModelDownloadSpeedTextGetValue = viewModelDownloadSpeedText.getValue();
                }
        }
        // Each view is written under the same mask that gated its read, so a view never receives a
        // default that was not actually read.
        if ((dirtyFlags & 0x31L) != 0) {

            AppUpdaterBinding.appUpdaterBindGroupVisible(this.groupUpgradeDownload, viewModelUpgradeDownloadVisibleGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            AppUpdaterBinding.appUpdaterBindProgressBar(this.progressUpgradeDownloadBar, viewModelDownloadProgressUnboxGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.tvUpgradeDownloadProgress, viewModelDownloadProgressTextGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.tvUpgradeDownloadSpeed, viewModelDownloadSpeedTextGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.upgradeDownloadVisible
        flag 1 (0x2L): viewModel.downloadProgress
        flag 2 (0x4L): viewModel.downloadProgressText
        flag 3 (0x8L): viewModel.downloadSpeedText
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
