/*
 * Application for this app flavour, plugging its own pieces into AbsApplication. initCustomConfig
 * first registers a local default ConfigInfo built from the installed version name. It then asks
 * the server for this package's config and replaces the stored one when the reply succeeds.
 * startFromBackground routes re-entry through the splash screen.
 */
package cn.belrivel.foods.yuerfushi;

import android.content.Context;

import cn.belrivel.ecooklocalbase.api.BaseApi;
import cn.belrivel.ecooklocalbase.config.CustomConfig;
import cn.belrivel.ecooklocalbase.entity.ConfigInfo;
import cn.belrivel.ecooklocalbase.util.PackageUtil;
import cn.belrivel.foods.common.AbsApplication;
import cn.belrivel.foods.yuerfushi.activity.YuerfushiSplashActivity;
import cn.belrivel.http.HttpCallBack;

public class YuerfushiFoodApplication extends AbsApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    protected void initCustomConfig() {
        // The default is registered before the network request, so a config exists before any
        // reply arrives and also when the request fails.
        ConfigInfo configInfo = new ConfigInfo(0, PackageUtil.getVersionName(getApplicationContext()), false, false, false);
        CustomConfig.instance().initDefaultConfig(getApplicationContext(), configInfo);

        BaseApi.getCustomConfig(PackageUtil.getPackageName(getApplicationContext()), new HttpCallBack<ConfigInfo>(getApplicationContext()) {

            @Override
            public void onSuccess(ConfigInfo entity) {
                CustomConfig.instance().setConfigInfo(YuerfushiFoodApplication.this.getApplicationContext(), entity);
            }

            // Does nothing, so on failure nothing replaces the default registered above.
            @Override
            public void onError(int errCode, String errMsg) {

            }
        });
    }

    @Override
    public void startFromBackground(Context context) {
        YuerfushiSplashActivity.startFromBackground(context);
    }

    @Override
    protected String getAdAppId() {
        return "YOUR_AD_APP_ID";
    }

}
