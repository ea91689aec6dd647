/*
 * Home screen with a bottom RadioGroup and a ViewPager whose pages are recommend, video, an
 * optional news list and more. initData picks the pages and leaves out the news page and its
 * button when CustomConfig.isReview is true. initListener links buttons and pages both ways
 * through getHomeTag, which maps a page's fragment type to a title and button id. A separate
 * search icon opens recipe search, and back must be pressed twice within two seconds to exit.
 */
package cn.belrivel.foods.yunyugj.activity;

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
import cn.belrivel.base.listener.SingleClickListener;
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

public class YYGJMainActivity extends BaseActivity {

    private RadioGroup rgMain;
    private ViewPager viewPager;
    private List<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * Checks the clicked view's id and acts only for the search icon, opening recipe-only search
     * and logging the tap.
     */
    private SingleClickListener clickListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (R.id.ivSearch == view.getId()) {
                SearchActivity.jumpHereOnlyRecipe(YYGJMainActivity.this, null);
                AnalyticsManager.instance().track("\u9996\u9875_\u641c\u7d22\u680f");
            }
        }
    };

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public int contentView() {
        return R.layout.activity_yygj_main;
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
        findViewById(R.id.ivSearch).setOnClickListener(clickListener);

        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Button ids map to fixed indices 0 to 3. When isReview is true there are three
                // pages, and the more button reaches the else branch with index 3. ViewPager
                // clamps an index past the end to the last page, 2, which is the more page.
                if (R.id.rbRecommend == checkedId) {
                    viewPager.setCurrentItem(0, false);
                } else if (R.id.rbVideo == checkedId) {
                    viewPager.setCurrentItem(1, false);
                } else if (R.id.rbNews == checkedId) {
                    viewPager.setCurrentItem(2, false);
                } else {
                    viewPager.setCurrentItem(3, false);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                HomeTagEntity homeTagEntity = getHomeTag(position);

                // This derives the button from the fragment type, so it stays right whether or not
                // the news page exists.
                if (null != homeTagEntity) {
                    //设置底部按钮
                    ((RadioButton) findViewById(homeTagEntity.getRadioButtonId())).setChecked(true);

                    //埋点上报
                    AnalyticsManager.instance().trackType("\u529f\u80fd\u680f_table", homeTagEntity.getTitle());
                }
            }
        });
    }

    @Override
    public void initData() {
        //添加Fragment列表
        fragmentList.clear();
        fragmentList.add(NewSlideStyleHomeFragment.instance());
        fragmentList.add(new EVideoListFragment());

        // When isReview is true the news page is dropped and its button hidden, so the more page
        // moves from index 3 to 2.
        if (!CustomConfig.instance().isReview(this)) {
            //速览
            fragmentList.add(new ENewsListFragment());
        } else {
            findViewById(R.id.rbNews).setVisibility(View.GONE);
        }

        //更多
        fragmentList.add(NewSlideStyleMoreFragment.instance());


        // Keeps all pages alive: the limit is 3 with news and 2 without.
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
        // Landscape hides the title bar and portrait shows it; other values change nothing.
        if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            setBaseTitleVisible(true);
        } else if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            setBaseTitleVisible(false);
        }
    }

    /**
     * Time of the previous back press in ms. Starting at 0 makes the first press always toast.
     */
    private long preTime;

    /**
     * 双击退出
     */
    public void onBackPressed() {
        // A full-screen video consumes back first by leaving full screen.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        long ts = System.currentTimeMillis();
        // Two presses within 2000 ms exit, e.g. at 5000 and 6200. Presses at 5000 and 7500 only
        // toast twice, since each press resets preTime.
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
        // Paired with onPause for the analytics SDK's screen timing.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Returns null when the position is outside the list, since the thrown exception is caught, or
     * when no branch matches the type.
     */
    private HomeTagEntity getHomeTag(int position) {
        HomeTagEntity homeTagEntity = null;
        try {
            BaseFragment baseFragment = fragmentList.get(position);
            if (baseFragment instanceof NewSlideStyleHomeFragment) {
                homeTagEntity = new HomeTagEntity(getResources().getString(R.string.home), R.id.rbRecommend);
            } else if (baseFragment instanceof EVideoListFragment) {
                homeTagEntity = new HomeTagEntity(getResources().getString(R.string.video), R.id.rbVideo);
            } else if (baseFragment instanceof ENewsListFragment) {
                homeTagEntity = new HomeTagEntity(getResources().getString(R.string.small_news), R.id.rbNews);
            } else if (baseFragment instanceof NewSlideStyleMoreFragment) {
                homeTagEntity = new HomeTagEntity(getResources().getString(R.string.more), R.id.rbMore);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return homeTagEntity;
    }

}
