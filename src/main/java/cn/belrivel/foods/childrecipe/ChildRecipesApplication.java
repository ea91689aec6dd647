/*
 * Builds the app's configuration in two steps: a local default made from the installed version
 * name and fixed flags is stored first, then the server is asked for this package's configuration,
 * and the reply replaces the default. Background relaunches go to the child-recipes splash screen,
 * and the ad app id is supplied to the base application.
 */
package cn.belrivel.foods.childrecipe;

import android.content.Context;

import cn.belrivel.ecooklocalbase.api.BaseApi;
import cn.belrivel.ecooklocalbase.config.CustomConfig;
import cn.belrivel.ecooklocalbase.entity.ConfigInfo;
import cn.belrivel.ecooklocalbase.util.PackageUtil;
import cn.belrivel.foods.childrecipe.activity.ChildRecipesSplashActivity;
import cn.belrivel.foods.common.AbsApplication;
import cn.belrivel.http.HttpCallBack;

public class ChildRecipesApplication extends AbsApplication{
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void initCustomConfig() {
        String versionName = PackageUtil.getVersionName(getApplicationContext());
        ConfigInfo configInfo = new ConfigInfo(0,versionName,true,false,false);
        // Storing the default before the request means CustomConfig has a value even if the server
        // never answers.
        CustomConfig.instance().initDefaultConfig(getApplicationContext(),configInfo);
        BaseApi.getCustomConfig(PackageUtil.getPackageName(getApplicationContext()),new HttpCallBack<ConfigInfo>(getApplicationContext()) {
            @Override
            public void onSuccess(ConfigInfo data) {
                CustomConfig.instance().setConfigInfo(ChildRecipesApplication.this.getApplicationContext(),data);
            }

            // Failures are dropped, so the locally built default remains the configuration.
            @Override
            public void onError(int errorNo, String strMsg) {

            }
        });
    }

    @Override
    public void startFromBackground(Context context) {
        // Delegates to the splash screen's static starter, which adds the new-task flag that a
        // non-Activity context needs.
        ChildRecipesSplashActivity.startFromBackground(context);
    }

    @Override
    protected String getAdAppId() {
        return "YOUR_AD_APP_ID";
    }
}
