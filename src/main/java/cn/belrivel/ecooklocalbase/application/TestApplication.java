package cn.belrivel.ecooklocalbase.application;

import cn.belrivel.ecooklocalbase.api.BaseApi;
import cn.belrivel.ecooklocalbase.config.CustomConfig;
import cn.belrivel.ecooklocalbase.entity.ConfigInfo;
import cn.belrivel.http.HttpCallBack;

import com.socks.library.KLog;

public class TestApplication extends BelrivelBaseApplication {

    @Override
    protected void initCustomConfig() {
        // Loads the stored config for this version, or these defaults, before the request, so
        // getConfigInfo() is not null while the request runs.
        CustomConfig.instance().initDefaultConfig(getApplicationContext(),
                new ConfigInfo(60, null, false, false, false));
        BaseApi.getCustomConfig("123", new HttpCallBack<ConfigInfo>(getApplicationContext()) {
            @Override
            public void onSuccess(ConfigInfo ignore) {
            }
            @Override
            public void onError(int code, String msg) {
                // Errors are only logged, and the config loaded above stays in use.
                KLog.e("TAG", msg);
            }
        });
    }

    @Override
    protected String getAdAppId() {
        return null;
    }
}
