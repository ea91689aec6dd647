/*
 * Drives a card-style home screen: a header built from tags fetched over HTTP and a paged vertical
 * list of food recipes whose items open a recipe detail page. initData binds the view model, sets
 * up the list's decoration, layout manager and adapter, and registers itself as the
 * refresh/load-more listener. initBizData then requests the tags and triggers an automatic
 * refresh. Refresh and load-more both go through getFoodSupplementSelection and share the page
 * counter, so a refresh asks for page 0 and the next load-more asks for page 1.
 */
package cn.belrivel.foods.common.videmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.belrivel.base.base.BaseViewModel;
import cn.belrivel.base.util.DisplayUtil;
import cn.belrivel.ecooklocalbase.router.RecipeRouter;
import cn.belrivel.foods.R;
import cn.belrivel.foods.common.adapter.EComplementaryFoodAdapter;
import cn.belrivel.foods.common.api.EComplementaryFoodApi;
import cn.belrivel.foods.common.entity.CardStyleHomeHeader;
import cn.belrivel.foods.common.entity.EComplementaryFoodTag;
import cn.belrivel.foods.common.entity.FoodSupplementSelection;
import cn.belrivel.foods.common.widget.HomeItemDecoration;
import cn.belrivel.foods.databinding.FragmentCardStyleHomeBinding;
import cn.belrivel.http.HttpCallBack;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CardStyleHomeViewModel extends BaseViewModel implements OnRefreshLoadMoreListener {

    /**
     * The data-binding layout reads the adapter, layout manager and header from these fields.
     */
    public final ObservableField<EComplementaryFoodAdapter> adapterObservableField = new ObservableField<>();
    public final ObservableField<LinearLayoutManager> layoutManagerObservableField = new ObservableField<>();

    public final ObservableField<CardStyleHomeHeader> homeHeaderObservableField = new ObservableField<>();

    /**
     * Next page index to request. Only a successful response increments it, so a failed load-more
     * retries the same page.
     */
    private int page = 0;

    /**
     * Set in initData. initBizData and the callbacks use it, so they must run after initData.
     */
    private FragmentCardStyleHomeBinding binding;

    public CardStyleHomeViewModel(Context context) {
        super(context);
    }

    @Override
    public void initData() {
        binding = (FragmentCardStyleHomeBinding) getBinding();
        binding.setHome(this);
        // Spacing of 16dp converted to pixels. HomeItemDecoration gives the item at adapter
        // position 1 extra space above and below.
        binding.recyclerView.addItemDecoration(new HomeItemDecoration(DisplayUtil.dp2px(context, 16)));
        layoutManagerObservableField.set(new LinearLayoutManager(context));
        EComplementaryFoodAdapter foodAdapter = new EComplementaryFoodAdapter(context, EComplementaryFoodAdapter.EComplementaryFoodLayout.ITEM_HOR);
        foodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SensorsDataAutoTrackHelper.trackBaseQuickAdapterOnItemClick(adapter, view, position);
                FoodSupplementSelection.ListBean item = foodAdapter.getItem(position);
                // Items without an id are ignored rather than routed to the detail page.
                if (null == item || TextUtils.isEmpty(item.getId())) {
                    return;
                }
                RecipeRouter.jump2Detail(context, item.getId());
            }
        });
        adapterObservableField.set(foodAdapter);
        binding.refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initBizData() {
        getHomeTags();
        // The automatic refresh ends in onRefresh, which loads the first page.
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // 1 marks an append. The current page value is sent unchanged.
        getFoodSupplementSelection(1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 0;
        getFoodSupplementSelection(0);
    }

    private void getHomeTags() {
        EComplementaryFoodApi.getHomeTags(EComplementaryFoodApi.CLASS_ID, new HttpCallBack<EComplementaryFoodTag>(context) {
            @Override
            public void onSuccess(EComplementaryFoodTag bean) {
                // The header is replaced on either outcome. On error it is built with a null tag
                // list.
                homeHeaderObservableField.set(new CardStyleHomeHeader(context, bean.getList()));
            }

            @Override
            public void onError(int code, String msg) {
                homeHeaderObservableField.set(new CardStyleHomeHeader(context, null));
            }
        });
    }

    private void getFoodSupplementSelection(int loadType) {
        // loadType is 0 for a refresh and 1 for load-more. The callback captures it and passes it
        // to the refresh layout together with the success and no-more-data flags.
        EComplementaryFoodApi.getFoodSupplementSelection(EComplementaryFoodApi.CLASS_ID, page, new HttpCallBack<FoodSupplementSelection>(context) {
            @Override
            public void onSuccess(FoodSupplementSelection bean) {
                List<FoodSupplementSelection.ListBean> list = bean.getList();
                if (list == null) {
                    // A missing list counts as a failed request, so the layout is finished with
                    // failure and the page stays unchanged.
                    onError(-1, "");
                    return;
                }
                // Taken before a refresh adds its title row.
                boolean noMoreData = list.isEmpty();
                EComplementaryFoodAdapter adapter = adapterObservableField.get();
                // If no adapter is set, the page counter still advances and the layout is still
                // finished.
                if (adapter != null) {
                    if (loadType == 0) {
                        // Section title item placed at the top of the list on refresh
                        FoodSupplementSelection.ListBean header = new FoodSupplementSelection.ListBean();
                        header.setName(context.getResources().getString(R.string.recommend_food));
                        header.setItemType(1);
                        // The title row goes into the returned list itself, so the adapter's new
                        // data starts with it. With 10 items from the server, the adapter holds 11
                        // rows and the first food item sits at position 1.
                        list.add(0, header);
                        adapter.setNewData(list);
                    } else {
                        adapter.addData(list);
                    }
                }
                page++;
                // Example: an empty first page gives noMoreData true, while the adapter shows the
                // title row alone.
                binding.refreshLayout.finish(loadType, true, noMoreData);
            }

            @Override
            public void onError(int code, String msg) {
                // Failure leaves both the adapter data and the page counter as they were.
                binding.refreshLayout.finish(loadType, false, false);
            }
        });
    }

}
