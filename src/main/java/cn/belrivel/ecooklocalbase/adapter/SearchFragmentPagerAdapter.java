/*
 * Feeds a ViewPager its pages from one list of title and fragment pairs, so a page's fragment and
 * its tab title always come from the same entry. The list is kept by reference. getCount treats a
 * null list as empty. getFragment and getSearchFragmentBean return null on a bad index instead of
 * throwing.
 */
package cn.belrivel.ecooklocalbase.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.belrivel.ecooklocalbase.fragment.SearchFragment;

import java.util.List;

public class SearchFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<SearchFragmentBean> fragmentList;

    public SearchFragmentPagerAdapter(FragmentManager fm, List<SearchFragmentBean> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public SearchFragment getItem(int position) {
        // No guard here: a null list or an out-of-range position throws, unlike getFragment below.
        return fragmentList.get(position).getFragment();
    }

    @Override
    public int getCount() {
        // A null list reports 0 pages, so the pager shows nothing instead of failing.
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentList.get(position).getTitle();
    }

    public SearchFragment getFragment(int index) {
        // Catches any exception, whether from a null list or an index outside 0..size-1, and
        // returns null, so callers must check for null.
        try {
            return fragmentList.get(index).getFragment();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public SearchFragmentBean getSearchFragmentBean(int index) {
        try {
            return fragmentList.get(index);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A mutable pair, so a page's title or fragment can be swapped after the adapter is built.
     */
    public static class SearchFragmentBean {
        private String title;
        private SearchFragment fragment;

        public SearchFragmentBean(String title, SearchFragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public SearchFragment getFragment() {
            return fragment;
        }

        public void setFragment(SearchFragment fragment) {
            this.fragment = fragment;
        }
    }
}
