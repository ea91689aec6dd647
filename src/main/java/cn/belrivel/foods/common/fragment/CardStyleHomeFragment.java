/*
 * Builds the card-style home screen. A header view holds a banner ViewPager, a dot indicator and a
 * three-column tag grid, and it is inserted as a header of the list adapter held by
 * CardStyleHomeViewModel. Control comes from the view model: initData registers a callback on
 * homeHeaderObservableField. On each change the callback re-adds the header, rebuilds the banner
 * pages and the tag grid from the new CardStyleHomeHeader, and scrolls the list to the top.
 * bannerFragmentList is shared by setBanner, the pager adapter and the page-change listener, so it
 * must be filled before the adapter is set.
 */
package cn.belrivel.foods.common.fragment;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.belrivel.base.base.ui.BaseFragment;
import cn.belrivel.foods.R;
import cn.belrivel.foods.common.activity.EComplementaryFoodTagListActivity;
import cn.belrivel.foods.common.adapter.TagKindAdapter;
import cn.belrivel.foods.common.entity.CardStyleHomeHeader;
import cn.belrivel.foods.common.entity.EComplementaryFoodTag;
import cn.belrivel.foods.common.videmodel.CardStyleHomeViewModel;
import cn.belrivel.foods.common.widget.DotView;
import cn.belrivel.foods.databinding.FragmentCardStyleHomeBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CardStyleHomeFragment extends BaseFragment<CardStyleHomeViewModel> {

    private CardStyleHomeViewModel cardStyleHomeViewModel;
    private ViewPager banner;
    private DotView dotView;
    private View homeHeaderView;
    private RecyclerView tagRecyclerView;
    /**
     * Pager pages in display order, where index i is pager position i. setBanner refills it on
     * each header change.
     */
    private List<BannerFragment> bannerFragmentList = new ArrayList<>();
    public static CardStyleHomeFragment instance() {
        return new CardStyleHomeFragment();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Inflated without a parent, because it is attached later as an adapter header view.
        homeHeaderView = LayoutInflater.from(activity).inflate(R.layout.layout_card_style_home_header, null, false);
        banner = homeHeaderView.findViewById(R.id.banner);
        dotView = homeHeaderView.findViewById(R.id.dotView);
        tagRecyclerView = homeHeaderView.findViewById(R.id.tagRecyclerView);
        tagRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
    }

    @Override
    public void initListener() {
        banner.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                dotView.refreshDot(position);
                // Relies on the list size matching the adapter count, which holds because getCount
                // returns that size.
                bannerFragmentList.get(position).initBanner();
            }
        });
    }

    @Override
    public CardStyleHomeViewModel initBasePresenter() {
        // Kept in a field because initData later reads the view model's observable fields and
        // binding.
        cardStyleHomeViewModel = new CardStyleHomeViewModel(activity);
        return cardStyleHomeViewModel;
    }

    @Override
    public void initData() {
        cardStyleHomeViewModel.homeHeaderObservableField.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                FragmentCardStyleHomeBinding binding = (FragmentCardStyleHomeBinding) cardStyleHomeViewModel.getBinding();
                if (cardStyleHomeViewModel.homeHeaderObservableField.get() != null) {
                    // Removing before adding keeps a single copy of the header when the callback
                    // fires more than once.
                    if (cardStyleHomeViewModel.adapterObservableField.get() !=null) {
                        cardStyleHomeViewModel.adapterObservableField.get().removeHeaderView(homeHeaderView);
                        cardStyleHomeViewModel.adapterObservableField.get().addHeaderView(homeHeaderView);
                    }
                    CardStyleHomeHeader cardStyleHomeHeader = cardStyleHomeViewModel.homeHeaderObservableField.get();
                    setBanner(cardStyleHomeHeader.getBannerList());
                    setTags(cardStyleHomeHeader.getListBean());
                } else {
                    // A null header hides only the banner; the tag grid keeps whatever it showed
                    // before.
                    banner.setVisibility(View.GONE);
                }
                // Runs in both branches, so every header change returns the list to the top.
                binding.recyclerView.smoothScrollToPosition(0);
            }
        });
    }

    private void setTags(final List<EComplementaryFoodTag.ListBean> listBean) {
        // A null or empty tag list hides the grid rather than showing an empty adapter.
        if (listBean == null || listBean.isEmpty()) {
            tagRecyclerView.setVisibility(View.GONE);
        } else {
            tagRecyclerView.setVisibility(View.VISIBLE);
            TagKindAdapter adapter = new TagKindAdapter(activity, listBean);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    SensorsDataAutoTrackHelper.trackBaseQuickAdapterOnItemClick(adapter, view, position);
                    try {
                        // The position indexes the list captured when setTags ran. Any exception,
                        // such as an out-of-range index, is printed and the click does nothing.
                        EComplementaryFoodTag.ListBean item = listBean.get(position);
                        EComplementaryFoodTagListActivity.jumpHere(activity, item.getTags(), item.getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tagRecyclerView.setAdapter(adapter);
        }
    }

    private void setBanner(List<CardStyleHomeHeader.BannerBean> adData) {
        if (adData == null || adData.isEmpty()) {
            banner.setVisibility(View.GONE);
        } else {
            // Cleared and refilled so each call replaces the pages instead of appending to them.
            bannerFragmentList.clear();
            for (CardStyleHomeHeader.BannerBean bannerBean: adData) {
                BannerFragment bannerFragment = new BannerFragment();
                bannerFragment.setBannerBean(bannerBean);
                bannerFragmentList.add(bannerFragment);
            }
            banner.setVisibility(View.VISIBLE);
            // FragmentPagerAdapter reattaches fragments that the fragment manager already holds
            // under its position tags instead of calling getItem. Removing the previous pages
            // first ensures that the new BannerFragment instances are the ones shown.
            clearFragments();
            banner.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return bannerFragmentList.get(position);
                }

                @Override
                public int getCount() {
                    return bannerFragmentList.size();
                }
            });
            // The dot count equals the page count, and refreshDot in the page listener moves the
            // highlight.
            dotView.setDot(bannerFragmentList.size());
        }
    }

    private void clearFragments() {
        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            // On the first call nothing is attached yet, so no transaction is started.
            if (fragments.isEmpty()) {
                return;
            }
            FragmentTransaction mCurTransaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                mCurTransaction.remove(fragments.get(i));
            }
            // Executing pending transactions right after commit completes the removal before the
            // new adapter creates its pages.
            mCurTransaction.commit();
            fragmentManager.executePendingTransactions();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public int contentView() {
        return R.layout.fragment_card_style_home;
    }
}
