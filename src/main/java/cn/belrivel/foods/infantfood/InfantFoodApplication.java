/*
 * Sets up the infant food app's configuration in two steps. It first stores a default ConfigInfo
 * that carries the installed version name. It then asks the server for the custom config of this
 * package and swaps it in only on success. startFromBackground relaunches the app through
 * InfantFoodSplashActivity.
 */
package cn.belrivel.foods.infantfood;

import android.content.Context;

import cn.belrivel.ecooklocalbase.api.BaseApi;
import cn.belrivel.ecooklocalbase.config.CustomConfig;
import cn.belrivel.ecooklocalbase.entity.ConfigInfo;
import cn.belrivel.ecooklocalbase.util.PackageUtil;
import cn.belrivel.foods.common.AbsApplication;
import cn.belrivel.foods.infantfood.activity.InfantFoodSplashActivity;
import cn.belrivel.http.HttpCallBack;

public class InfantFoodApplication extends AbsApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void initCustomConfig() {
        // 先赋默认值
        ConfigInfo configInfo = new ConfigInfo(0, PackageUtil.getVersionName(getApplicationContext()), true, false, false);
        // The defaults are stored first so that CustomConfig holds a value while the request is
        // still pending.
        CustomConfig.instance().initDefaultConfig(getApplicationContext(), configInfo);

        // 再请求自定义项
        BaseApi.getCustomConfig(PackageUtil.getPackageName(getApplicationContext()), new HttpCallBack<ConfigInfo>(getApplicationContext()) {
            @Override
            public void onSuccess(final ConfigInfo configInfo) {
                CustomConfig.instance().setConfigInfo(InfantFoodApplication.this.getApplicationContext(), configInfo);
            }

            // A failed request leaves CustomConfig as the defaults set above, because this
            // callback does nothing.
            @Override
            public void onError(int errorCode, String message) {

            }
        });
    }

    @Override
    public void startFromBackground(Context context){
        InfantFoodSplashActivity.startFromBackground(context);
    }

    @Override
    protected String getAdAppId() {
        return "YOUR_AD_APP_ID";
    }

}
