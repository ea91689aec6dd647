/*
 * Home screen with a bottom RadioGroup and a ViewPager of three fragments (home cards, video list,
 * more), kept in step in both directions. initView finds the views, initListener wires the two
 * listeners, and initData builds fragmentList and the adapter. The listeners read fragmentList
 * through getHomeTag, which turns a page position into a title and button id. On each page change
 * the page listener updates the title, reports the tab to analytics and shows the search action
 * only on page 0. Back must be pressed twice within two seconds to leave.
 */
package cn.belrivel.foods.yuerfushi.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.belrivel.base.base.BasePresenter;
import cn.belrivel.base.base.ui.BaseActivity;
import cn.belrivel.base.base.ui.BaseFragment;
import cn.belrivel.base.widget.TitleBar;
import cn.belrivel.ecooklocalbase.activity.SearchActivity;
import cn.belrivel.ecooklocalbase.manager.AnalyticsManager;
import cn.belrivel.enews.fragment.ENewsListFragment;
import cn.belrivel.evideo.fragment.EVideoListFragment;
import cn.belrivel.foods.R;
import cn.belrivel.foods.common.entity.HomeTagEntity;
import cn.belrivel.foods.common.fragment.CardStyleHomeFragment;
import cn.belrivel.foods.common.fragment.CardStyleMoreFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class YuerfushiMainActivity extends BaseActivity {
    /**
     * 搜索按钮
     */
    private TitleBar.ImageAction searchAction;
    /**
     * 内容容器
     */
    private ViewPager viewPager;
    /**
     * 底部按钮组
     */
    private RadioGroup rgMain;
    /**
     * 首页Fragment列表
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * Time in ms of the previous back press. It starts at 0, so the first press always only shows
     * the toast.
     */
    private long preTime;

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public int contentView() {
        return R.layout.babyfood_activity_main;
    }

    @Override
    public BasePresenter initBasePresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rgMain = (RadioGroup) findViewById(R.id.rgMain);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    public void initListener() {
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Button ids map to fixed pages. The default branch covers the more button, page
                // 2, since the news button is hidden and has no page. Each branch logs the click
                // to the analytics SDK before switching pages without animation.
                switch (checkedId) {
                    case R.id.rbMainHome:
                        HomeTagEntity homeTagEntity = getHomeTag(0);
                        SensorsDataAutoTrackHelper.trackViewOnClick(findViewById(homeTagEntity.getRadioButtonId()));
                        viewPager.setCurrentItem(0, false);
                        break;
                    case R.id.rbMainVideo:
                        homeTagEntity = getHomeTag(1);
                        SensorsDataAutoTrackHelper.trackViewOnClick(findViewById(homeTagEntity.getRadioButtonId()));
                        viewPager.setCurrentItem(1, false);
                        break;
                    default:
                        homeTagEntity = getHomeTag(2);
                        SensorsDataAutoTrackHelper.trackViewOnClick(findViewById(homeTagEntity.getRadioButtonId()));
                        viewPager.setCurrentItem(2, false);
                        break;
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                HomeTagEntity homeTagEntity = getHomeTag(position);

                // Checking the button here fires the group listener above, which asks for the page
                // already shown, so a swipe and a tap end in the same state.
                if (null != homeTagEntity) {
                    //设置标题
                    setBaseTitle(homeTagEntity.getTitle());
                    //设置底部按钮
                    ((RadioButton) findViewById(homeTagEntity.getRadioButtonId())).setChecked(true);

                    //埋点上报
                    AnalyticsManager.instance().trackType("\u529f\u80fd\u680f_table", homeTagEntity.getTitle());
                }
                // The search action only exists after initData has added it, hence the null
                // checks. It shows on page 0 and hides on every other page.
                TitleBar baseTitleBar = getBaseTitleBar();
                if (baseTitleBar != null) {
                    View searchView = baseTitleBar.getViewByAction(searchAction);
                    if (searchView != null) {
                        searchView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        //设置标题
        setBaseTitle(getResources().getString(R.string.home));

        //添加搜索按钮
        TitleBar.ActionList actionList = new TitleBar.ActionList();
        // Kept in a field so the page listener can find this action's view and toggle it.
        searchAction = new TitleBar.ImageAction(R.drawable.icon_search) {
            @Override
            public void performAction(View view) {
                SearchActivity.jumpHereOnlyRecipe(YuerfushiMainActivity.this, null);
                AnalyticsManager.instance().track("\u9996\u9875_\u641c\u7d22\u680f");
            }
        };
        actionList.add(searchAction);

        addRightActions(actionList);

        //设置返回按钮不可见
        setLeftVisible(false);

        //添加Fragment列表
        fragmentList.clear();
        // The list is cleared first so a second initData call adds no duplicate pages. The add
        // order fixes page indices 0, 1 and 2, which the button mapping relies on.
        fragmentList.add(CardStyleHomeFragment.instance());
        fragmentList.add(new EVideoListFragment());
        fragmentList.add(CardStyleMoreFragment.instance());

        // No news fragment is added, so its button is hidden to keep buttons and pages matched.
        findViewById(R.id.rbMainNews).setVisibility(View.GONE);


        // With 3 pages the limit is 2, so every fragment stays alive while switching tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);

        //设置ViewPager适配器
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        //首页上报
        AnalyticsManager.instance().trackType("\u529f\u80fd\u680f_table", getResources().getString(R.string.home));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the title bar and portrait shows it; other orientation values leave it
        // as it is.
        if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            setBaseTitleVisible(true);
        } else if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            setBaseTitleVisible(false);
        }
    }

    /**
     * 双击退出
     */
    public void onBackPressed() {
        // If a video is in full screen, back only leaves full screen.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        long ts = System.currentTimeMillis();
        // Example: presses at 10000 and 11500 ms differ by 1500, so the second one exits. Presses
        // at 10000 and 13000 only toast again and restart the window.
        if (ts - preTime <= 2000) {
            super.onBackPressed();
        } else {
            toast(getResources().getString(R.string.exit_by_click_once));
        }
        preTime = ts;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics SDK can time this screen.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Derives the tag from the fragment's type, not its position, so reordering fragmentList keeps
     * tags right. A position outside the list throws inside the try and yields null, as does a
     * type no branch matches.
     */
    private HomeTagEntity getHomeTag(int position) {
        HomeTagEntity homeTagEntity = null;
        try {
            BaseFragment baseFragment = fragmentList.get(position);
            if (baseFragment instanceof CardStyleHomeFragment) {
                homeTagEntity = new HomeTagEntity(getResources().getString(R.string.home), R.id.rbMainHome);
            } else if (baseFragment instanceof EVideoListFragment) {
                homeTagEntity = new HomeTagEntity(getResources().getString(R.string.video), R.id.rbMainVideo);
            } else if (baseFragment instanceof ENewsListFragment) {
                homeTagEntity = new HomeTagEntity(getResources().getString(R.string.small_news), R.id.rbMainNews);
            } else if (baseFragment instanceof CardStyleMoreFragment) {
                homeTagEntity = new HomeTagEntity(getResources().getString(R.string.more), R.id.rbMainMore);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return homeTagEntity;
    }
}
