/*
 * Drives the collected-recipe list screen. It binds a layout manager and adapter through
 * observable fields, wires refresh and load-more, opens the detail screen on a click, and deletes
 * an entry on request. The configuration flag isHasUserModule picks the data path. Without a user
 * module, data comes from ERecipeCollectManager on the io scheduler and is delivered on the main
 * thread; with a user module, the remote paths only handle the case where no user is logged in.
 * initData must run before initBizData, because it sets binding; onDestroy disposes both
 * subscriptions and drops the manager's cache.
 */
package cn.belrivel.erecipe.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableField;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.belrivel.base.base.BaseViewModel;
import cn.belrivel.ecooklocalbase.config.CustomConfig;
import cn.belrivel.ecooklocalbase.manager.UserManager;
import cn.belrivel.ecooklocalbase.router.RecipeRouter;
import cn.belrivel.erecipe.R;
import cn.belrivel.erecipe.adapter.ERecipeCollectListAdapter;
import cn.belrivel.erecipe.databinding.ErecipeFragmentRecipeCollectListBinding;
import cn.belrivel.erecipe.entity.ERecipeCollection;
import cn.belrivel.erecipe.manager.ERecipeCollectManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ERecipeCollectListViewModel extends BaseViewModel implements OnRefreshLoadMoreListener {

    private ErecipeFragmentRecipeCollectListBinding binding;
    /**
     * Passed to the detail screen when an item is clicked; onActivityResult reloads the list when
     * a result with this code comes back carrying data.
     */
    public static final int REQUEST_CODE = 1001;

    public final ObservableField<LinearLayoutManager> layoutManagerObservableField = new ObservableField<>();
    public final ObservableField<ERecipeCollectListAdapter> adapterObservableField = new ObservableField<>();
    /**
     * Each local load or delete overwrites its field, so onDestroy disposes only the latest
     * subscription of each kind.
     */
    private Disposable loadDisposable;
    private Disposable deleteDisposable;

    public ERecipeCollectListViewModel(Context context) {
        super(context);
    }

    @Override
    public void initData() {
        binding = (ErecipeFragmentRecipeCollectListBinding) getBinding();
        binding.setCollectViewModel(this);
        layoutManagerObservableField.set(new LinearLayoutManager(context));
        ERecipeCollectListAdapter collectListAdapter = new ERecipeCollectListAdapter(context);
        collectListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SensorsDataAutoTrackHelper.trackBaseQuickAdapterOnItemClick(
                        adapter, view, position);
                // position indexes the adapter's current data, so the cast holds because this
                // adapter only ever receives ERecipeCollection lists.
                ERecipeCollection collection = (ERecipeCollection) adapter.getData().get(position);
                RecipeRouter.jump2Detail(context, collection.getId(), REQUEST_CODE);
            }
        });
        collectListAdapter.setOnDeleteListener(new ERecipeCollectListAdapter.OnDeleteListener() {
            @Override
            public void onDelete(ERecipeCollection collection, int position) {
                deleteRecipeCollect(collection, position);
            }
        });
        adapterObservableField.set(collectListAdapter);
        binding.refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initBizData() {
        // Triggers onRefresh, so the first load goes through the same path as a user pull with
        // type 0.
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
            getRecipeCollectList(1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getRecipeCollectList(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(loadDisposable != null){
            loadDisposable.dispose();
            loadDisposable = null;
        }

        if(deleteDisposable != null){
            deleteDisposable.dispose();
            deleteDisposable = null;
        }
        // Drops the manager's in-memory list so the next screen reads storage afresh.
        ERecipeCollectManager.instance().clearCache();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent means no reload, even when the request code matches.
        if(REQUEST_CODE == requestCode && data != null){
            binding.refreshLayout.autoRefresh();
        }
    }

    /**
     * type is 0 for refresh and 1 for load-more. The local path ignores it and always reloads
     * everything.
     */
    private void getRecipeCollectList(final int type){
        if(!CustomConfig.instance().getConfigInfo().isHasUserModule()){
            getLocalData();
        }else{
            getRemoteData(type);
        }
    }

    private void getLocalData(){
        loadDisposable = Observable.create(new ObservableOnSubscribe<List<ERecipeCollection>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ERecipeCollection>> emitter) throws Exception {
                // Emits the full collection once, as a copy, so the adapter never shares the
                // manager's list.
                emitter.onNext(ERecipeCollectManager.instance().findAll());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ERecipeCollection>>() {
                    @Override
                    public void accept(List<ERecipeCollection> collections) throws Exception {
                        adapterObservableField.get().setNewData(collections);
                        // Every entry is loaded at once, so the refresh ends as a success and
                        // load-more ends with no more data, which stops further load-more calls.
                        binding.refreshLayout.finish(0, true, false);
                        binding.refreshLayout.finish(1, true, true);
                    }
                });
    }

    private void getRemoteData(final int type){
        // When no user is logged in, the pending refresh or load-more is finished as a success
        // without no-more-data, and the list stays unchanged.
        if(!UserManager.instance().isLogin()){
            binding.refreshLayout.finish(type, true, false);
        }
    }

    /**
     * A null collection is ignored. The user-module flag chooses between local and remote
     * deletion, just as it does for loading.
     */
    private void deleteRecipeCollect(final ERecipeCollection collection, final int position){
        if(collection == null){
            return;
        }
        if(!CustomConfig.instance().getConfigInfo().isHasUserModule()){
            deleteLocalRecipe(collection, position);
        }else{
            deleteRemoteData(collection, position);
        }
    }

    /**
     * The delete runs on the io scheduler. On success the collection's row is removed where it is
     * now, if the list still shows it. On failure a toast is shown and the row stays.
     */
    private void deleteLocalRecipe(final ERecipeCollection collection, final int position){
        deleteDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                emitter.onNext(ERecipeCollectManager.instance().delete(collection));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        if(success){
                            // The row is looked up by id when the result arrives, because the list
                            // may have changed during the delete. For example, if a refresh moved
                            // the entry from index 5 to index 2, index 2 is removed.
                            int current = adapterObservableField.get().getData().indexOf(collection);
                            if(current >= 0) adapterObservableField.get().remove(current);
                        }else{
                            toast(context.getResources().getString(R.string.erecipe_delete_failed));
                        }
                    }
                });
    }

    private void deleteRemoteData(final ERecipeCollection collection, final int position){
        // Without a logged-in user this returns and the row stays.
        if(!UserManager.instance().isLogin()){
            return;
        }
    }

}
