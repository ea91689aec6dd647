/*
 * Startup screen with an empty layout. It initializes the shared request parameters through
 * RequestUtil, and when the listener reports onFinish it opens ENewListActivity and finishes.
 */
package cn.belrivel.enews.activity;

import android.os.Bundle;

import cn.belrivel.base.base.BasePresenter;
import cn.belrivel.base.base.ui.BaseActivity;
import cn.belrivel.ecooklocalbase.util.RequestUtil;
import cn.belrivel.enews.R;

import com.lzy.okgo.model.HttpHeaders;

public class SplashActivity extends BaseActivity {
    @Override
    public int contentView() {
        return R.layout.base_activity_nothing;
    }

    @Override
    public void initListener() {

    }

    @Override
    public BasePresenter initBasePresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        RequestUtil.initRequestParams(getApplication(), this, new HttpHeaders(), new RequestUtil.RequestListener() {
            @Override
            public void onFinish() {
                ENewListActivity.jumpHere(SplashActivity.this);
                // finishing removes the splash from the back stack, so pressing back from the list
                // does not return here.
                finish();
            }
        });
    }
}
