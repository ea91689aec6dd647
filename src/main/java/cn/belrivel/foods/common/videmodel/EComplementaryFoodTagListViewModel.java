/*
 * Shows a paged list of recipes for a single tag and opens a recipe's detail page when an item is
 * tapped. The tag passed to the constructor is the only entry of the tag list sent with each
 * request. initData binds the view model and installs the layout manager, adapter and listener,
 * and initBizData then triggers an automatic refresh. Refresh resets the page counter to 0.
 * Refresh and load-more both call getHomeTagsContentList, which replaces or appends the adapter
 * data and advances the page on success.
 */
package cn.belrivel.foods.common.videmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.belrivel.base.base.BaseViewModel;
import cn.belrivel.ecooklocalbase.router.RecipeRouter;
import cn.belrivel.foods.common.adapter.EComplementaryFoodTagContentAdapter;
import cn.belrivel.foods.common.api.EComplementaryFoodApi;
import cn.belrivel.foods.common.entity.EComplementaryFoodTagContent;
import cn.belrivel.foods.databinding.FragmentComplementaryFoodTagBinding;
import cn.belrivel.http.HttpCallBack;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class EComplementaryFoodTagListViewModel extends BaseViewModel implements OnRefreshLoadMoreListener {
    private FragmentComplementaryFoodTagBinding binding;
    private EComplementaryFoodTagContentAdapter contentAdapter;
    /**
     * Next page to request. Only a successful response increments it.
     */
    private int page = 0;
    /**
     * Load type of the latest request: 0 for refresh, 1 for load-more. The callback reads this
     * field rather than the method parameter.
     */
    private int loadType;
    public final ObservableField<LinearLayoutManager> layoutManagerObservableField = new ObservableField<>();
    public final ObservableField<EComplementaryFoodTagContentAdapter> adapterObservableField = new ObservableField<>();
    /**
     * Holds the single tag from the constructor; nothing else in the class changes it.
     */
    private List<String> tags = new ArrayList<>();


    public EComplementaryFoodTagListViewModel(Context context, String tag) {
        super(context);
        tags.clear();
        tags.add(tag);
    }

    @Override
    public void initData() {
        binding = (FragmentComplementaryFoodTagBinding) getBinding();
        binding.setViewModel(this);
        layoutManagerObservableField.set(new LinearLayoutManager(context));
        contentAdapter = new EComplementaryFoodTagContentAdapter(context, EComplementaryFoodTagContentAdapter.EComplementaryFoodLayout.ITEM_HOR);
        contentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SensorsDataAutoTrackHelper.trackBaseQuickAdapterOnItemClick(adapter, view, position);
                // Reads the tapped row by position from the adapter's data list and routes to the
                // detail page by its id.
                EComplementaryFoodTagContent.ListBean item = (EComplementaryFoodTagContent.ListBean) adapter.getData().get(position);
                RecipeRouter.jump2Detail(context, item.getId());
            }
        });
        adapterObservableField.set(contentAdapter);
        binding.refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initBizData() {
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getHomeTagsContentList(1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 0;
        getHomeTagsContentList(0);
    }

    private void getHomeTagsContentList( int loadType) {
        // Copied into the field before the request so the callback can read it through the outer
        // instance.
        this.loadType = loadType;
        EComplementaryFoodApi.getHomeTagsContentList(tags, page, new HttpCallBack<EComplementaryFoodTagContent>(context) {
            @Override
            public void onSuccess(EComplementaryFoodTagContent bean) {
                if (bean.getList() == null) {
                    // A null list counts as failure: the layout finishes unsuccessfully and the
                    // page stays unchanged.
                    onError(-1, null);
                    return;
                }
                EComplementaryFoodTagContentAdapter adapter = adapterObservableField.get();
                if (adapter != null) {
                    // Refresh replaces the whole list and load-more appends. Example: after a
                    // refresh of page 0 with 10 items, page is 1, and the next load-more requests
                    // page 1 and appends after those 10 rows.
                    if (EComplementaryFoodTagListViewModel.this.loadType == 0) {
                        adapter.setNewData(bean.getList());
                    } else {
                        adapter.addData(bean.getList());
                    }
                }
                page++;
                // An empty list reports that no more data is available.
                binding.refreshLayout.finish(EComplementaryFoodTagListViewModel.this.loadType, true, bean.getList().isEmpty());
            }

            @Override
            public void onError(int code, String msg) {
                // Failure leaves the data and the page as they were.
                binding.refreshLayout.finish(EComplementaryFoodTagListViewModel.this.loadType, false, false);
            }
        });
    }
}
