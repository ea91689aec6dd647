/*
 * Hosts the home screen: a ViewPager of tab fragments kept in sync both ways with a bottom
 * RadioGroup, under a collapsing toolbar whose title, search views and bottom banner follow the
 * selected page. initView binds the views, initListener wires radio to pager, pager to radio,
 * title and analytics, and app-bar scrolling to the search-view fade, and initData fills
 * fragmentList and attaches the adapter. fragmentList is the shared state, and getHomeTag reads
 * tabs from it by fragment type rather than by index, because review builds leave out the news
 * page. Back exits only on a second press within two seconds.
 */
package cn.belrivel.foods.babyrecipes.activity;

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

public class BabyRecipesMainActivity extends BaseMainActivity {

    private RadioGroup rgMain;
    private ViewPager viewPager;
    private BottomBannerView bottomBannerView;
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout appbar;
    private View ivSearch;
    private View ivSearchBar;
    private Toolbar toolbar;

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public int contentView() {
        return R.layout.activity_bbfushidq_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rgMain = (RadioGroup) findViewById(R.id.rgMain);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        bottomBannerView = (BottomBannerView) findViewById(R.id.bottomBannerView);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        ivSearch = findViewById(R.id.ivSearch);
        ivSearchBar = findViewById(R.id.ivSearchBar);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        collapsingToolbarLayout = ((CollapsingToolbarLayout) findViewById(R.id.coll));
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
                // Radio ids map to fixed page indices. In review builds there are only four pages
                // and the news button is hidden; ViewPager clamps index 4 to the last page, which
                // is then More.
                switch (checkedId){
                    case R.id.rbMainHome:
                        viewPager.setCurrentItem(0,false);
                        break;
                    case R.id.rbMainKind:
                        viewPager.setCurrentItem(1,false);
                        break;
                    case R.id.rbMainVideo:
                        viewPager.setCurrentItem(2,false);
                        break;
                    case R.id.rbMainNews:
                        viewPager.setCurrentItem(3,false);
                        break;
                    default:
                        viewPager.setCurrentItem(4,false);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                HomeTagEntity tabEntity = getHomeTag(position);
                // The bottom banner and both search views appear only on the first (home) page.
                bottomBannerView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                ivSearch.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                ivSearchBar.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                if(tabEntity != null){
                    // The home page shows the "recommend" title instead of its tag title, the same
                    // title set in initView.
                    collapsingToolbarLayout.setTitle(position == 0 ? getResources().getString(R.string.recommend) : tabEntity.getTitle());
                    ((RadioButton)findViewById(tabEntity.getRadioButtonId())).setChecked(true);
                    AnalyticsManager.instance().trackType("功能栏_table",tabEntity.getTitle());
                }
            }
        });

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Search icon and search bar cross-fade at a quarter of the app bar height.
                // Example: height 400 gives a threshold of 100, so at offset -120 the icon is
                // hidden and the bar shown, and at offset -50 the reverse.
                ivSearch.setAlpha(Math.abs(verticalOffset) >= appBarLayout.getMeasuredHeight() / 4 ? 0 : 1.0f);
                ivSearchBar.setAlpha(Math.abs(verticalOffset) >= appBarLayout.getMeasuredHeight() / 4 ? 1 : 0f);
            }
        });
    }

    @Override
    public void initData() {
        setLeftVisible(false);
        //添加首页类目栏
        fragmentList.clear();
        fragmentList.add(IosStyleHomeFragment.instance());
        //分类
        fragmentList.add(IosStyleKindFragment.instance());
        //视频
        fragmentList.add(new EVideoListFragment());
        //审核版本不添加新闻模块
        if(!CustomConfig.instance().isReview(this)){
            fragmentList.add(new ENewsListFragment());
        } else {
            findViewById(R.id.rbMainNews).setVisibility(View.GONE);
        }
        //更多
        fragmentList.add(CardStyleMoreFragment.instance(false));

        // A limit of size - 1 keeps every page alive, for example 4 for five pages, so switching
        // tabs never recreates a fragment.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()){
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        // onPageSelected is not called for the page shown at start, so the home tab is tracked
        // here once.
        AnalyticsManager.instance().trackType("功能栏_table",getResources().getString(R.string.home));
    }

    /**
     * Time of the previous back press in milliseconds. It starts at 0, so the first press always
     * shows the toast.
     */
    private long preTime;
    @Override
    public void onBackPressed() {
        // A video in full-screen window mode takes the back press first, and leaving it neither
        // exits nor touches preTime.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Example: presses at 10000 and 11500 ms are 1500 apart, which is at most 2000, so the
        // activity closes. A second press at 13000 would only toast again.
        if(currentTime - preTime <= 2000){
            super.onBackPressed();
        } else {
            toast(getResources().getString(R.string.exit_by_click_once));
        }
        // Updated on every press, including toasting ones, so the two-second window always counts
        // from the latest press.
        preTime = currentTime;
    }

    /**
     * Returns the tab title and radio id for the fragment at position, or null when the position
     * is out of range (the exception is caught) or the fragment type is not listed. Matching by
     * type keeps the mapping right whether or not the news page is present.
     */
    private HomeTagEntity getHomeTag(int position){
        HomeTagEntity tabEntity = null;
        try{
            BaseFragment fragment = fragmentList.get(position);

            if(fragment instanceof IosStyleHomeFragment){
                tabEntity = new HomeTagEntity(getResources().getString(R.string.home),R.id.rbMainHome);
            } else if (fragment instanceof IosStyleKindFragment){
                tabEntity = new HomeTagEntity(getResources().getString(R.string.kind),R.id.rbMainKind);
            } else if (fragment instanceof EVideoListFragment){
                tabEntity = new HomeTagEntity(getResources().getString(R.string.video),R.id.rbMainVideo);
            } else if (fragment instanceof ENewsListFragment){
                tabEntity = new HomeTagEntity(getResources().getString(R.string.small_news),R.id.rbMainNews);
            } else if (fragment instanceof CardStyleMoreFragment){
                tabEntity = new HomeTagEntity(getResources().getString(R.string.more),R.id.rbMainMore);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return tabEntity;
    }

    /**
     * Shared by the search icon and the search bar. It opens the recipe-only search with null as
     * its second argument and records the tap.
     */
    private SingleClickListener searchClickListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            SearchActivity.jumpHereOnlyRecipe(BabyRecipesMainActivity.this,null);
            AnalyticsManager.instance().track("首页_搜索栏");
        }
    };

    @Override
    public BasePresenter initBasePresenter() {
        return null;
    }
}
