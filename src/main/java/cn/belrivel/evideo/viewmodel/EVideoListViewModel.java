/*
 * Drives the paged video list: it binds itself to the layout, installs an adapter and a
 * fast-scrolling layout manager, and listens for pull-to-refresh and load-more. A refresh clears
 * the cursor and asks for the first page. Load-more uses the ID of the last video row as the
 * cursor. Both go through loadVideoList, which replaces or appends the adapter data and reports
 * the outcome to the refresh layout. initData must run before initBizData, because the latter uses
 * the binding that initData sets. onDestroyView releases the adapter and any pending delayed
 * refresh.
 */
package cn.belrivel.evideo.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.belrivel.base.base.BaseViewModel;
import cn.belrivel.base.listener.SingleClickListener;
import cn.belrivel.evideo.adapter.EVideoListAdapter;
import cn.belrivel.evideo.api.EVideoApi;
import cn.belrivel.evideo.databinding.EvideoFragmentEvideoListBinding;
import cn.belrivel.evideo.entity.EVideo;
import cn.belrivel.evideo.entity.EVideoList;
import cn.belrivel.evideo.widget.FastScrollLinearLayoutManager;
import cn.belrivel.http.HttpCallBack;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class EVideoListViewModel extends BaseViewModel implements OnRefreshLoadMoreListener {

    public final ObservableField<EVideoListAdapter> adapterObservableField = new ObservableField<>();
    public final ObservableField<LinearLayoutManager> linearLayoutManagerObservableField = new ObservableField<>();
    private EvideoFragmentEvideoListBinding binding;

    /**
     * Paging cursor sent with each request: empty for the first page, otherwise the ID of the last
     * loaded video row, or null when no such row is found.
     */
    private String lastId = "";
    /**
     * 0 replaces the adapter data and any other value appends; the request callback reads this
     * field rather than the parameter.
     */
    private int loadType;

    /**
     * Handle on the delayed refresh from autoRefreshClick, disposed in onDestroyView so it cannot
     * fire after the view is gone.
     */
    private Disposable refreshDisposable;

    public EVideoListViewModel(Context context) {
        super(context);
    }

    @Override
    public void initData() {
        binding = (EvideoFragmentEvideoListBinding) getBinding();
        binding.setEVideoList(this);
        binding.refreshLayout.setOnRefreshLoadMoreListener(this);
        // The adapter starts with no data; rows arrive only through loadVideoList.
        adapterObservableField.set(new EVideoListAdapter(binding.recyclerView, null));
        adapterObservableField.get().setRefreshClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                binding.recyclerView.smoothScrollToPosition(0);
                autoRefreshClick();
            }
        });
        linearLayoutManagerObservableField.set(new FastScrollLinearLayoutManager(getContext()));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initBizData() {
        // Starting through the refresh layout means the first page is loaded by onRefresh, the
        // same path as a manual pull.
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        lastId = "";
        // Clears any no-more-data state so that load-more works again after a refresh.
        refreshLayout.setNoMoreData(false);
        loadVideoList(0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        lastId = getLastId();
        loadVideoList(1);
    }

    protected String getLastId() {
        EVideoListAdapter mAdapter = adapterObservableField.get();
        if (mAdapter != null) {
            List<EVideo> data = mAdapter.getData();
            // 只取视频列表最后一个视频ID
            for (int i = data.size() - 1; i >= 0; i--) {
                EVideo eVideo = data.get(i);
                // Walks backward and skips rows whose type is not 0, so trailing non-video rows
                // never become the cursor; for example, types [0, 0, 1] give the ID at index 1.
                if (eVideo.getItemType() == 0) {
                    return eVideo.getId();
                }
            }
        }
        // Null when there is no adapter or no type-0 row, and that null is then sent as the
        // cursor.
        return null;
    }

    private void autoRefreshClick() {
        refreshDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Blocks an io thread for 750 ms; the refresh then runs on the main thread, after
                // the scroll toward position 0 has had that time to run.
                SystemClock.sleep(750);
                e.onNext(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        binding.refreshLayout.autoRefresh();
                    }
                });
    }

    /**
     * 获取视频列表
     */
    private void loadVideoList(final int LOAD_TYPE) {
        loadType = LOAD_TYPE;
        EVideoApi.getVideoList(lastId, new HttpCallBack<EVideoList>(context) {
            @Override
            public void onSuccess(EVideoList eVideoList) {
                // A missing list is handled as a failed load so that the refresh layout still
                // finishes.
                if (eVideoList.getList() == null) {
                    onError(-1, "");
                    return;
                }
                EVideoListAdapter mAdapter = adapterObservableField.get();
                if (mAdapter != null) {
                    if (loadType == 0) {
                        mAdapter.setNewData(eVideoList.getList());
                    } else {
                        mAdapter.addData(eVideoList.getList());
                    }
                }
                // The third argument is true when the page came back empty.
                binding.refreshLayout.finish(loadType, true, eVideoList.getList().isEmpty());
            }

            @Override
            public void onError(int code, String message) {
                // Ends the refresh or load-more as failed and leaves the adapter data as it was.
                binding.refreshLayout.finish(loadType, false, false);
            }
        });
    }

    public void onDestroyView() {
        EVideoListAdapter mAdapter = adapterObservableField.get();
        if (mAdapter != null) {
            mAdapter.destroy();
        }
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
            // Cleared after disposing, so a second call only releases the adapter again.
            refreshDisposable = null;
        }
    }

}
