/*
 * Shows paged recipe search results for one keyword. search stores the keyword, resets the page
 * counter and triggers a refresh. The refresh and load-more callbacks both call searchRecipes,
 * which asks ERecipeApi for page begin and, on success, advances begin, finishes the refresh
 * layout and either replaces or appends the adapter's rows. A keyword set before the views exist
 * is kept and loaded once initData runs.
 */
package cn.belrivel.erecipe.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.belrivel.base.base.BasePresenter;
import cn.belrivel.base.widget.MySmartRefreshLayout;
import cn.belrivel.ecooklocalbase.fragment.SearchFragment;
import cn.belrivel.erecipe.R;
import cn.belrivel.erecipe.adapter.ERecipeSearchAdapter;
import cn.belrivel.erecipe.api.ERecipeApi;
import cn.belrivel.erecipe.entity.ERecipeSearchBean;
import cn.belrivel.http.HttpCallBack;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class ERecipeSearchFragment extends SearchFragment implements OnRefreshLoadMoreListener {

    private String keyWord;
    /**
     * Page index sent to the API. It is reset to 0 on a new keyword and on every refresh, and it
     * grows by one after each successful response, including an empty one.
     */
    private int begin;
    private MySmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ERecipeSearchAdapter searchAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        searchAdapter = new ERecipeSearchAdapter(activity);
        recyclerView.setAdapter(searchAdapter);
        // search may run before this fragment's views exist, when refreshLayout is still null; the
        // stored keyword is picked up here instead.
        if(!TextUtils.isEmpty(keyWord)){
            this.refreshLayout.autoRefresh();
        }
    }

    @Override
    public BasePresenter initBasePresenter() {
        return null;
    }

    @Override
    public int contentView() {
        return R.layout.erecipe_fragment_recipe_search_list;
    }

    @Override
    public void search(String keyWord) {
        // An empty keyword, or the same keyword again, is ignored, so the current results are not
        // reloaded.
        if(TextUtils.isEmpty(keyWord) || keyWord.equals(this.keyWord)){
            return;
        }
        this.keyWord = keyWord;
        this.begin = 0;
        if(refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        searchRecipes(1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging and clears any earlier no-more-data state, so a load-more works again
        // after the list has ended.
        begin = 0;
        refreshLayout.setNoMoreData(false);
        searchRecipes(0);
    }

    /**
     * type 0 means refresh, which replaces the rows; type 1 means load-more, which appends them.
     * The same value tells refreshLayout.finish which action is ending.
     */
    private void searchRecipes(final int type){
        if(TextUtils.isEmpty(keyWord)){
            return;
        }
        ERecipeApi.getRecipesByKeyWord(keyWord, begin, new HttpCallBack<ERecipeSearchBean>(activity) {
            @Override
            public void onSuccess(ERecipeSearchBean data) {
                begin += 1;
                // A null or empty page marks the end of results. A load-more then leaves the
                // adapter unchanged; a refresh still replaces the earlier keyword's results.
                boolean noMoreData = data.getContentList() == null || data.getContentList().isEmpty();
                refreshLayout.finish(type, true, noMoreData);
                if((type == 0 || !noMoreData) && searchAdapter != null) {
                    if (type == 0) {
                        searchAdapter.setNewData(data.getContentList());
                    } else {
                        searchAdapter.addData(data.getContentList());
                    }
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                // On failure begin is left unchanged, so the next attempt asks for the same page
                // again; no-more-data is not set.
                refreshLayout.finish(type, false, false);
            }
        });
    }
}
