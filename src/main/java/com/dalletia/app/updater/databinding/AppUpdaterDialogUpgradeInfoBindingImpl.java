/*
 * Concrete binding for the upgrade-info dialog. It fills the button labels from the view model's
 * negative and positive texts and the content from the versionDesc of its versionInfo LiveData. It
 * ties the cancel visibility and the Group visibility to two Boolean LiveData values. Setters and
 * LiveData callbacks set bits in mDirtyFlags (1 cancel visibility, 2 version info, 4 info
 * visibility, 8 model, 16 full invalidation) and request a rebind. executeBindings takes and
 * clears the bits, then refreshes each view only when its mask intersects them; clicks return
 * through _internalCallbackOnClick by source id.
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
import com.dalletia.app.updater.bean.AppVersionInfo;
import com.dalletia.app.updater.binds.AppUpdaterBinding;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;
import com.dalletia.app.updater.generated.callback.OnClickListener;

public class AppUpdaterDialogUpgradeInfoBindingImpl extends AppUpdaterDialogUpgradeInfoBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Source id 1, forwarded to upgradeInfoCancelOnClick.
     */
    @NonNull
    private final View.OnClickListener mCallback7;

    /**
     * Source id 2, forwarded to upgradeInfoConfirmOnClick.
     */
    @NonNull
    private final View.OnClickListener mCallback8;

    /**
     * Holds the bits listed above and is touched only inside synchronized(this), so flags raised
     * while executeBindings runs survive to the next pass.
     */
    private long mDirtyFlags;

    public AppUpdaterDialogUpgradeInfoBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Four slots are mapped: the private constructor takes slot 3 as the Group, 1 as cancel, 2
        // as confirm and 0 as content.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }

    private AppUpdaterDialogUpgradeInfoBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Three local fields, one per observed LiveData: 0 is cancel visibility, 1 version info
        // and 2 info visibility.
        super(bindingComponent, roots[0], 3, (Group)bindings[3], (TextView)bindings[1], (TextView)bindings[2], (TextView)bindings[0]);
        this.mDirtyFlags = -1L;
        this.groupUpgradeInfo.setTag(null);
        this.tvUpgradeInfoCancel.setTag(null);
        this.tvUpgradeInfoConfirm.setTag(null);
        this.tvUpgradeInfoContent.setTag(null);
        this.setRootTag(roots);
        this.mCallback8 = new OnClickListener(this, 2);
        this.mCallback7 = new OnClickListener(this, 1);
        // Overwrites the -1 above with 16 so the first pass is a full one; 16 on its own meets
        // every mask tested in executeBindings (24, 25, 26, 28).
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 16L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown variable ids are rejected with false and change nothing.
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
            this.mDirtyFlags |= 8L;
        }

        // Observers of the binding hear of the new model before the rebind is scheduled; the views
        // change only when executeBindings runs.
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId matches the index given to updateLiveDataRegistration; unknown ids report no
     * change.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeViewModelUpgradeDownloadCancelVisible((MutableLiveData)object, fieldId);
            case 1:
                return this.onChangeViewModelVersionInfo((MutableLiveData)object, fieldId);
            case 2:
                return this.onChangeViewModelUpgradeInfoVisible((MutableLiveData)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelUpgradeDownloadCancelVisible(MutableLiveData<Boolean> ViewModelUpgradeDownloadCancelVisible, int fieldId) {
        // Only BR._all, a whole-value change, sets bit 1 and returns true; other field ids are
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;

                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelVersionInfo(MutableLiveData<AppVersionInfo> ViewModelVersionInfo, int fieldId) {
        // Same rule, setting bit 2 so the content text is refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;

                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelUpgradeInfoVisible(MutableLiveData<Boolean> ViewModelUpgradeInfoVisible, int fieldId) {
        // Same rule, setting bit 4, which drives the Group visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;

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

        String viewModelVersionInfoVersionDesc = null;
        AppVersionInfo viewModelVersionInfoGet = null;
        int viewModelUpgradeDownloadCancelVisibleViewVISIBLEViewGONE = 0;
        CharSequence viewModelPositiveText = null;
        Boolean viewModelUpgradeInfoVisibleGet = null;
        BaseUpgradeVersionVM viewModel = this.mViewModel;
        // 31 spans bits 1 through 16; with none of them set every local keeps its default and no
        // view is touched.
        long dirtyFlagsAny0 = dirtyFlags & 31L;
        boolean viewModelUpgradeDownloadCancelVisibleGet;
        CharSequence viewModelNegativeText;
        if (dirtyFlagsAny0 != 0L) {
            // Mask 24 means a model change or a full rebind, and only then are the button texts
            // read. A LiveData-only change leaves them null but also skips applying them below.
            if ((dirtyFlags & 24L) != 0L && viewModel != null) {
                viewModelNegativeText = viewModel.getNegativeButtonText();
                viewModelPositiveText = viewModel.getPositiveButtonText();
            } else {
                viewModelNegativeText = null;
            }

            if ((dirtyFlags & 25L) != 0L) {
                MutableLiveData<Boolean> upgradeDownloadCancelVisible;
                if (viewModel != null) {
                    upgradeDownloadCancelVisible = viewModel.getUpgradeDownloadCancelVisible();
                } else {
                    upgradeDownloadCancelVisible = null;
                }

                this.updateLiveDataRegistration(0, upgradeDownloadCancelVisible);
                // safeUnbox turns a missing LiveData or a null value into false, which makes
                // cancel GONE; a value of true gives VISIBLE.
                viewModelUpgradeDownloadCancelVisibleGet = ViewDataBinding.safeUnbox(upgradeDownloadCancelVisible != null ? upgradeDownloadCancelVisible.getValue() : null);
                if ((dirtyFlags & 25L) != 0L) {
                    if (viewModelUpgradeDownloadCancelVisibleGet) {
                        dirtyFlags |= 64L;
                    } else {
                        dirtyFlags |= 32L;
                    }
                }

                viewModelUpgradeDownloadCancelVisibleViewVISIBLEViewGONE = viewModelUpgradeDownloadCancelVisibleGet ? View.VISIBLE : View.GONE;
            }

            // Example: only the versionInfo LiveData changes, so dirtyFlags is 2. Then 2 & 24 is 0
            // and the buttons are skipped, while 2 & 26 is 2 and versionDesc is read again and set
            // on the content.
            if ((dirtyFlags & 26L) != 0L) {
                MutableLiveData<AppVersionInfo> versionInfo;
                if (viewModel != null) {
                    versionInfo = viewModel.getVersionInfo();
                } else {
                    versionInfo = null;
                }

                // Points local field 1 at the current model's LiveData, or clears it when there is
                // none.
                this.updateLiveDataRegistration(1, versionInfo);
                if (versionInfo != null) {
                    viewModelVersionInfoGet = versionInfo.getValue();
                }

                // A null AppVersionInfo leaves the description null, and that null is what the
                // content view receives.
                if (viewModelVersionInfoGet != null) {
                    viewModelVersionInfoVersionDesc = viewModelVersionInfoGet.versionDesc;
                }
            }

            if ((dirtyFlags & 28L) != 0L) {
                MutableLiveData<Boolean> upgradeInfoVisible;
                if (viewModel != null) {
                    upgradeInfoVisible = viewModel.getUpgradeInfoVisible();
                } else {
                    upgradeInfoVisible = null;
                }

                // Local field 2 follows the model's upgradeInfoVisible LiveData.
                this.updateLiveDataRegistration(2, upgradeInfoVisible);
                if (upgradeInfoVisible != null) {
                    viewModelUpgradeInfoVisibleGet = upgradeInfoVisible.getValue();
                }
            }
        } else {
            viewModelUpgradeDownloadCancelVisibleGet = false;
            viewModelNegativeText = null;
        }

        // The Boolean may be null when the model or its LiveData is missing.
        if ((dirtyFlags & 28L) != 0L) {
            AppUpdaterBinding.appUpdaterBindGroupVisible(this.groupUpgradeInfo, viewModelUpgradeInfoVisibleGet);
        }

        // The listeners and the scrolling-movement call with true run only on a full invalidation,
        // since none of them depends on model data.
        if ((dirtyFlags & 16L) != 0L) {
            this.tvUpgradeInfoCancel.setOnClickListener(this.mCallback7);
            this.tvUpgradeInfoConfirm.setOnClickListener(this.mCallback8);
            AppUpdaterBinding.appUpdaterBindScrollingMovement(this.tvUpgradeInfoContent, true);
        }


        if ((dirtyFlags & 24L) != 0L) {
            TextViewBindingAdapter.setText(this.tvUpgradeInfoCancel, viewModelNegativeText);
            TextViewBindingAdapter.setText(this.tvUpgradeInfoConfirm, viewModelPositiveText);
        }

        // Uses the same mask 25 as the computation above, so the visibility applied is always the
        // value just computed.
        if ((dirtyFlags & 25L) != 0L) {
            this.tvUpgradeInfoCancel.setVisibility(viewModelUpgradeDownloadCancelVisibleViewVISIBLEViewGONE);
        }

        if ((dirtyFlags & 26L) != 0L) {
            TextViewBindingAdapter.setText(this.tvUpgradeInfoContent, viewModelVersionInfoVersionDesc);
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
                    viewModel.upgradeInfoCancelOnClick(callbackArg);
                }

                return;
            // Case 2 has no return and falls into the empty default.
            case 2:
                viewModel = this.mViewModel;
                viewModelNonNull0 = viewModel != null;
                if (viewModelNonNull0) {
                    viewModel.upgradeInfoConfirmOnClick(callbackArg);
                }
            default:
        }
    }
}
