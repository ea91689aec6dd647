/*
 * Shows a vertical, paged list of recommended recipes with pull-to-refresh and load-more. initData
 * sets up the list, decoration and adapter, then calls autoRefresh to start the first refresh.
 * Refresh and load-more both go through getFoodSupplementSelection. It requests the current page
 * for CLASS_ID and on success replaces or appends the adapter data and advances page. The page
 * counter is the only state shared between the refresh callbacks and the network callback.
 */
package cn.belrivel.foods.common.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.belrivel.base.base.BasePresenter;
import cn.belrivel.base.base.ui.BaseFragment;
import cn.belrivel.base.util.DisplayUtil;
import cn.belrivel.base.widget.MySmartRefreshLayout;
import cn.belrivel.ecooklocalbase.router.RecipeRouter;
import cn.belrivel.foods.R;
import cn.belrivel.foods.common.adapter.EComplementaryFoodAdapter;
import cn.belrivel.foods.common.api.EComplementaryFoodApi;
import cn.belrivel.foods.common.entity.FoodSupplementSelection;
import cn.belrivel.foods.common.widget.BBFSDQHomeItemDecoration;
import cn.belrivel.http.HttpCallBack;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class IosStyleHomeFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    private RecyclerView recyclerView;
    private EComplementaryFoodAdapter foodAdapter;
    private MySmartRefreshLayout refreshLayout;
    /**
     * Next page to request. A refresh loads page 0 and leaves 1, and the following load-more
     * requests 1 and leaves 2.
     */
    private int page;

    public static IosStyleHomeFragment instance() {
        return new IosStyleHomeFragment();
    }

    @Override
    public int contentView() {
        return R.layout.fragment_ios_style_home;
    }

    @Override
    public BasePresenter initBasePresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Items are separated by a spacing of 24dp converted to pixels.
        recyclerView.addItemDecoration(new BBFSDQHomeItemDecoration(DisplayUtil.dp2px(activity, 24)));
        foodAdapter = new EComplementaryFoodAdapter(activity, EComplementaryFoodAdapter.EComplementaryFoodLayout.ITEM_VER);
        foodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SensorsDataAutoTrackHelper.trackBaseQuickAdapterOnItemClick(adapter, view, position);
                FoodSupplementSelection.ListBean item = foodAdapter.getItem(position);
                // Items that are null or have an empty id are ignored instead of opening a detail
                // page.
                if (item != null && !TextUtils.isEmpty(item.getId())) {
                    RecipeRouter.jump2Detail(activity, item.getId());
                }
            }
        });
        recyclerView.setAdapter(foodAdapter);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more uses the current counter unchanged, because the last success already advanced
        // it.
        getFoodSupplementSelection(1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset before the request so that a refresh always fetches page 0.
        page = 0;
        getFoodSupplementSelection(0);
    }

    /**
     * @param loadType 0 刷新，1 加载更多
     */
    private void getFoodSupplementSelection(final int loadType) {
        EComplementaryFoodApi.getFoodSupplementSelection(EComplementaryFoodApi.CLASS_ID, page, new HttpCallBack<FoodSupplementSelection>(activity) {
            @Override
            public void onSuccess(FoodSupplementSelection foodSupplementSelection) {
                List<FoodSupplementSelection.ListBean> listBeans = foodSupplementSelection.getList();
                if (listBeans == null) {
                    // A missing list counts as a failure, so the layout finishes unsuccessfully
                    // and page is not advanced.
                    onError(-1, null);
                    return;
                }
                if (loadType == 0) {
                    // A refresh replaces the adapter data, and a load-more appends to it.
                    foodAdapter.setNewData(listBeans);
                } else {
                    foodAdapter.addData(listBeans);
                }
                // Advances even when the returned list is empty.
                page ++;
                // Passes the load type, success, and whether the returned list was empty.
                refreshLayout.finish(loadType, true, listBeans.isEmpty());
            }

            @Override
            public void onError(int errorCode, String message) {
                // On failure page is unchanged, so the next load-more requests the same page
                // again.
                refreshLayout.finish(loadType, false, false);
            }
        });
    }
}
