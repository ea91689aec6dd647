/*
 * Main screen with a bottom RadioGroup and a ViewPager of tab fragments kept in step both ways.
 * Checking a radio button pages the ViewPager, and selecting a page checks the matching button,
 * sets the title, shows the search action only on the home page and logs an analytics event.
 * initListener and initData both use the views found in initView, so initView must run first.
 * initData fills fragmentList with home, video, news (left out in review mode) and more, and both
 * the pager adapter and getHomeTag read from that list. The class also hides the title bar in
 * landscape and needs two back presses within 2000 ms to exit.
 */
package cn.belrivel.foods.babyfood.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.belrivel.base.base.BasePresenter;
import cn.belrivel.base.base.ui.BaseFragment;
import cn.belrivel.base.widget.TitleBar;
import cn.belrivel.ecooklocalbase.activity.BaseMainActivity;
import cn.belrivel.ecooklocalbase.activity.SearchActivity;
import cn.belrivel.ecooklocalbase.config.CustomConfig;
import cn.belrivel.ecooklocalbase.manager.AnalyticsManager;
import cn.belrivel.enews.fragment.ENewsListFragment;
import cn.belrivel.evideo.fragment.EVideoListFragment;
import cn.belrivel.foods.R;
import cn.belrivel.foods.common.entity.HomeTagEntity;
import cn.belrivel.foods.common.fragment.CardStyleHomeFragment;
import cn.belrivel.foods.common.fragment.CardStyleMoreFragment;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BabyFoodMainActivity extends BaseMainActivity {

    private TitleBar.ImageAction searchAction;
    private RadioGroup rgMain;
    private ViewPager viewPager;
    /**
     * Cleared and refilled in initData. The adapter's page count and getHomeTag both depend on its
     * order.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * Time of the last back press. It starts at 0, so the first press always shows the toast
     * rather than exiting.
     */
    private long preTime;

    @Override
    public void initView(Bundle savedInstanceState) {
        rgMain = findViewById(R.id.rgMain);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    public void initListener() {
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The fixed indices 0 to 3 follow the order fragments are added in initData. Any
                // other checked id, rbMainMore included, goes to page 3.
                switch (checkedId) {
                    case R.id.rbMainHome:
                        viewPager.setCurrentItem(0, false);
                        break;
                    case R.id.rbMainVideo:
                        viewPager.setCurrentItem(1, false);
                        break;
                    case R.id.rbMainNews:
                        viewPager.setCurrentItem(2, false);
                        break;
                    default:
                        viewPager.setCurrentItem(3, false);
                        break;
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The tag is chosen by fragment type, not by position, so the title and button
                // stay correct when the news page is left out.
                HomeTagEntity homeTagEntity = getHomeTag(position);
                if (null != homeTagEntity) {
                    setBaseTitle(homeTagEntity.getTitle());
                    RadioButton radioButton = findViewById(homeTagEntity.getRadioButtonId());
                    // Checking the button also fires the RadioGroup listener above, which asks the
                    // pager to move to that page again.
                    radioButton.setChecked(true);
                    AnalyticsManager.instance().trackType("\u529f\u80fd\u680f_table", homeTagEntity.getTitle());
                }
                TitleBar baseTitleBar = getBaseTitleBar();
                if (null != baseTitleBar) {
                    View viewByAction = baseTitleBar.getViewByAction(searchAction);
                    if (null != viewByAction) {
                        // The search icon stays visible only on page 0, the home page.
                        viewByAction.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        setBaseTitle(getResources().getString(R.string.home));
        TitleBar.ActionList actionList = new TitleBar.ActionList();
        // Kept in a field so the page listener can find this action's view through
        // getViewByAction.
        searchAction = new TitleBar.ImageAction(R.drawable.icon_search) {
            @Override
            public void performAction(View view) {
                SearchActivity.jumpHereOnlyRecipe(BabyFoodMainActivity.this,null);
                AnalyticsManager.instance().track("\u9996\u9875_\u641c\u7d22\u680f");
            }
        };
        actionList.add(searchAction);
        addRightActions(actionList);
        setLeftVisible(false);
        fragmentList.clear();
        CardStyleHomeFragment fragment = CardStyleHomeFragment.instance();
        fragmentList.add(fragment);
        fragmentList.add(new EVideoListFragment());
        // In review mode the news fragment is not added and its button is hidden, leaving three
        // pages: home, video, more.
        if (!CustomConfig.instance().isReview(this)) {
            fragmentList.add(new ENewsListFragment());
        } else {
            findViewById(R.id.rbMainNews).setVisibility(View.GONE);
        }
        fragmentList.add(CardStyleMoreFragment.instance());
        // A limit of size minus 1 keeps every page in memory. For example, with 4 fragments, 3
        // pages stay offscreen and none is recreated.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });

        // Logs the home tab once for the page shown at start, because the page listener only
        // records later selections.
        AnalyticsManager.instance().trackType("\u529f\u80fd\u680f_table", getResources().getString(R.string.home));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the title bar and portrait shows it again. Any other orientation value
        // leaves it unchanged.
        if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            setBaseTitleVisible(true);
        } else if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            setBaseTitleVisible(false);
        }
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Leaving full-screen video takes priority, and that press does not count toward the exit
        // timer.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Example: presses at 10000 ms and 11500 ms differ by 1500, which is within 2000, so the
        // activity closes. Presses 2500 ms apart only show the toast.
        if (currentTime - preTime <= 2000) {
            super.onBackPressed();
        } else {
            toast(getResources().getString(R.string.exit_by_click_once));
        }
        // Updated on every press, so each toast restarts the 2000 ms window.
        preTime = currentTime;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking, paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Returns null when the position is outside fragmentList (the exception is caught) or when the
     * fragment type has no tab.
     */
    private HomeTagEntity getHomeTag(int position) {
        HomeTagEntity homeTagEntity = null;
        try {
            BaseFragment baseFragment = fragmentList.get(position);
            if (baseFragment instanceof CardStyleHomeFragment) {
                homeTagEntity = new HomeTagEntity(getResources().getString(R.string.home),
                        R.id.rbMainHome);
            } else if (baseFragment instanceof EVideoListFragment) {
                homeTagEntity = new HomeTagEntity(getResources().getString(R.string.video),
                        R.id.rbMainVideo);
            } else if (baseFragment instanceof ENewsListFragment) {
                homeTagEntity = new HomeTagEntity(getResources().getString(R.string.small_news),
                        R.id.rbMainNews);
            } else if (baseFragment instanceof CardStyleMoreFragment) {
                homeTagEntity = new HomeTagEntity(getResources().getString(R.string.more),
                        R.id.rbMainMore);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return homeTagEntity;
    }

    @Override
    public BasePresenter initBasePresenter() {
        // No presenter is used by this screen.
        return null;
    }

    @Override
    public int contentView() {
        return R.layout.babyfood_activity_main;
    }
}
