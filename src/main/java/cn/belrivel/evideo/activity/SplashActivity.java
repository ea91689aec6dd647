/*
 * Shows the splash layout while RequestUtil sets up the shared request parameters with empty HTTP
 * headers. When it reports onFinish, the splash opens the video list and finishes itself.
 */
package cn.belrivel.evideo.activity;

import android.os.Bundle;

import cn.belrivel.base.base.BasePresenter;
import cn.belrivel.base.base.ui.BaseActivity;
import cn.belrivel.ecooklocalbase.util.RequestUtil;
import cn.belrivel.evideo.R;

import com.lzy.okgo.model.HttpHeaders;

public class SplashActivity extends BaseActivity {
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
    public int contentView() {
        return R.layout.evideo_activity_splash;
    }

    @Override
    public void initData() {
        RequestUtil.initRequestParams(getApplication(), this, new HttpHeaders(), new RequestUtil.RequestListener() {
            @Override
            public void onFinish() {
                // Finishing after the jump removes the splash from the back stack. If onFinish
                // never fires, the splash stays on screen.
                EVideoListActivity.jumpHere(SplashActivity.this);
                SplashActivity.this.finish();
            }
        });
    }
}
