/*
 * Shows the view model's message LiveData in tvMsg, with a bitmask in mDirtyFlags recording which
 * inputs changed. Setting a view model, or a change reported for the message LiveData, sets a bit
 * and requests a rebind. executeBindings then takes and clears the flags under the lock and writes
 * tvMsg. A null message makes the text fall back to the network_progress_loading string and hides
 * the view (GONE). Any other message is shown and made VISIBLE.
 */
package com.dalletia.base.view.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalletia.base.view.BR;
import com.dalletia.base.view.R;

public class DialogProgressBarCircleBindingImpl extends DialogProgressBarCircleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null tables tell mapBindings that there are no included layouts and no extra id-mapped
        // views to look up.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogProgressBarCircleBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped: index 0 holds the root LinearLayout and index 1 holds tvMsg,
        // matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DialogProgressBarCircleBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags used to find views during mapping are cleared, and setRootTag then attaches
        // this binding to the root view.
        this.mboundView0.setTag(null);
        this.tvMsg.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass writes tvMsg even before any view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2, which falls inside the 0x7 mask that executeBindings checks, so
                // the next pass recomputes everything.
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
        // Only BR.viewModel is recognised, and other ids return false with nothing changed. A
        // value that is not a ProgressBarVM fails at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.dalletia.base.view.net.dialog.model.ProgressBarVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalletia.base.view.net.dialog.model.ProgressBarVM ViewModel) {
        // The field is set before the flag is raised, so the pass that requestRebind schedules
        // reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the message LiveData that executeBindings registers through
                // updateLiveDataRegistration(0, ...).
                return onChangeViewModelMessage((android.arch.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMessage(android.arch.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelMessage, int fieldId) {
        // Only BR._all marks flag 0 and reports the change. Any other field id returns false and
        // marks nothing.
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
            // Copying and zeroing under the lock means a change that arrives during this pass sets
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelMessageIsNull = false;
        java.lang.CharSequence viewModelMessage = null;
        int viewModelMessageIsNullViewVISIBLEViewGONE = 0;
        boolean viewModelMessageIsNotNull = false;
        com.dalletia.base.view.net.dialog.model.ProgressBarVM viewModel = mViewModel;
        android.arch.lifecycle.MutableLiveData<java.lang.CharSequence> viewModelMessage1 = null;

        // 0x7 covers flags 0 to 2: a changed message, a new view model, or invalidateAll. Any of
        // them recomputes everything.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.message
                    viewModelMessage1 = viewModel.getMessage();
                }
                // Points local field 0 at the current LiveData, or at null when there is no view
                // model, so later value changes reach onFieldChange.
                updateLiveDataRegistration(0, viewModelMessage1);


                if (viewModelMessage1 != null) {
                    // read viewModel.message.value
                    viewModelMessage = viewModelMessage1.getValue();
                }


                // read viewModel.message.value == null
                viewModelMessageIsNull = (viewModelMessage) == (null);
                // read viewModel.message.value != null
                viewModelMessageIsNotNull = (viewModelMessage) != (null);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelMessageIsNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelMessageIsNotNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.message.value == null ? @string/network_progress_loading : viewModel.message.value
                viewModelMessageIsNull = (viewModelMessage) == (null);
            // read viewModel.message.value != null ? View.VISIBLE : View.GONE
            viewModelMessageIsNullViewVISIBLEViewGONE = ((viewModelMessageIsNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModelMessageIsNull) {
                // The fallback string is set as the text, but visibility is GONE in this case, so
                // it is not shown.
                viewModelMessage = tvMsg.getResources().getString(R.string.network_progress_loading);
            }
            TextViewBindingAdapter.setText(this.tvMsg, viewModelMessage);
            this.tvMsg.setVisibility(viewModelMessageIsNullViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.message
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.message.value != null ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.message.value != null ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.message.value == null ? @string/network_progress_loading : viewModel.message.value
        flag 6 (0x40L): viewModel.message.value == null ? @string/network_progress_loading : viewModel.message.value
    flag mapping end*/
}
