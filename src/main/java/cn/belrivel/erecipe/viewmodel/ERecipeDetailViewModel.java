/*
 * Drives the recipe detail screen: initData binds this view model to the layout, builds the steps
 * list with a header and footer view attached, and sets up a function grid whose column count
 * depends on the user-module config. initBizData then fetches the recipe by id, and on success
 * stores it in recipeDetail. The click handlers, the video start and the local collect all read
 * recipeDetail, so before the fetch completes they return early or do nothing. After the detail
 * arrives, the related-recipes request fills the footer and the local favourite lookup updates the
 * grid. onDestroy tears down both views, clears the collect cache and disposes the two Rx
 * subscriptions.
 */
package cn.belrivel.erecipe.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.belrivel.base.base.BaseViewModel;
import cn.belrivel.base.listener.SingleClickListener;
import cn.belrivel.base.util.DisplayUtil;
import cn.belrivel.ecooklocalbase.config.CustomConfig;
import cn.belrivel.ecooklocalbase.entity.SearchScan;
import cn.belrivel.ecooklocalbase.manager.AnalyticsManager;
import cn.belrivel.ecooklocalbase.util.ImageUrlUtil;
import cn.belrivel.ecooklocalbase.util.SearchHistoryUtil;
import cn.belrivel.erecipe.R;
import cn.belrivel.erecipe.adapter.ERecipeDetailFunctionAdapter;
import cn.belrivel.erecipe.adapter.ERecipeStepsAdapter;
import cn.belrivel.erecipe.api.ERecipeApi;
import cn.belrivel.erecipe.databinding.ErecipeActivityRecipeDetailBinding;
import cn.belrivel.erecipe.entity.ERecipeCollection;
import cn.belrivel.erecipe.entity.ERecipeDetail;
import cn.belrivel.erecipe.entity.ERecipeDetailFunction;
import cn.belrivel.erecipe.entity.OtherAboutRecipe;
import cn.belrivel.erecipe.manager.ERecipeCollectManager;
import cn.belrivel.erecipe.widget.RecipeDetailFooterView;
import cn.belrivel.erecipe.widget.RecipeDetailHeaderView;
import cn.belrivel.http.HttpCallBack;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 菜谱详情
 */
public class ERecipeDetailViewModel extends BaseViewModel{

    /**
     * Minimum gap in milliseconds between accepted taps on the function grid; a tap at or under
     * 1000 ms after the last accepted one is dropped.
     */
    private static final long INTERVAL_TIME = 1000L;
    /**
     * State string the detail response must carry, together with non-null data, to be treated as a
     * success.
     */
    private static final String CODE200 = "200";
    private final String recipeId;
    /**
     * Set to the recipe's video URL when the header image is tapped; anything bound to this
     * observable field sees the change.
     */
    public final ObservableField<String> videoUrl = new ObservableField<>();

    public final ObservableField<LinearLayoutManager> stepLinearLayoutManager = new ObservableField<>();
    public final ObservableField<ERecipeStepsAdapter> stepAdapter = new ObservableField<>();

    public final ObservableField<GridLayoutManager> functionLinearLayoutManager = new ObservableField<>();
    public final ObservableField<ERecipeDetailFunctionAdapter> functionRecipesAdapter = new ObservableField<>();

    private RecipeDetailHeaderView headerView;
    private RecipeDetailFooterView footerView;
    private ErecipeActivityRecipeDetailBinding binding;

    private ERecipeDetail.DataBean recipeDetail;
    private Disposable collectDisposable;
    private Disposable collectFindDisposable;
    /**
     * Time of the last accepted function-grid tap; it starts at 0, so the first tap always passes
     * the interval check.
     */
    private long preMillis;
    /**
     * Screen-width image URL computed in setViewData; it stays null until the detail request
     * succeeds.
     */
    public String imageUrl;

    public ERecipeDetailViewModel(Context context, String recipeId) {
        super(context);
        this.recipeId = recipeId;
    }

    @Override
    public void initData() {
        // The cast assumes the base class inflated the recipe-detail layout; registering this view
        // model lets binding expressions read its observable fields.
        binding = (ErecipeActivityRecipeDetailBinding) getBinding();
        binding.setDetailViewModel(this);

        // 步骤的 recyclerView
        stepLinearLayoutManager.set(new LinearLayoutManager(context));
        ERecipeStepsAdapter stepsAdapter = new ERecipeStepsAdapter(context);
        stepAdapter.set(stepsAdapter);

        headerView = new RecipeDetailHeaderView(context);
        headerView.setStartVideoClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                startVideo();
            }
        });
        // The header sits above the step rows and the footer below them, so the whole page scrolls
        // as one list.
        stepsAdapter.addHeaderView(headerView);
        footerView = new RecipeDetailFooterView(context);
        stepsAdapter.addFooterView(footerView);

        // With the user module enabled the function grid gets four columns; without it, one.
        int spanCount = 1;
        if (CustomConfig.instance().getConfigInfo().isHasUserModule()) {
            spanCount = 4;
        }
        functionLinearLayoutManager.set(new GridLayoutManager(context, spanCount));

        ERecipeDetailFunctionAdapter functionAdapter = new ERecipeDetailFunctionAdapter(context);
        functionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                long currAliveMillis = System.currentTimeMillis();
                // Example: last accepted tap at 10,000 ms and a new tap at 10,800 gives 800 ≤
                // 1000, so it is ignored; a tap at 11,200 passes and preMillis becomes 11,200.
                if (currAliveMillis - preMillis <= INTERVAL_TIME) {
                    return;
                }
                preMillis = currAliveMillis;
                // The adapter is read back from the observable field; functionClick returns early
                // on a null item.
                ERecipeDetailFunction function = functionRecipesAdapter.get().getItem(position);
                functionClick(function);
            }
        });
        functionRecipesAdapter.set(functionAdapter);
    }

    @Override
    public void initBizData() {
        // Starts the network load; recipeDetail stays null until it succeeds.
        getRecipeDetailData();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (footerView != null) {
            footerView.destroy();
        }
        if (headerView != null) {
            headerView.destroy();
        }
        // Dropping the collect cache here means a later detail screen queries favourites afresh.
        ERecipeCollectManager.instance().clearCache();
        // Disposing stops a pending background lookup or save from updating the adapter or
        // toasting after teardown.
        if (collectDisposable != null) {
            collectDisposable.dispose();
            collectDisposable = null;
        }
        if (collectFindDisposable != null) {
            collectFindDisposable.dispose();
            collectFindDisposable = null;
        }
    }

    private void getRecipeDetailData() {
        // Loading stays visible until the related-recipes request finishes or the detail request
        // fails; a successful detail alone does not dismiss it.
        getIStatusUi().showLoading();

        ERecipeApi.getRecipeDetailById(recipeId, new HttpCallBack<ERecipeDetail>(context) {
            @Override
            public void onSuccess(ERecipeDetail bean) {
                // Missing data or a state other than "200" is routed through onError, which
                // dismisses loading in its error form.
                if (bean.getData() == null || !CODE200.equals(bean.getState())) {
                    onError(10003, bean.getMessage());
                    return;
                }

                // Stored first because saveScanHistory, setViewData and the later click handlers
                // all read recipeDetail.
                recipeDetail = bean.getData();
                saveScanHistory();
                getFunctionInfo();
                getOtherAboutRecipes();
                setViewData();

                AnalyticsManager.instance().track("菜谱详情页_浏览统计");
            }

            @Override
            public void onError(int code, String msg) {
                getIStatusUi().dismissLoading(true, code);
            }

        });

    }

    private void saveScanHistory() {        // 保存浏览历史
        // The video flag comes from whether the video URL is non-empty, and the entry is tagged
        // with the recipe type.
        SearchScan scan = new SearchScan(recipeDetail.getId(), recipeDetail.getImageid(), !TextUtils.isEmpty(recipeDetail.getVideourl()),
                recipeDetail.getTitle(), SearchHistoryUtil.TYPE_RECIPE, 0);
        SearchHistoryUtil.saveScanHistory(context, scan);
    }

    private void getFunctionInfo() {
        // The local favourites lookup runs only without the user module; with it, the grid's
        // collect state is not set here.
        if (!CustomConfig.instance().getConfigInfo().isHasUserModule()) {
            getCollectLocal();
        }
    }

    private void getCollectLocal() {
        collectFindDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // find runs on an io thread and yields true when a stored entry exists for
                // recipeId; the result reaches the adapter on the main thread.
                e.onNext(ERecipeCollectManager.instance().find(recipeId) != null);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) throws Exception {
                        functionRecipesAdapter.get().notifyCollectChanged(b);
                    }
                });
    }

    /**
     * 获取相关菜谱
     */
    private void getOtherAboutRecipes() {
        ERecipeApi.getOtherAboutRecipesById(recipeId, new HttpCallBack<OtherAboutRecipe>(context) {
            @Override
            public void onSuccess(OtherAboutRecipe bean) {
                // Dismisses the loading shown by getRecipeDetailData, whether or not any related
                // recipes came back.
                getIStatusUi().dismissLoading();
                // A null or empty list leaves the footer's related section untouched, since only
                // setOtherRecipes makes it visible.
                if (bean.getList() == null || bean.getList().isEmpty()) {
                    return;
                }
                footerView.setOtherRecipes(bean.getList());
            }

            @Override
            public void onError(int code, String msg) {
                getIStatusUi().dismissLoading();
            }
        });

    }

    private void setViewData() {
        // The image is requested at the full screen width to fill the header.
        imageUrl = ImageUrlUtil.getImageUrl(recipeDetail.getImageid(), DisplayUtil.getScreenWidth(context), false);
        headerView.setData(recipeDetail, imageUrl);

        // Replaces only the step rows; the header and footer stay attached to the adapter.
        stepAdapter.get().setNewData(recipeDetail.getStepList());
    }

    private void functionClick(ERecipeDetailFunction function) {
        // Taps that arrive before the detail has loaded are ignored.
        if (function == null || recipeDetail == null) {
            return;
        }
        // 1: 收藏
        if (function.getType() == 1) {
            collect(function);
        }
    }

    private void collect(ERecipeDetailFunction function) {
        // With the user module the toggle goes to collectRemote; otherwise it goes to the local
        // store.
        if (CustomConfig.instance().getConfigInfo().isHasUserModule()) {
            collectRemote(function);
        } else {
            collectLocal(function);
        }
    }

    private void collectLocal(final ERecipeDetailFunction function) {
        // The state is captured at tap time so the toggle and toast match it. Example: checked
        // true leads to delete, and on success the item becomes unchecked and the cancel-success
        // toast is shown.
        final boolean checked = function.isChecked();
        collectDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Both branches yield a Boolean success flag from the collect manager on an io
                // thread.
                e.onNext(checked ? ERecipeCollectManager.instance().delete(recipeDetail.getId()) :
                        ERecipeCollectManager.instance().save(ERecipeCollection.copy(recipeDetail)));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) throws Exception {
                        // On failure the checked flag is left as it was, so the grid still
                        // reflects the stored state.
                        if (b) {
                            function.setChecked(!checked);
                            functionRecipesAdapter.get().notifyDataSetChanged();
                            toast(context.getResources().getString(checked ? R.string.erecipe_cancel_collect_success : R.string.erecipe_collect_success));
                        } else {
                            toast(context.getResources().getString(checked ? R.string.erecipe_cancel_collect_failed : R.string.erecipe_collect_failed));
                        }
                    }
                });
    }

    private void collectRemote(final ERecipeDetailFunction function) {
    }

    private void startVideo() {
        // Before the detail loads, tapping the image changes nothing here.
        if (recipeDetail != null) {
            videoUrl.set(recipeDetail.getVideourl());
        }
    }

}
