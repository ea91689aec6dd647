/*
 * Shows the recipe collection screen by hosting ERecipeCollectListFragment. jumpHere starts the
 * activity, and initData sets the title and places the fragment in the flContent container; the
 * activity has no presenter of its own.
 */
package cn.belrivel.erecipe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.belrivel.base.base.BasePresenter;
import cn.belrivel.base.base.ui.BaseActivity;
import cn.belrivel.erecipe.R;
import cn.belrivel.erecipe.fragment.ERecipeCollectListFragment;

/**
 * @desc我的收藏
 */
public class ERecipeCollectListActivity extends BaseActivity {
    public static void jumpHere(Context context) {
        context.startActivity(new Intent(context, ERecipeCollectListActivity.class));
    }

    private ERecipeCollectListFragment fragment;

    @Override
    public int contentView() {
        return R.layout.erecipe_activity_recipe_collect;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public BasePresenter initBasePresenter() {
        return null;
    }

    @Override
    public void initData() {
        setBaseTitle(getResources().getString(R.string.erecipe_recipe_collect));

        // The fragment is created once per activity instance and reused, so a repeated initData
        // call places the same fragment object into the container again.
        if (fragment == null) {
            fragment = new ERecipeCollectListFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragment).commit();
    }

    @Override
    public void initListener() {

    }
}
