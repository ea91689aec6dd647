/*
 * Shows a paged list of featured complementary-food recipes with pull-to-refresh and load-more.
 * The page field is the shared cursor: onRefresh resets it to 0, and every successful response in
 * getFoodSupplementSelection advances it by one, so each load-more asks for the next page.
 * loadType 0 comes from refresh and replaces the adapter data, while 1 comes from load-more and
 * appends. Tapping a row opens the recipe detail screen for that row's id.
 */
package cn.belrivel.foods.common.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.belrivel.base.base.BasePresenter;
import cn.belrivel.base.base.ui.BaseFragment;
import cn.belrivel.base.util.DisplayUtil;
import cn.belrivel.base.widget.ImagesRecyclerView;
import cn.belrivel.base.widget.MySmartRefreshLayout;
import cn.belrivel.ecooklocalbase.router.RecipeRouter;
import cn.belrivel.ecooklocalbase.widget.LinearLayoutItemDecoration;
import cn.belrivel.foods.R;
import cn.belrivel.foods.common.adapter.EComplementaryFoodAdapter;
import cn.belrivel.foods.common.api.EComplementaryFoodApi;
import cn.belrivel.foods.common.entity.FoodSupplementSelection;
import cn.belrivel.http.HttpCallBack;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class NewSlideStyleHomeFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    private MySmartRefreshLayout refreshLayout;
    private ImagesRecyclerView recyclerView;
    private EComplementaryFoodAdapter foodAdapter;
    /**
     * Index of the next page to request, counting from zero. It is reset by onRefresh and advanced
     * only on success, so a failed load-more asks for the same page again.
     */
    private int page;

    public static NewSlideStyleHomeFragment instance() {
        return new NewSlideStyleHomeFragment();
    }

    @Override
    public int contentView() {
        return R.layout.fragment_new_slide_style_home;
    }

    @Override
    public BasePresenter initBasePresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = (MySmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (ImagesRecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Passes 16dp, converted to pixels for the device, to the item decoration.
        recyclerView.addItemDecoration(new LinearLayoutItemDecoration(DisplayUtil.dp2px(activity, 16)));
        foodAdapter = new EComplementaryFoodAdapter(activity, EComplementaryFoodAdapter.EComplementaryFoodLayout.ITEM_HOR);
        recyclerView.setAdapter(foodAdapter);
        // Starts the first load through onRefresh, after the adapter is attached.
        refreshLayout.autoRefresh();

        foodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reports the click to Sensors Data analytics before handling it.
                SensorsDataAutoTrackHelper.trackBaseQuickAdapterOnItemClick(adapter, view, position);
                FoodSupplementSelection.ListBean listBean = foodAdapter.getItem(position);
                // A missing item or an empty id is ignored, so no detail screen opens without a
                // recipe id.
                if (listBean != null && !TextUtils.isEmpty(listBean.getId())) {
                    RecipeRouter.jump2Detail(activity, listBean.getId());
                }
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getFoodSupplementSelection(1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting before the request makes a refresh fetch page 0, however far load-more had
        // gone.
        page = 0;
        getFoodSupplementSelection(0);
    }

    /**
     * 首页添加辅食精选数据
     */
    private void getFoodSupplementSelection(int loadType) {
        EComplementaryFoodApi.getFoodSupplementSelection(EComplementaryFoodApi.CLASS_ID, page, new HttpCallBack<FoodSupplementSelection>(activity) {
            @Override
            public void onSuccess(FoodSupplementSelection foodSupplementSelection) {
                List<FoodSupplementSelection.ListBean> foodSupplements = foodSupplementSelection.getList();
                // A null list is handled as a failure with code -1, so finish reports an
                // unsuccessful load.
                if (foodSupplements == null) {
                    onError(-1, "");
                    return;
                }
                // loadType is captured by the callback: 0 replaces the rows, and any other value
                // appends them.
                if (loadType == 0) {
                    foodAdapter.setNewData(foodSupplements);
                } else {
                    foodAdapter.addData(foodSupplements);
                }
                // Advanced only after the rows are applied. After a refresh returns page 0, page
                // becomes 1, so the next load-more requests page 1.
                page++;
                // The third argument is true only when this page had no items: for example, 10
                // items give false and 0 items give true.
                refreshLayout.finish(loadType, true, foodSupplements.isEmpty());
            }

            @Override
            public void onError(int code, String msg) {
                // Errors, including the null-list case above, leave both page and the adapter
                // untouched.
                refreshLayout.finish(loadType, false, false);
            }
        });
    }
}
