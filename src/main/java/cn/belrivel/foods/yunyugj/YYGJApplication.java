/*
 * Application for this app flavour. initCustomConfig registers a local default ConfigInfo from the
 * installed version name, with its third flag true unlike the other flavour, then requests this
 * package's config from the server and stores it on success. startFromBackground re-enters through
 * YYGJSplashActivity, and getAdAppId gives the base class a fixed ad app id.
 */
package cn.belrivel.foods.yunyugj;

import android.content.Context;

import cn.belrivel.ecooklocalbase.api.BaseApi;
import cn.belrivel.ecooklocalbase.config.CustomConfig;
import cn.belrivel.ecooklocalbase.entity.ConfigInfo;
import cn.belrivel.ecooklocalbase.util.PackageUtil;
import cn.belrivel.foods.common.AbsApplication;
import cn.belrivel.foods.yunyugj.activity.YYGJSplashActivity;
import cn.belrivel.http.HttpCallBack;

public class YYGJApplication extends AbsApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void initCustomConfig() {
        ConfigInfo configInfo = new ConfigInfo(0, PackageUtil.getVersionName(getApplicationContext()), true, false, false);
        CustomConfig.instance().initDefaultConfig(getApplicationContext(), configInfo);
        BaseApi.getCustomConfig(PackageUtil.getPackageName(getApplicationContext()),
                new HttpCallBack<ConfigInfo>(getApplicationContext()) {

                    @Override
                    public void onSuccess(ConfigInfo configInfo) {
                        CustomConfig.instance().setConfigInfo(YYGJApplication.this.getApplicationContext(), configInfo);
                    }

                    // Failures are dropped, so nothing replaces the default registered above.
                    @Override
                    public void onError(int errCode, String errMsg) {

                    }
                });
    }

    @Override
    public void startFromBackground(Context context) {
        YYGJSplashActivity.startFromBackground(context);
    }

    @Override
    protected String getAdAppId() {
        return "YOUR_AD_APP_ID";
    }
}
