/*
 * Shows the food tag categories as one vertical list that comes from a single request. initData
 * depends on the views bound in initView and on the listener set in initListener, because its
 * autoRefresh is what triggers the first onRefresh. Each refresh calls getTagsData, which turns
 * the returned groups into alternating header and tag rows for the adapter. Load-more never
 * fetches anything.
 */
package cn.belrivel.foods.common.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.belrivel.base.base.BasePresenter;
import cn.belrivel.base.base.ui.BaseFragment;
import cn.belrivel.base.listener.SingleClickListener;
import cn.belrivel.base.widget.MySmartRefreshLayout;
import cn.belrivel.ecooklocalbase.activity.SearchActivity;
import cn.belrivel.ecooklocalbase.manager.AnalyticsManager;
import cn.belrivel.foods.R;
import cn.belrivel.foods.common.adapter.IosStyleKindAdapter;
import cn.belrivel.foods.common.api.EComplementaryFoodApi;
import cn.belrivel.foods.common.entity.EComplementaryFoodTag;
import cn.belrivel.foods.common.entity.KindItem;
import cn.belrivel.http.HttpCallBack;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类
 *
 */
public class IosStyleKindFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * Bound in initView. Every callback below assumes it is non-null, so nothing here may run
     * before initView.
     */
    private MySmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Created in initData, and its contents are replaced wholesale on each successful refresh.
     */
    private IosStyleKindAdapter iosStyleKindAdapter;

    public static IosStyleKindFragment instance() {
        return new IosStyleKindFragment();
    }

    @Override
    public int contentView() {
        return R.layout.fragment_ios_style_kind;
    }

    @Override
    public BasePresenter initBasePresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = (MySmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(this);

        // Tapping the search field opens search with a null argument and then records an analytics
        // event.
        findViewById(R.id.etSearch).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                SearchActivity.jumpHereOnlyRecipe(activity, null);
                //统计搜索点击
                AnalyticsManager.instance().track("\u9996\u9875_\u641c\u7d22\u680f");
            }
        });
    }

    @Override
    public void initData() {
        iosStyleKindAdapter = new IosStyleKindAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(iosStyleKindAdapter);
        // Triggers the first onRefresh, so data loads without the user pulling the list.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // All categories arrive in one response, so load-more ends at once and marks the list as
        // having no more data.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getTagsData();
    }


    /**
     * 获取tag
     */
    private void getTagsData() {
        EComplementaryFoodApi.getHomeTags(EComplementaryFoodApi.CLASS_ID, new HttpCallBack<EComplementaryFoodTag>(activity) {
            @Override
            public void onSuccess(EComplementaryFoodTag eComplementaryFoodTag) {
                // The refresh is finished before the payload is inspected, so the refresh state
                // ends even when the list turns out to be empty.
                refreshLayout.finish(0, true, true);
                // A null or empty list leaves the adapter's previous rows in place and only shows
                // a toast.
                if (eComplementaryFoodTag.getList() != null && !eComplementaryFoodTag.getList().isEmpty()) {
                    List<EComplementaryFoodTag.ListBean> tempList = eComplementaryFoodTag.getList();
                    List<KindItem> adapterList = new ArrayList<>();
                    for (EComplementaryFoodTag.ListBean listBean : tempList) {
                        // Groups with null or empty tags are dropped. Each kept group becomes two
                        // rows: a type-0 row with the name and a type-1 row with the name and
                        // tags. For groups A (3 tags), B (none) and C (1 tag), the adapter gets
                        // [0:A, 1:A, 0:C, 1:C].
                        if (listBean.getTags() != null && !listBean.getTags().isEmpty()) {
                            adapterList.add(new KindItem(0, listBean.getName()));
                            KindItem kindItem = new KindItem(1, listBean.getName());
                            kindItem.setTags(listBean.getTags());
                            adapterList.add(kindItem);
                        }
                    }
                    // The rows are replaced rather than appended, since each refresh returns the
                    // complete set of groups.
                    iosStyleKindAdapter.setNewData(adapterList);
                } else {
                    toast(getResources().getString(R.string.has_no_more_data));
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Failure passes false as the second argument, unlike the success path, and the
                // old rows stay visible.
                refreshLayout.finish(0, false, true);
            }
        });
    }

}
