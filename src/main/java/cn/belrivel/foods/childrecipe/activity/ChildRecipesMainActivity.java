/*
 * Hosts the tab screen: a ViewPager of three or four fragment pages kept in step with a RadioGroup
 * tab bar, under a collapsing toolbar with a search icon and a search bar. Checking a tab moves
 * the pager to a fixed index. Selecting a page maps that page's fragment type back to a title and
 * tab id through getHomeTag. initData fills fragmentList and sets the adapter, so the list order
 * must match the indices used in initListener. The search views and the bottom banner are shown
 * only on the first page.
 */
package cn.belrivel.foods.childrecipe.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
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
import cn.belrivel.foods.common.fragment.CardStyleMoreFragment;
import cn.belrivel.foods.common.fragment.IosStyleHomeFragment;
import cn.belrivel.foods.common.fragment.IosStyleKindFragment;
import cn.belrivel.foods.common.widget.BottomBannerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

public class ChildRecipesMainActivity extends BaseMainActivity {
    private RadioGroup        rgMain;
    private ViewPager         viewPager;
    private BottomBannerView  bottomBannerView;
    private AppBarLayout      appbar;
    private View              ivSearch;
    private View              ivSearchBar;
    /**
     * Pages in pager order, read both by the adapter and by getHomeTag. It holds three pages when
     * the news page is left out and four otherwise.
     */
    private List<BaseFragment> fragmentList          = new ArrayList<>();
    private Toolbar           toolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Time in ms of the last back press. It starts at 0, so the first press always shows the exit
     * toast.
     */
    private long              preTime;

    /**
     * Shared by the floating search icon and the collapsed search bar, so both open recipe-only
     * search and log the same event.
     */
    private SingleClickListener searchClickListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            //搜菜谱
            SearchActivity.jumpHereOnlyRecipe(ChildRecipesMainActivity.this, null);
            AnalyticsManager.instance().track("首页_搜索栏");
        }
    };

    @Override
    public int contentView() {
        return R.layout.activity_bbfushidq_main;
    }

    @Override
    public void initView(Bundle saveInstanceState) {
        rgMain = findViewById(R.id.rgMain);
        viewPager = findViewById(R.id.viewPager);
        bottomBannerView = findViewById(R.id.bottomBannerView);
        appbar = findViewById(R.id.appbar);
        ivSearch = findViewById(R.id.ivSearch);
        ivSearchBar = findViewById(R.id.ivSearchBar);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        collapsingToolbarLayout = findViewById(R.id.coll);
        // The first page's title is the recommend string rather than the home tag title, and
        // onPageSelected keeps that rule.
        collapsingToolbarLayout.setTitle(getResources().getString(R.string.recommend));
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.black_313131));
    }

    @Override
    public void initListener() {
        ivSearch.setOnClickListener(searchClickListener);
        ivSearchBar.setOnClickListener(searchClickListener);
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tab ids map to fixed pager indices, and any other id, which covers rbMainMore,
                // goes to index 3. When the news page is left out only three pages exist, and
                // ViewPager clamps index 3 to the last page, index 2, which is still the more
                // page.
                switch (checkedId) {
                    case R.id.rbMainHome:
                        viewPager.setCurrentItem(0, false);
                        break;
                    case R.id.rbMainKind:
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
                // getHomeTag returns null for an index outside fragmentList; in that case only the
                // visibility updates run.
                final HomeTagEntity tagEntity = getHomeTag(position);
                bottomBannerView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                ivSearch.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                ivSearchBar.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                if (tagEntity != null) {
                    collapsingToolbarLayout.setTitle(position == 0 ? getResources().getString(R.string.recommend) : tagEntity.getTitle());
                    // Checking the page's tab keeps the tab bar right after a swipe. It fires
                    // onCheckedChanged, which asks the pager for the page it already shows.
                    RadioButton radioButton = findViewById(tagEntity.getRadioButtonId());
                    radioButton.setChecked(true);
                    AnalyticsManager.instance().trackType("功能栏_table", tagEntity.getTitle());
                }
            }
        });
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Swaps the two search views once the bar has collapsed by a quarter of its
                // measured height. Example: a height of 600 gives a threshold of 150, so an offset
                // of -160 hides ivSearch and shows ivSearchBar, while -100 does the reverse. Only
                // alpha changes here, so the GONE visibility set on other pages still applies.
                ivSearch.setAlpha(Math.abs(verticalOffset) >= appBarLayout.getMeasuredHeight() / 4 ? 0.0f : 1f);
                ivSearchBar.setAlpha(Math.abs(verticalOffset) >= appBarLayout.getMeasuredHeight() / 4 ? 1f : 0f);
            }
        });
    }

    @Override
    public void initData() {
        setLeftVisible(false);
        // Cleared first so that a repeated call does not append duplicate pages.
        fragmentList.clear();
        fragmentList.add(IosStyleHomeFragment.instance());
        fragmentList.add(IosStyleKindFragment.instance());
        // When the CustomConfig flag is set, the news page is not added and its tab is hidden,
        // which leaves the more page at index 2.
        if (!CustomConfig.instance().isReview(this)) {
            fragmentList.add(new ENewsListFragment());
        } else {
            findViewById(R.id.rbMainNews).setVisibility(View.GONE);
        }
        // The video tab is hidden in every case, and no video page is added.
        findViewById(R.id.rbMainVideo).setVisibility(View.GONE);
        fragmentList.add(CardStyleMoreFragment.instance(true));
        // A limit of size minus one keeps every page alive: 3 for four pages, 2 for three.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        // getItem returns the fragmentList entry at the index, and getCount follows the list size,
        // so the pager and getHomeTag see the same page order.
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
        // The pager starts on page 0 without firing onPageSelected, so the home tab event is
        // logged here directly.
        AnalyticsManager.instance().trackType("功能栏_table", getResources().getString(R.string.home));
    }

    @Override
    public void onBackPressed() {
        // A full-screen video takes the press first: leaving full screen wins over the exit logic.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        long cur = System.currentTimeMillis();
        // Two presses within 2000 ms exit, and an earlier press only shows the hint. Example:
        // presses at 10000 and 11500 differ by 1500, so the second calls super. Presses at 10000
        // and 12500 differ by 2500, so the second toasts again.
        if (cur - preTime > 2000) {
            toast(getResources().getString(R.string.exit_by_click_once));
        } else {
            super.onBackPressed();
        }
        // Updated on every press, so each press that shows the toast starts a new 2000 ms window.
        preTime = cur;
    }

    /**
     * Maps the page's fragment class to its tab title and radio button id. An index past the list
     * is caught and printed; both that case and an unmatched type yield null.
     */
    private HomeTagEntity getHomeTag(int position) {
        HomeTagEntity entity = null;
        try {
            final BaseFragment baseFragment = fragmentList.get(position);
            if (baseFragment instanceof IosStyleHomeFragment) {
                entity = new HomeTagEntity(getResources().getString(R.string.home), R.id.rbMainHome);
            } else if (baseFragment instanceof IosStyleKindFragment) {
                entity = new HomeTagEntity(getResources().getString(R.string.kind), R.id.rbMainKind);
            } else if (baseFragment instanceof EVideoListFragment) {
                entity = new HomeTagEntity(getResources().getString(R.string.video), R.id.rbMainVideo);
            } else if (baseFragment instanceof ENewsListFragment) {
                entity = new HomeTagEntity(getResources().getString(R.string.small_news), R.id.rbMainNews);
            } else if (baseFragment instanceof CardStyleMoreFragment) {
                entity = new HomeTagEntity(getResources().getString(R.string.more), R.id.rbMainMore);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    @Override
    public BasePresenter initBasePresenter() {
        return null;
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }
}
