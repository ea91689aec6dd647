/*
 * Binds the upgrade-version dialog layout. It maps the root view tree into typed fields, holds
 * seven included sub-bindings (upgrade info, download, complete, in-progress, weak, no and
 * disconnected network), and pushes one view model into all of them. Shared state lives in
 * mDirtyFlags, a bitmask set by setViewModel, by changes to the view model's versionInfo LiveData
 * and by invalidateAll, and cleared by executeBindings under the object lock. executeBindings
 * reads the bits to choose what to refresh: the title and version text, the top image, or the
 * model handed to the includes. It then runs each include's own pending work, and the lifecycle
 * owner and invalidation are forwarded to every include so they stay in step with this binding.
 */
package com.dalletia.app.updater.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalletia.app.updater.BR;

public class AppUpdaterDialogUpgradeVersionBindingImpl extends AppUpdaterDialogUpgradeVersionBinding {

    /**
     * Describes the includes under the root (index 0): seven layout names, their slots 4 to 10 in
     * the bindings array, and their layout resources, all in matching order. The 14 is the total
     * slot count, also passed to mapBindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(
            14);
        sIncludes.setIncludes(0
            , new String[] {"app_updater_dialog_upgrade_info", "app_updater_dialog_download", "app_updater_dialog_download_complete", "app_updater_dialog_download_on", "app_updater_dialog_download_weak_network", "app_updater_dialog_download_no_network", "app_updater_dialog_download_disconnect_network"}
            , new int[] {4, 5, 6, 7, 8, 9, 10}
            , new int[] {com.dalletia.app.updater.R.layout.app_updater_dialog_upgrade_info, com.dalletia.app.updater.R.layout.app_updater_dialog_download,
                com.dalletia.app.updater.R.layout.app_updater_dialog_download_complete, com.dalletia.app.updater.R.layout.app_updater_dialog_download_on,
                com.dalletia.app.updater.R.layout.app_updater_dialog_download_weak_network, com.dalletia.app.updater.R.layout.app_updater_dialog_download_no_network,
                com.dalletia.app.updater.R.layout.app_updater_dialog_download_disconnect_network});
        // Views that have ids but no binding expressions land in slots 11 to 13; slots 0 to 3 are
        // the tagged views cast in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dalletia.app.updater.R.id.v_bottom_bg, 11);
        sViewsWithIds.put(com.dalletia.app.updater.R.id.v_bottom_bg_margin, 12);
        sViewsWithIds.put(com.dalletia.app.updater.R.id.v_padding, 13);
    }
    // views
    @NonNull
    private final com.dalletia.app.updater.databinding.AppUpdaterDialogUpgradeInfoBinding mboundView0;
    @NonNull
    private final com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadBinding mboundView01;
    @NonNull
    private final com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadCompleteBinding mboundView02;
    @NonNull
    private final com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadOnBinding mboundView03;
    @NonNull
    private final com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadWeakNetworkBinding mboundView04;
    @NonNull
    private final com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadNoNetworkBinding mboundView05;
    @NonNull
    private final com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadDisconnectNetworkBinding mboundView06;

    /**
     * mapBindings walks root once and fills a 14-slot array with views and included bindings
     * according to the two static tables; the private constructor then unpacks that array.
     */
    public AppUpdaterDialogUpgradeVersionBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private AppUpdaterDialogUpgradeVersionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot in the base class; slot 0 is the versionInfo
        // LiveData registered in executeBindings and dispatched in onFieldChange. Every array
        // index here must match the static tables.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            );
        // Clearing the tags drops the binding markers that mapBindings used to find these views.
        this.ivTop.setTag(null);
        this.layoutDialog.setTag(null);
        this.mboundView0 = (com.dalletia.app.updater.databinding.AppUpdaterDialogUpgradeInfoBinding) bindings[4];
        // setContainedBinding links each include to this binding as its parent.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadBinding) bindings[5];
        setContainedBinding(this.mboundView01);
        this.mboundView02 = (com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadCompleteBinding) bindings[6];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = (com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadOnBinding) bindings[7];
        setContainedBinding(this.mboundView03);
        this.mboundView04 = (com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadWeakNetworkBinding) bindings[8];
        setContainedBinding(this.mboundView04);
        this.mboundView05 = (com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadNoNetworkBinding) bindings[9];
        setContainedBinding(this.mboundView05);
        this.mboundView06 = (com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadDisconnectNetworkBinding) bindings[10];
        setContainedBinding(this.mboundView06);
        this.tvTitle.setTag(null);
        this.tvVersion.setTag(null);
        setRootTag(root);
        // Starting fully dirty makes the first executeBindings fill every view and hand the view
        // model to the includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so pending 0x1 or 0x2 bits are replaced. 0x4
                // alone still matches the 0x7 and 0x6 masks, so every section of executeBindings
                // runs, plus the 0x4-only top image.
                mDirtyFlags = 0x4L;
        }
        mboundView0.invalidateAll();
        mboundView01.invalidateAll();
        mboundView02.invalidateAll();
        mboundView03.invalidateAll();
        mboundView04.invalidateAll();
        mboundView05.invalidateAll();
        mboundView06.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first under the lock, then each include in order, returning at
            // the first one with work; false comes back only when all eight are clean.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        if (mboundView03.hasPendingBindings()) {
            return true;
        }
        if (mboundView04.hasPendingBindings()) {
            return true;
        }
        if (mboundView05.hasPendingBindings()) {
            return true;
        }
        if (mboundView06.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is handled; any other id returns false and leaves state unchanged. A
        // variable of the wrong type fails on the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.dalletia.app.updater.dialog.BaseUpgradeVersionVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dalletia.app.updater.dialog.BaseUpgradeVersionVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read versionInfo, re-set both texts and pass the new
            // model to all includes, but it does not reload the top image, which needs bit 0x4.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded so LiveData read inside the included layouts is observed under the same owner
        // as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
        mboundView03.setLifecycleOwner(lifecycleOwner);
        mboundView04.setLifecycleOwner(lifecycleOwner);
        mboundView05.setLifecycleOwner(lifecycleOwner);
        mboundView06.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, registered in executeBindings; any other id is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVersionInfo((android.arch.lifecycle.MutableLiveData<com.dalletia.app.updater.bean.AppVersionInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVersionInfo(android.arch.lifecycle.MutableLiveData<com.dalletia.app.updater.bean.AppVersionInfo> ViewModelVersionInfo, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1, which refreshes the two texts without
        // re-passing the model to the includes. Returning true tells the base class to schedule a
        // rebind.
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
        // Flags are copied and zeroed together under the lock, so changes arriving during the pass
        // set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;
        java.lang.String viewModelVersionInfoVersionTitle = null;
        java.lang.String viewModelVersionInfoVersionName = null;
        com.dalletia.app.updater.bean.AppVersionInfo viewModelVersionInfoGetValue = null;
        android.arch.lifecycle.MutableLiveData<com.dalletia.app.updater.bean.AppVersionInfo> viewModelVersionInfo1 = null;

        // Runs for any dirty bit. Each null along viewModel, versionInfo and its value leaves both
        // strings null. The LiveData is re-registered each time, so swapping view models moves
        // observation to the new versionInfo, or drops it when that is null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.versionInfo
                    viewModelVersionInfo1 = viewModel.getVersionInfo();
                }
                updateLiveDataRegistration(0, viewModelVersionInfo1);


                if (viewModelVersionInfo1 != null) {
                    // read viewModel.versionInfo.getValue()
                    viewModelVersionInfoGetValue = viewModelVersionInfo1.getValue();
                }


                if (viewModelVersionInfoGetValue != null) {
                    // read viewModel.versionInfo.getValue().versionTitle
                    viewModelVersionInfoVersionTitle = viewModelVersionInfoGetValue.versionTitle;
                    // read viewModel.versionInfo.getValue().versionName
                    viewModelVersionInfoVersionName = viewModelVersionInfoGetValue.versionName;
                }
        }
        // Runs only on full invalidation (the first pass or invalidateAll). The top image comes
        // from AppUpgradeSpec, not the view model, so setViewModel alone does not reload it.
        if ((dirtyFlags & 0x4L) != 0) {

            com.dalletia.app.updater.binds.AppUpdaterBinding.appUpdaterBindSrc(this.ivTop, com.dalletia.app.updater.internal.entity.AppUpgradeSpec.getUpgradeDialogTopPicture());
        }
        // For example, setViewModel leaves 0x2, and 0x2 & 0x6 is nonzero, so the includes get the
        // model. A versionInfo change leaves 0x1, and 0x1 & 0x6 is 0, so they are skipped.
        if ((dirtyFlags & 0x6L) != 0) {

                this.mboundView0.setViewModel(viewModel);
                this.mboundView01.setViewModel(viewModel);
                this.mboundView02.setViewModel(viewModel);
                this.mboundView03.setViewModel(viewModel);
                this.mboundView04.setViewModel(viewModel);
                this.mboundView05.setViewModel(viewModel);
                this.mboundView06.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x7L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelVersionInfoVersionTitle);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersion, viewModelVersionInfoVersionName);
        }
        // Includes run their own pending bindings in this same pass, after receiving the model
        // above.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView01);
        executeBindingsOn(mboundView02);
        executeBindingsOn(mboundView03);
        executeBindingsOn(mboundView04);
        executeBindingsOn(mboundView05);
        executeBindingsOn(mboundView06);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.versionInfo
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
