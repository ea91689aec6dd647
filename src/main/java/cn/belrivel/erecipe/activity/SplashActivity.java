/*
 * Launch screen with an empty layout. initData calls RequestUtil.initRequestParams and waits for
 * its onFinish callback, then initializes the application's custom config, opens SearchActivity
 * through jumpHereOnlyRecipe and finishes itself so that back does not return here.
 */
package cn.belrivel.erecipe.activity;

import android.os.Bundle;

import cn.belrivel.base.base.BasePresenter;
import cn.belrivel.base.base.ui.BaseActivity;
import cn.belrivel.ecooklocalbase.activity.SearchActivity;
import cn.belrivel.ecooklocalbase.util.RequestUtil;
import cn.belrivel.erecipe.ERecipeApplication;
import cn.belrivel.erecipe.R;

import com.lzy.okgo.model.HttpHeaders;

/**
 * @desc启动页
 */
public class SplashActivity extends BaseActivity {
    @Override
    public int contentView() {
        return R.layout.base_activity_nothing;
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
        RequestUtil.initRequestParams(getApplication(), this, new HttpHeaders(), new RequestUtil.RequestListener() {
            // Config initialization waits until the request parameters are ready, and the next
            // screen opens only after both steps.
            @Override
            public void onFinish() {
                ((ERecipeApplication) getApplication()).initCustomConfig();
                SearchActivity.jumpHereOnlyRecipe(SplashActivity.this, null);
                SplashActivity.this.finish();
            }
        });
    }

    @Override
    public void initListener() {

    }
}
