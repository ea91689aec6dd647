package cn.belrivel.erecipe;

import cn.belrivel.ecooklocalbase.api.BaseApi;
import cn.belrivel.ecooklocalbase.application.BelrivelBaseApplication;
import cn.belrivel.ecooklocalbase.config.CustomConfig;
import cn.belrivel.ecooklocalbase.entity.ConfigInfo;
import cn.belrivel.eshare.util.ShareUtil;
import cn.belrivel.http.HttpCallBack;

import com.socks.library.KLog;

public class ERecipeApplication extends BelrivelBaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs after super.onCreate so the base application finishes its own setup first.
        ShareUtil.init(this);
    }

    @Override
    protected String getAdAppId() {
        return null;
    }

    /**
     * Public for the module's launcher (SplashActivity), which runs it before the first screen: every screen of the
     * module reads the config, and this build has no consent step to wait for.
     */
    @Override
    public void initCustomConfig() {
        // As TestApplication: the stored config for this version, or these defaults, before the request.
        CustomConfig.instance().initDefaultConfig(getApplicationContext(),
                new ConfigInfo(60, null, false, false, false));
        BaseApi.getCustomConfig("123", new HttpCallBack<ConfigInfo>(getApplicationContext()) {
            @Override
            public void onSuccess(ConfigInfo ignore) {
            }
            @Override
            public void onError(int code, String msg) {
                KLog.e("TAG", msg);
            }
        });
    }
}
