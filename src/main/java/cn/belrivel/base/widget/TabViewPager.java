/*
 * Stacks a scrollable TabLayout over a ViewPager inside a vertical LinearLayout. setAdapter
 * installs a TabAdapter on the pager and then links the tabs to it, so the tab labels come from
 * the adapter's page titles. Each Tab pairs a title with the fragment shown for that position.
 * Page listeners are added straight to the pager.
 */
package cn.belrivel.base.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.belrivel.ecooklocalbase.R;

import java.util.List;

/**
 * A row of tabs above a pager of fragments, one tab per page.
 */
public class TabViewPager extends LinearLayout {

    private final TabLayout tabLayout;
    private final ViewPager viewPager;

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabLayout = new TabLayout(context);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager = new ViewPager(context);
        // The pager's fragments are kept under its id, so it must be the same after a restart.
        viewPager.setId(R.id.base_view_pager);
        // A height of 0 with weight 1 makes the pager fill all the height left below the tabs.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(TabAdapter adapter) {
        viewPager.setAdapter(adapter);
        // Must come after the adapter is set, because setupWithViewPager builds the tabs from that
        // adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    public void setSimplePagerChangedListener(SimplePagerChangedListener listener) {
        // Adds a listener rather than replacing one, so each call registers one more listener.
        viewPager.addOnPageChangeListener(listener);
    }

    public static class Tab {
        private final String title;
        private final Fragment fragment;

        public Tab(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }
    }

    public static class TabAdapter extends FragmentPagerAdapter {
        /**
         * The list is the caller's own list. A change to it must be followed by
         * notifyDataSetChanged before the pager and tabs show it.
         */
        private final List<Tab> tabs;

        public TabAdapter(FragmentManager fm, List<Tab> tabs) {
            super(fm);
            this.tabs = tabs;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment is stored yet under the pager
            // id and this position. After a restart the stored fragment is reused, not this one.
            return tabs.get(position).fragment;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }
    }

    /**
     * A page listener for subclasses that only want onPageSelected.
     */
    public static abstract class SimplePagerChangedListener implements ViewPager.OnPageChangeListener {
        /**
         * The empty bodies leave onPageSelected as the only method a subclass must write.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
