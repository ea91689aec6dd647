/*
 * Runs the search screen: a search box, a search button, a history panel and a pager of result
 * pages. initView looks up the views that initListener and initData then use, so it has to run
 * before both of them. The button, the keyboard's search action, a tapped history tag and a
 * keyword passed at launch all end in search(). That method trims and saves the keyword, hides the
 * keyboard, swaps the history panel for the pager and hands the keyword to the page on screen.
 * Emptying the box swaps the panels back.
 */
package cn.belrivel.ecooklocalbase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.belrivel.base.base.BasePresenter;
import cn.belrivel.base.base.ui.BaseActivity;
import cn.belrivel.ecooklocalbase.R;
import cn.belrivel.ecooklocalbase.adapter.SearchFragmentPagerAdapter;
import cn.belrivel.ecooklocalbase.fragment.SearchFragment;
import cn.belrivel.ecooklocalbase.router.RecipeRouter;
import cn.belrivel.ecooklocalbase.util.SearchHistoryUtil;
import cn.belrivel.ecooklocalbase.widget.SearchHistoryView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Search screen. Shows the search and browse history until a keyword is searched, then the result
 * pages; each searched keyword is saved to the search history.
 */
public class SearchActivity extends BaseActivity<BasePresenter> {

    /**
     * Intent extra key for the launch keyword; jumpHereOnlyRecipe writes it and initData reads it.
     */
    private static final String EXTRA_KEYWORD = "EXTRA_KEYWORD";

    private EditText etSearch;
    private TextView tvSearch;
    private SearchHistoryView searchHistoryView;
    private ViewPager viewPager;
    /**
     * Built once in initData; search() asks it for the page at the pager's current position.
     */
    private SearchFragmentPagerAdapter pagerAdapter;

    /**
     * Opens the search with the recipe page only; a non-empty keyword is searched at once.
     */
    public static void jumpHereOnlyRecipe(Context context, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        context.startActivity(intent);
    }

    @Override
    public int contentView() {
        return R.layout.localbase_activity_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        etSearch = findViewById(R.id.etSearch);
        tvSearch = findViewById(R.id.tvSearch);
        searchHistoryView = findViewById(R.id.searchHistoryView);
        viewPager = findViewById(R.id.searchViewPager);
    }

    @Override
    public void initListener() {
        // The button searches whatever the box holds, and search() drops it when it is blank.
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(etSearch.getText().toString());
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; any other action returns false so
                // the view handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied box shows the history again, with the keywords searched so far.
                if (s.length() == 0 && viewPager.getVisibility() == View.VISIBLE) {
                    // The visibility test means the panels swap once each time the box becomes
                    // empty; an empty box with the history already showing does not reload it.
                    viewPager.setVisibility(View.GONE);
                    searchHistoryView.setVisibility(View.VISIBLE);
                    searchHistoryView.showHistory(SearchActivity.this);
                }
            }
        });
        searchHistoryView.setSearchHistoryTagClickListener(new SearchHistoryView.TagClickListener() {
            @Override
            public void onTagClick(int position, String tag) {
                // Setting the text does not search by itself, because the watcher only reacts to
                // an empty box, so the search call below is still needed.
                etSearch.setText(tag);
                // Puts the cursor after the tag so further typing appends to it.
                etSearch.setSelection(tag.length());
                search(tag);
            }
        });
    }

    @Override
    public void initData() {
        // A page is added only when the route yields a SearchFragment; anything else, or nothing,
        // leaves the pager with an empty list.
        List<SearchFragmentPagerAdapter.SearchFragmentBean> pages = new ArrayList<>();
        // The recipe page lives in the recipe module and is found through its route.
        Object recipePage = ARouter.getInstance().build(RecipeRouter.FRAGMENT_SEARCH).navigation(this);
        if (recipePage instanceof SearchFragment) {
            pages.add(new SearchFragmentPagerAdapter.SearchFragmentBean(getString(R.string.localbase_search_recipe), (SearchFragment) recipePage));
        }
        pagerAdapter = new SearchFragmentPagerAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        // Fills the history panel at start, before any keyword is searched.
        searchHistoryView.showHistory(this);

        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        // isEmpty covers both a missing extra (null) and an empty keyword, so a plain launch only
        // shows the history.
        if (!TextUtils.isEmpty(keyword)) {
            etSearch.setText(keyword);
            search(keyword);
        }
    }

    @Override
    public BasePresenter initBasePresenter() {
        // The screen builds no presenter; its work happens in the listeners and in search().
        return null;
    }

    /**
     * Saves the keyword and hands it to the current result page; an empty keyword is ignored.
     */
    private void search(String word) {
        // Trimming first means "  soup " is saved and searched as "soup", and a box of only spaces
        // becomes empty and stops here.
        String keyword = word.trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Saved before any page is asked, so the keyword reaches the history even when no page
        // takes it.
        SearchHistoryUtil.saveSearchHistory(this, keyword);
        // Closes the soft keyboard that was open for the search box.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        searchHistoryView.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        // The null check lets a search with no page at the current position still save the keyword
        // and swap the panels.
        SearchFragment page = pagerAdapter.getFragment(viewPager.getCurrentItem());
        if (page != null) {
            page.search(keyword);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes each resume on to the history view, with this activity as its context.
        searchHistoryView.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the destroy on to the history view after the activity has run its own teardown.
        searchHistoryView.onDestroy();
    }
}
