/*
 * Shows the home, news and more pages in a ViewPager, and keeps the pager and the rgMain
 * RadioGroup selecting the same tab. Checking a button moves the pager, and each selected page
 * checks its button and logs its title through AnalyticsManager. The news page is included only
 * when CustomConfig.isReview returns false, and the video button is always hidden. initView must
 * run before initListener and initData, since both use the rgMain and viewPager fields it sets.
 * The back key first leaves full-screen video and then needs a second press within two seconds to
 * exit.
 */
package cn.belrivel.foods.infantfood.activity;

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
import cn.belrivel.base.listener.SingleClickListener;
import cn.belrivel.ecooklocalbase.activity.BaseMainActivity;
import cn.belrivel.ecooklocalbase.activity.SearchActivity;
import cn.belrivel.ecooklocalbase.config.CustomConfig;
import cn.belrivel.ecooklocalbase.manager.AnalyticsManager;
import cn.belrivel.enews.fragment.ENewsListFragment;
import cn.belrivel.evideo.fragment.EVideoListFragment;
import cn.belrivel.foods.R;
import cn.belrivel.foods.common.entity.HomeTagEntity;
import cn.belrivel.foods.common.fragment.NewSlideStyleHomeFragment;
import cn.belrivel.foods.common.fragment.NewSlideStyleMoreFragment;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class InfantFoodMainActivity extends BaseMainActivity {

    /**
     * Pages in tab order, with two or three entries depending on isReview. A page's index is its
     * pager position.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * Time in milliseconds of the last back press. It starts at 0, so the first press only shows
     * the exit hint.
     */
    private long preTime;

    private RadioGroup rgMain;
    private ViewPager viewPager;

    private SingleClickListener clickListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Only the search icon leads to the recipe-only search and the search analytics event.
            if (R.id.ivSearch == v.getId()){
                SearchActivity.jumpHereOnlyRecipe(InfantFoodMainActivity.this, null);
                AnalyticsManager.instance().track("\u9996\u9875_\u641c\u7d22\u680f");
            }
        }
    };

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
        findViewById(R.id.ivSearch).setOnClickListener(clickListener);
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rbRecommend maps to position 0 and rbNews to position 1. Every other id, in
                // practice rbMore, maps to position 2.
                if (R.id.rbRecommend == checkedId){
                    viewPager.setCurrentItem(0, false);
                }else if (R.id.rbNews == checkedId){
                    viewPager.setCurrentItem(1, false);
                }else {
                    viewPager.setCurrentItem(2, false);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Checking the button fires onCheckedChanged for the page already shown, so the
                // two listeners do not loop.
                HomeTagEntity homeTagEntity = getHomeTag(position);
                // A null result means the position has no known page, and nothing is checked or
                // logged.
                if (null != homeTagEntity){
                    ((RadioButton)findViewById(homeTagEntity.getRadioButtonId())).setChecked(true);
                    AnalyticsManager.instance().trackType("\u529f\u80fd\u680f_table", homeTagEntity.getTitle());
                }
            }
        });
    }

    @Override
    public void initData() {
        fragmentList.clear();
        fragmentList.add(NewSlideStyleHomeFragment.instance());
        // When isReview(this) is true, the news page is skipped and its button hidden, leaving
        // home at 0 and more at 1.
        if (!CustomConfig.instance().isReview(this)){
            // A new news fragment is built on every initData call, while the home and more pages
            // come from instance().
            fragmentList.add(new ENewsListFragment());
        }else {
            findViewById(R.id.rbNews).setVisibility(View.GONE);
        }
        findViewById(R.id.rbVideo).setVisibility(View.GONE);
        fragmentList.add(NewSlideStyleMoreFragment.instance());
        // The limit is 2 with news and 1 without it, so in both cases every page stays alive.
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
        // Logs the home tab once at setup. onPageSelected logs the tabs chosen later.
        AnalyticsManager.instance().trackType("\u529f\u80fd\u680f_table", getResources().getString(R.string.home));
    }

    /**
     * 横竖屏切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Other orientation values leave the title bar unchanged.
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
    public int contentView() {
        return R.layout.activity_yygj_main;
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        // Example: presses 1500 ms apart exit the activity. Presses 2500 ms apart show the hint
        // again.
        if ((currentTime - preTime) <= 2000){
            super.onBackPressed();
        }else {
            toast(getResources().getString(R.string.exit_by_click_once));
        }
        // preTime is reset on every press, so each hint opens a fresh two-second window.
        preTime = currentTime;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 通过position获取{@link HomeTagEntity}
     */
    private HomeTagEntity getHomeTag(int position){
        // Chooses the tab from the fragment's type rather than its position, so when news is
        // absent, position 1 still maps to more. A bad position is caught and gives null.
        HomeTagEntity homeTagEntity = null;
        try {
            BaseFragment baseFragment = fragmentList.get(position);
            if (baseFragment instanceof NewSlideStyleHomeFragment){
                homeTagEntity = new HomeTagEntity(getResources().getString(R.string.home), R.id.rbRecommend);
            }else if (baseFragment instanceof EVideoListFragment){
                homeTagEntity = new HomeTagEntity(getResources().getString(R.string.video), R.id.rbVideo);
            }else if (baseFragment instanceof ENewsListFragment){
                homeTagEntity = new HomeTagEntity(getResources().getString(R.string.small_news), R.id.rbNews);
            }else if (baseFragment instanceof NewSlideStyleMoreFragment){
                homeTagEntity = new HomeTagEntity(getResources().getString(R.string.more), R.id.rbMore);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return homeTagEntity;
    }
}
