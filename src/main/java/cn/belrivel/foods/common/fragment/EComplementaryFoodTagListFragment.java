/*
 * A thin fragment whose list behaviour lives in EComplementaryFoodTagListViewModel. instance(tag)
 * stores one tag string in the arguments under the key TAG, and initBasePresenter reads it back to
 * build the view model. The fragment must therefore be created through instance, and its view,
 * listener and data hooks do nothing.
 */
package cn.belrivel.foods.common.fragment;

import android.os.Bundle;

import cn.belrivel.base.base.ui.BaseFragment;
import cn.belrivel.foods.R;
import cn.belrivel.foods.common.videmodel.EComplementaryFoodTagListViewModel;

public class EComplementaryFoodTagListFragment extends BaseFragment<EComplementaryFoodTagListViewModel> {

    private static final String TAG = "TAG";

    public static EComplementaryFoodTagListFragment instance(String tag) {
        EComplementaryFoodTagListFragment instance = new EComplementaryFoodTagListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAG, tag);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public EComplementaryFoodTagListViewModel initBasePresenter() {
        // getArguments is non-null only when the fragment came from instance(tag); otherwise this
        // line throws.
        return new EComplementaryFoodTagListViewModel(activity, getArguments().getString(TAG));
    }

    @Override
    public void initData() {

    }

    @Override
    public int contentView() {
        return R.layout.fragment_complementary_food_tag;
    }
}
