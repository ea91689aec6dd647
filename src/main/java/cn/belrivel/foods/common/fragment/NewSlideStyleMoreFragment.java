/*
 * Builds a screen with a fixed menu list whose rows open collections, store rating, about,
 * notification settings and language selection. Above the menu sits a three-column grid of food
 * tag groups, and below it a footer view. The tag grid is a nested RecyclerView added as the menu
 * adapter's header; it starts hidden and is shown only after a refresh returns at least one tag
 * group. Pull-to-refresh reloads the tags through getData, while load-more never fetches and is
 * finished at once.
 */
package cn.belrivel.foods.common.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.belrivel.base.base.BasePresenter;
import cn.belrivel.base.base.ui.BaseFragment;
import cn.belrivel.base.manager.AppManager;
import cn.belrivel.base.util.DisplayUtil;
import cn.belrivel.base.widget.MySmartRefreshLayout;
import cn.belrivel.ecooklocalbase.manager.AnalyticsManager;
import cn.belrivel.erecipe.activity.ERecipeCollectListActivity;
import cn.belrivel.foods.R;
import cn.belrivel.foods.common.activity.AboutMeActivity;
import cn.belrivel.foods.common.activity.EComplementaryFoodTagListActivity;
import cn.belrivel.foods.common.adapter.NewSlideStyleMoreAdapter;
import cn.belrivel.foods.common.adapter.TagKindAdapter;
import cn.belrivel.foods.common.api.EComplementaryFoodApi;
import cn.belrivel.foods.common.entity.EComplementaryFoodTag;
import cn.belrivel.http.HttpCallBack;

import com.dalletia.android.manage.notify.ui.NotificationConfigActivity;
import com.dalletia.language.LanguageManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class NewSlideStyleMoreFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    private MySmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Inflated in initView and attached as the menu's footer in initData.
     */
    private View footerView;
    /**
     * Nested grid of tag groups used as the menu list's header. It is built in initData, so it is
     * null before then.
     */
    private RecyclerView moreHeaderView;
    private TagKindAdapter tagKindAdapter;

    public static NewSlideStyleMoreFragment instance() {
        return new NewSlideStyleMoreFragment();
    }

    @Override
    public int contentView() {
        return R.layout.fragment_new_slide_style_more;
    }

    @Override
    public BasePresenter initBasePresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = (MySmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Inflated without a parent because the menu adapter, not this layout, hosts the view.
        footerView = LayoutInflater.from(activity).inflate(R.layout.item_new_slide_style_more_footer, null, false);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        NewSlideStyleMoreAdapter newSlideStyleMoreAdapter = new NewSlideStyleMoreAdapter(activity);
        newSlideStyleMoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SensorsDataAutoTrackHelper.trackBaseQuickAdapterOnItemClick(adapter, view, position);
                // Menu actions are chosen only by row position: 0 collections, 1 store rating, 2
                // about, 3 notification settings, 4 language picker. Any other position does
                // nothing, so reordering the adapter's rows requires changing this mapping.
                if (position == 0) {
                    jump2CollectActivity();
                } else if (position == 1) {
                    jump2ShopComment();
                } else if (position == 2) {
                    AboutMeActivity.jumpHere(getActivity());
                } else if (position == 3) {
                    NotificationConfigActivity.startNotificationConfigActivity(activity);
                } else if (position == 4) {
                    LanguageManager.getInstance().showLanguageSelectorDialog(activity);
                }
            }
        });
        recyclerView.setAdapter(newSlideStyleMoreAdapter);
        moreHeaderView = new RecyclerView(activity);
        // Three tags per row at a fixed height of 100dp. The negative top padding pulls the grid
        // up by 4dp.
        moreHeaderView.setLayoutManager(new GridLayoutManager(activity, 3));
        moreHeaderView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(activity, 100)));
        moreHeaderView.setPadding(0, -DisplayUtil.dp2px(activity, 4), 0, 0);
        // Starts with no data; getData fills it on each refresh.
        tagKindAdapter = new TagKindAdapter(activity, null);
        tagKindAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SensorsDataAutoTrackHelper.trackBaseQuickAdapterOnItemClick(adapter, view, position);
                // A missing item is only logged, and no screen opens.
                try {
                    EComplementaryFoodTag.ListBean bean = tagKindAdapter.getItem(position);
                    EComplementaryFoodTagListActivity.jumpHere(activity, bean.getTags(), bean.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        moreHeaderView.setAdapter(tagKindAdapter);
        // Hidden until a refresh reports at least one tag group, so an empty grid never takes up
        // its 100dp.
        moreHeaderView.setVisibility(View.GONE);
        newSlideStyleMoreAdapter.addHeaderView(moreHeaderView);
        newSlideStyleMoreAdapter.addFooterView(footerView);
        // Ends load-more (type 1) up front with the same arguments that onLoadMore uses, since
        // this screen has nothing to page.
        refreshLayout.finish(1, true, true);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The field is used instead of the parameter; the listener is registered only on that
        // layout.
        this.refreshLayout.finish(1, true, true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears the no-more-data state left by the load-more finish before loading again.
        refreshLayout.setNoMoreData(false);
        getData();
    }

    /**
     * 获取tag
     */
    private void getData() {
        EComplementaryFoodApi.getHomeTags(EComplementaryFoodApi.CLASS_ID, new HttpCallBack<EComplementaryFoodTag>(activity) {
            @Override
            public void onSuccess(EComplementaryFoodTag eComplementaryFoodTag) {
                refreshLayout.finish(0, true, true);
                // Replaces the grid contents with the returned groups, which may be null or empty.
                tagKindAdapter.setNewData(eComplementaryFoodTag.getList());
                // Visibility follows the item count. For example, 5 groups show the grid, and 0
                // hide it again.
                moreHeaderView.setVisibility(tagKindAdapter.getItemCount() <= 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the grid keeps its previous groups and visibility.
                refreshLayout.finish(0, true, true);
            }
        });
    }

    /**
     * 跳转到收藏
     */
    private void jump2CollectActivity() {
        ERecipeCollectListActivity.jumpHere(activity);
        // Records an analytics event with a type label after the screen is launched.
        // jump2ShopComment uses the same event name with a different label.
        AnalyticsManager.instance().trackType("\u66f4\u591a\u6a21\u5757_\u70b9\u51fb\u7edf\u8ba1", "\u6536\u85cf");
    }

    /**
     * 跳转到商店评分
     */
    private void jump2ShopComment() {
        // Opens the app's store listing through AppManager, then records the analytics event.
        AppManager.getAppManager().jump2AppShopDetail(activity);
        AnalyticsManager.instance().trackType("\u66f4\u591a\u6a21\u5757_\u70b9\u51fb\u7edf\u8ba1", "\u8bc4\u8bba");
    }

}
