/*
 * Shows the collected-recipe list using the layout named in contentView. Its own lifecycle hooks
 * are empty, so all list setup and loading happens in the view model built in initBasePresenter,
 * which is given the hosting activity.
 */
package cn.belrivel.erecipe.fragment;

import android.os.Bundle;

import cn.belrivel.base.base.ui.BaseFragment;
import cn.belrivel.erecipe.R;
import cn.belrivel.erecipe.viewmodel.ERecipeCollectListViewModel;

public class ERecipeCollectListFragment extends BaseFragment<ERecipeCollectListViewModel> {

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int contentView() {
        return R.layout.erecipe_fragment_recipe_collect_list;
    }

    @Override
    public ERecipeCollectListViewModel initBasePresenter() {
        return new ERecipeCollectListViewModel(activity);
    }
}
