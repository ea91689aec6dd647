/*
 * Drives a pull-to-refresh news list. initData binds this model to the layout, puts a fresh
 * adapter and layout manager into the observable fields, and registers itself for refresh and
 * load-more events; initBizData then starts an automatic refresh. Refresh clears the paging cursor
 * and asks for the first page, while load-more asks for the page after the last received id. One
 * shared callback applies each response, replacing or appending adapter data according to the
 * loadType field and closing the matching indicator.
 */
package cn.belrivel.enews.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.support.v7.widget.LinearLayoutManager;

import cn.belrivel.base.base.BaseViewModel;
import cn.belrivel.enews.adapter.ENewsAdapter;
import cn.belrivel.enews.api.ENewsApi;
import cn.belrivel.enews.databinding.EnewsFragmentNewsListBinding;
import cn.belrivel.enews.entity.NewList;
import cn.belrivel.http.HttpCallBack;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * @desc资讯列表页
 */

public class ENewsListViewModel extends BaseViewModel implements OnRefreshLoadMoreListener {

    public final ObservableField<ENewsAdapter> adapterObservableField = new ObservableField<>();
    public final ObservableField<LinearLayoutManager> layoutManagerObservableField = new ObservableField<>();
    private EnewsFragmentNewsListBinding binding;

    /**
     * Paging cursor holding the id of the last item in the most recent non-empty response; null
     * requests the first page.
     */
    private String lastId;
    /**
     * 0 for refresh and 1 for load more; it is stored before each request and read in the callback
     * to choose between replacing and appending.
     */
    private int loadType;


    public ENewsListViewModel(Context context) {
        super(context);
    }

    @Override
    public void initData() {
        binding = (EnewsFragmentNewsListBinding) getBinding();
        binding.setViewModel(this);

        adapterObservableField.set(new ENewsAdapter(context));
        layoutManagerObservableField.set(new LinearLayoutManager(context));

        binding.refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initBizData() {
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getNewsListByLastId(1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        lastId = null;
        // Re-enables load more in case an earlier empty page had ended it.
        refreshLayout.setNoMoreData(false);
        getNewsListByLastId(0);
    }

    /**
     * 获取资讯列表数据
     *
     * @param loadType 0 刷新，1 加载更多
     */
    private void getNewsListByLastId(int loadType) {
        this.loadType = loadType;
        getNewsListByLastIdFromRemote();
    }

    /**
     * 从远程获取
     */
    private void getNewsListByLastIdFromRemote() {
        ENewsApi.getNewsListByLastId(lastId, new HttpCallBack<NewList>(context) {
            @Override
            public void onSuccess(NewList data) {
                List<NewList.ListBean> newsList = data.getList();
                if (newsList == null) {
                    // A missing list is routed through the error path, so the refresh or load-more
                    // indicator is still closed.
                    onError(-1, null);
                    return;
                }
                if (!newsList.isEmpty())
                    lastId = newsList.get(newsList.size() - 1).getId();
                ENewsAdapter adapter = adapterObservableField.get();
                if (adapter != null)
                    if (loadType == 0)
                        adapter.setNewData(newsList);
                    else
                        adapter.addData(newsList);
                // Arguments are the load type, success, and whether this page came back empty.
                binding.refreshLayout.finish(loadType, true, newsList.isEmpty());
            }

            @Override
            public void onError(int code, String msg) {
                binding.refreshLayout.finish(loadType, false, false);
            }
        });
    }

}
