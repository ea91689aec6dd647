package cn.belrivel.base.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.belrivel.base.base.BasePresenter;
import cn.belrivel.base.base.BaseViewModel;
import cn.belrivel.base.util.ToastUtil;

/**
 * Base of the pages. onCreateView inflates contentView(), calls initView and initListener,
 * creates the presenter with initBasePresenter() (bound to the layout for a BaseViewModel) and
 * calls its initListener and initData. The data (initData, then the presenter's initBizData) loads
 * once, when the page is first visible to the user: see firstInitData().
 */
public abstract class BaseFragment<P extends BasePresenter> extends RootViewFragment {

    protected Activity activity;
    protected P presenter;
    private boolean dataLoaded;

    public abstract int contentView();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initListener();

    public abstract void initData();

    public abstract P initBasePresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        rootView = inflater.inflate(contentView(), container, false);
        // Reset for each new view, so a view created again after being destroyed loads its data
        // again.
        dataLoaded = false;
        initView(savedInstanceState);
        initListener();
        presenter = initBasePresenter();
        if (presenter != null) {
            if (presenter instanceof BaseViewModel) {
                ((BaseViewModel) presenter).setBinding(DataBindingUtil.bind(rootView));
            }
            presenter.initListener();
            presenter.initData();
        }
        // Loads now if the page is already visible; otherwise setUserVisibleHint loads it later.
        firstInitData();
        return rootView;
    }

    /**
     * Loads the page's data the first time it is called while the view exists and the page is
     * visible to the user; later calls do nothing.
     */
    public void firstInitData() {
        // A null rootView means the hint came before onCreateView, so the load waits for the view.
        if (dataLoaded || rootView == null || !getUserVisibleHint()) {
            return;
        }
        // Set first, so a nested call from initData cannot load a second time.
        dataLoaded = true;
        initData();
        if (presenter != null) {
            presenter.initBizData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Becoming hidden never undoes the load.
            firstInitData();
        }
    }

    public void toast(String msg) {
        // Needs onCreateView to have run; with a null activity, ToastUtil throws a
        // NullPointerException.
        ToastUtil.toast(activity, msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
