/*
 * Hosts the news list screen: it supplies the list layout and creates an ENewsListViewModel for
 * the host activity, which does all view setup, loading and listening, since this fragment's own
 * hooks are empty.
 */
package cn.belrivel.enews.fragment;

import android.os.Bundle;

import cn.belrivel.base.base.ui.BaseFragment;
import cn.belrivel.enews.R;
import cn.belrivel.enews.viewmodel.ENewsListViewModel;

/**
 * @desc人人资讯
 */

public class ENewsListFragment extends BaseFragment<ENewsListViewModel> {

    @Override
    public int contentView() {
        return R.layout.enews_fragment_news_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public ENewsListViewModel initBasePresenter() {
        return new ENewsListViewModel(activity);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
