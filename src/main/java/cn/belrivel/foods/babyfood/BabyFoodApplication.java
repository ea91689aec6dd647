/*
 * Application that fills the shared CustomConfig with local defaults first, then asks the server
 * for this package's configuration and replaces the defaults when the reply succeeds. It also
 * sends a return from background to the splash screen and supplies the ad settings that
 * AbsApplication asks for.
 */
package cn.belrivel.foods.babyfood;

import android.content.Context;

import cn.belrivel.ecooklocalbase.api.BaseApi;
import cn.belrivel.ecooklocalbase.config.CustomConfig;
import cn.belrivel.ecooklocalbase.entity.ConfigInfo;
import cn.belrivel.ecooklocalbase.util.PackageUtil;
import cn.belrivel.foods.babyfood.activity.BabyFoodSplashActivity;
import cn.belrivel.foods.common.AbsApplication;
import cn.belrivel.http.HttpCallBack;

public class BabyFoodApplication extends AbsApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void initCustomConfig() {
        // Defaults are installed before the request, so CustomConfig holds a value while the
        // request is running and keeps it if the request fails.
        ConfigInfo configInfo = new ConfigInfo(0, PackageUtil.getVersionName(getApplicationContext()), false, false, false);
        CustomConfig.instance().initDefaultConfig(getApplicationContext(),configInfo);
        // The package name selects which remote configuration is fetched.
        BaseApi.getCustomConfig(PackageUtil.getPackageName(getApplicationContext()), new HttpCallBack<ConfigInfo>(getApplicationContext()) {
            @Override
            public void onSuccess(ConfigInfo configInfo) {
                // A successful reply overwrites the defaults set above. It uses the outer
                // application's context, not a context of the anonymous callback.
                CustomConfig.instance().setConfigInfo(BabyFoodApplication.this.getApplicationContext(),configInfo);
            }

            @Override
            public void onError(int resultCode, String msg) {

            }
        });
    }

    @Override
    public void startFromBackground(Context context) {
        // Delegates to the splash screen, which adds FLAG_ACTIVITY_NEW_TASK and marks the launch
        // as coming from background.
        BabyFoodSplashActivity.startFromBackground(context);
    }

    @Override
    protected String getAdAppId() {
        return "YOUR_AD_APP_ID";
    }

    @Override
    protected boolean isAdDebugMode() {
        return false;
    }
}
