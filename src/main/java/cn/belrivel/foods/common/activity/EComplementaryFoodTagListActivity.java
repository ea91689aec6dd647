/*
 * Shows one tab per tag string passed in the intent, each backed by an
 * EComplementaryFoodTagListFragment for that tag. The screen title and the tab selected at start
 * also come from the intent. jumpHere packs these three extras, and initData unpacks them and
 * builds the pager adapter. If the tag list is missing or empty, initData closes the screen. Every
 * page change sends one analytics event.
 */
package cn.belrivel.foods.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.belrivel.base.base.BasePresenter;
import cn.belrivel.base.base.ui.BaseActivity;
import cn.belrivel.base.util.DisplayUtil;
import cn.belrivel.base.widget.TabViewPager;
import cn.belrivel.ecooklocalbase.manager.AnalyticsManager;
import cn.belrivel.foods.R;
import cn.belrivel.foods.common.fragment.EComplementaryFoodTagListFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 婴儿辅食——标签列表页
 */
public class EComplementaryFoodTagListActivity extends BaseActivity {

    private static final String TAGS = "TAGS";
    private static final String TITLE = "TITLE";
    private static final String POSITION = "POSITION";

    private TabViewPager tabViewPager;

    /**
     * Opens the screen with the first tab selected.
     */
    public static void jumpHere(Context context, List<String> tags, String title){
        EComplementaryFoodTagListActivity.jumpHere(context,tags,title,0);
    }
    public static void jumpHere(Context context, List<String> tags,String title,int position){
        Intent intent = new Intent(context,EComplementaryFoodTagListActivity.class);
        // The cast requires the list to be a Serializable implementation such as ArrayList; any
        // other List type throws ClassCastException here.
        intent.putExtra(TAGS, (Serializable) tags);
        intent.putExtra(TITLE,title);
        intent.putExtra(POSITION,position);
        context.startActivity(intent);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        tabViewPager = findViewById(R.id.tabViewPager);
        // Gives the tab strip 16dp of left padding in pixels, with no padding on the other sides.
        tabViewPager.getTabLayout().setPadding(DisplayUtil.dp2px(this,16),0,0,0);
    }

    @Override
    public void initListener() {
        tabViewPager.setSimplePagerChangedListener(new TabViewPager.SimplePagerChangedListener(){
            @Override
            public void onPageSelected(int position) {
                // The same event name is sent for every tab, with no tag or index attached.
                AnalyticsManager.instance().track("分类顶栏_table点击统计");
            }
        });
    }

    @Override
    public void initData() {
        setBaseTitle(getIntent().getStringExtra(TITLE));
        List<String> tags = (List<String>) getIntent().getSerializableExtra(TAGS);
        // Without at least one tag there is nothing to page, so the activity closes before
        // building an adapter.
        if(tags == null || tags.isEmpty()){
            finish();
            return;
        }
        int position = getIntent().getIntExtra(POSITION,0);

        List<TabViewPager.Tab> pagerTabs = new ArrayList<>();
        for (String tag : tags) {
            pagerTabs.add(new TabViewPager.Tab(tag,EComplementaryFoodTagListFragment.instance(tag)));
        }
        tabViewPager.setAdapter(new TabViewPager.TabAdapter(getSupportFragmentManager(),pagerTabs));
        // Selects the requested tab without scrolling animation; for example, position 2 with four
        // tags opens on the third tag. ViewPager clamps an out-of-range index to a valid tab.
        tabViewPager.getViewPager().setCurrentItem(position,false);

    }

    @Override
    public int contentView() {
        return R.layout.activity_complementary_food_tag;
    }

    @Override
    public BasePresenter initBasePresenter() {
        return null;
    }
}
