/*
 * Connects the detail view model to two lists. When the model or one of its four observable fields
 * changes, a dirty bit is set and a rebind is requested. executeBindings later reads the current
 * adapters and layout managers and passes them to RecyclerViewBindingAdapter.adapterCommand. Bits
 * 0x1 and 0x2 track the step adapter and layout manager, 0x4 and 0x8 the function adapter and
 * layout manager, 0x10 a new view model and 0x20 a full invalidation. The step list reacts to mask
 * 0x33 and the function list to 0x3c, so a change in one group leaves the other list alone.
 */
package cn.belrivel.erecipe.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import cn.belrivel.base.binding.RecyclerViewBindingAdapter;
import cn.belrivel.base.widget.ImagesRecyclerView;
import cn.belrivel.erecipe.BR;
import cn.belrivel.erecipe.R;
import cn.belrivel.erecipe.adapter.ERecipeDetailFunctionAdapter;
import cn.belrivel.erecipe.adapter.ERecipeStepsAdapter;
import cn.belrivel.erecipe.viewmodel.ERecipeDetailViewModel;

public class ErecipeActivityRecipeDetailBindingImpl extends ErecipeActivityRecipeDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only flVideo is found by id, stored at index 3; indices 0 to 2 hold the root layout, the
        // step list and the function list, as the casts below show.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flVideo, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout constraintLayout;
    @NonNull
    private final RecyclerView functionRecyclerView;

    public ErecipeActivityRecipeDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps four views into the bindings array, which the private constructor splits between
        // the base class fields and this class's own fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ErecipeActivityRecipeDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 4 matches the observable slots 0 to 3 that updateRegistration uses in
        // executeBindings.
        super(bindingComponent, root, 4
            , (FrameLayout) bindings[3]
            , (ImagesRecyclerView) bindings[1]
            );
        this.constraintLayout = (ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.functionRecyclerView = (RecyclerView) bindings[2];
        this.functionRecyclerView.setTag(null);
        this.stepRecyclerView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds both lists even with no view model; with
        // a null model both lists receive a null adapter and layout manager.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned, not OR-ed, so it replaces the initial all-ones value;
                // 0x20 lies inside both 0x33 and 0x3c, so one invalidation refreshes both lists.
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
        // Returns false for any variable id other than detailViewModel, telling callers the
        // variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.detailViewModel == variableId) {
            setDetailViewModel((ERecipeDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDetailViewModel(@Nullable ERecipeDetailViewModel DetailViewModel) {
        this.mDetailViewModel = DetailViewModel;
        synchronized(this) {
            // 0x10 lies in both masks, so swapping the view model re-reads all four observables
            // and moves the listener registrations to the new model's fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.detailViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index given to updateRegistration in executeBindings, so cases
        // 0 to 3 must stay in step with those calls.
        switch (localFieldId) {
            case 0 :
                return onChangeDetailViewModelStepAdapter((ObservableField<ERecipeStepsAdapter>) object, fieldId);
            case 1 :
                return onChangeDetailViewModelStepLinearLayoutManager((ObservableField<LinearLayoutManager>) object, fieldId);
            case 2 :
                return onChangeDetailViewModelFunctionRecipesAdapter((ObservableField<ERecipeDetailFunctionAdapter>) object, fieldId);
            case 3 :
                return onChangeDetailViewModelFunctionLinearLayoutManager((ObservableField<GridLayoutManager>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailViewModelStepAdapter(ObservableField<ERecipeStepsAdapter> DetailViewModelStepAdapter, int fieldId) {
        // Only a whole-value change (BR._all, which ObservableField.set reports) sets the bit.
        // Returning true tells the base class a rebind is needed; other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailViewModelStepLinearLayoutManager(ObservableField<LinearLayoutManager> DetailViewModelStepLinearLayoutManager, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailViewModelFunctionRecipesAdapter(ObservableField<ERecipeDetailFunctionAdapter> DetailViewModelFunctionRecipesAdapter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailViewModelFunctionLinearLayoutManager(ObservableField<GridLayoutManager> DetailViewModelFunctionLinearLayoutManager, int fieldId) {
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
            // Copying and clearing the flags under the lock means changes that arrive during
            // binding set fresh bits and schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<ERecipeStepsAdapter> detailViewModelStepAdapter = null;
        ERecipeDetailViewModel detailViewModel = mDetailViewModel;
        ObservableField<ERecipeDetailFunctionAdapter> detailViewModelFunctionRecipesAdapter = null;
        ERecipeStepsAdapter detailViewModelStepAdapterGet = null;
        ObservableField<LinearLayoutManager> detailViewModelStepLinearLayoutManager = null;
        ERecipeDetailFunctionAdapter detailViewModelFunctionRecipesAdapterGet = null;
        LinearLayoutManager detailViewModelStepLinearLayoutManagerGet = null;
        GridLayoutManager detailViewModelFunctionLinearLayoutManagerGet = null;
        ObservableField<GridLayoutManager> detailViewModelFunctionLinearLayoutManager = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x33L) != 0) {

                    // A null view model leaves all four locals null, and updateRegistration with
                    // null drops any listener left in that slot from an earlier model.
                    if (detailViewModel != null) {
                        // read detailViewModel.stepAdapter
                        detailViewModelStepAdapter = detailViewModel.stepAdapter;
                        // read detailViewModel.stepLinearLayoutManager
                        detailViewModelStepLinearLayoutManager = detailViewModel.stepLinearLayoutManager;
                    }
                    // Registering before calling get() means a later set on either field fires
                    // onFieldChange for slot 0 or 1.
                    updateRegistration(0, detailViewModelStepAdapter);
                    updateRegistration(1, detailViewModelStepLinearLayoutManager);


                    if (detailViewModelStepAdapter != null) {
                        // read detailViewModel.stepAdapter.get()
                        detailViewModelStepAdapterGet = detailViewModelStepAdapter.get();
                    }
                    if (detailViewModelStepLinearLayoutManager != null) {
                        // read detailViewModel.stepLinearLayoutManager.get()
                        detailViewModelStepLinearLayoutManagerGet = detailViewModelStepLinearLayoutManager.get();
                    }
            }
            // Example: a set on functionRecipesAdapter marks 0x4. 0x4 & 0x3c is nonzero but 0x4 &
            // 0x33 is zero, so only the function observables are re-read and only
            // functionRecyclerView is updated.
            if ((dirtyFlags & 0x3cL) != 0) {

                    if (detailViewModel != null) {
                        // read detailViewModel.functionRecipesAdapter
                        detailViewModelFunctionRecipesAdapter = detailViewModel.functionRecipesAdapter;
                        // read detailViewModel.functionLinearLayoutManager
                        detailViewModelFunctionLinearLayoutManager = detailViewModel.functionLinearLayoutManager;
                    }
                    updateRegistration(2, detailViewModelFunctionRecipesAdapter);
                    updateRegistration(3, detailViewModelFunctionLinearLayoutManager);


                    if (detailViewModelFunctionRecipesAdapter != null) {
                        // read detailViewModel.functionRecipesAdapter.get()
                        detailViewModelFunctionRecipesAdapterGet = detailViewModelFunctionRecipesAdapter.get();
                    }
                    if (detailViewModelFunctionLinearLayoutManager != null) {
                        // read detailViewModel.functionLinearLayoutManager.get()
                        detailViewModelFunctionLinearLayoutManagerGet = detailViewModelFunctionLinearLayoutManager.get();
                    }
            }
        }
        if ((dirtyFlags & 0x3cL) != 0) {

            // The grid layout manager and the function adapter are passed together; either may be
            // null when the model or its field holds nothing.
            RecyclerViewBindingAdapter.adapterCommand(this.functionRecyclerView, detailViewModelFunctionLinearLayoutManagerGet, detailViewModelFunctionRecipesAdapterGet);
        }
        if ((dirtyFlags & 0x33L) != 0) {

            // The step list is updated only when a step bit, a new model or a full invalidation is
            // present.
            RecyclerViewBindingAdapter.adapterCommand(this.stepRecyclerView, detailViewModelStepLinearLayoutManagerGet, detailViewModelStepAdapterGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
