/*
 * A test application that loads a fixed default config and then requests the remote config for app
 * id "123". The result is dropped and only failures are logged. It reports no ad app id.
 */
package cn.belrivel.ecooklocalbase.application;

import cn.belrivel.ecooklocalbase.api.BaseApi;
import cn.belrivel.ecooklocalbase.config.CustomConfig;
import cn.belrivel.ecooklocalbase.entity.ConfigInfo;
import cn.belrivel.ecooklocalbase.entity.InitEvent;
import cn.belrivel.ecooklocalbase.util.SharedPreferencesUtil;
import cn.belrivel.http.HttpCallBack;

import com.socks.library.KLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestApplication extends BelrivelBaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // As in the flavours' applications, the config request waits for the user's consent: a stored
        // agreement, or the InitEvent that the splash posts when the user agrees.
        if (SharedPreferencesUtil.isProtocolAgree(this)) {
            initCustomConfig();
        }
    }

    /**
     * Runs on the main thread when an InitEvent is delivered, and requests the config again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitEvent(InitEvent event) {
        initCustomConfig();
    }

    @Override
    protected void initCustomConfig() {
        // initDefaultConfig prefers a config already stored for the current version name, and uses
        // this default only when none is stored.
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

    @Override
    protected String getAdAppId() {
        return null;
    }
}
