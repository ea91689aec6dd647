/*
 * Makes two GET calls to a fixed host. getCustomConfig reads data.review_version and data.config
 * from the response, parses the config with Gson into the class the caller's callback carries,
 * stores the review version on it and then hands it over. getStatisticState reports the device
 * once: it returns early when the Hawk flag is already true, and it sets that flag only when the
 * response state is "200". Any other outcome leaves the flag unset, so the next call sends the
 * report again.
 */
package cn.belrivel.ecooklocalbase.api;

import cn.belrivel.ecooklocalbase.entity.ConfigInfo;
import cn.belrivel.ecooklocalbase.manager.HawkManager;
import cn.belrivel.ecooklocalbase.util.RequestUtil;
import cn.belrivel.http.HttpCallBack;
import cn.belrivel.http.HttpUtil;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

public class BaseApi {

    /** 自定义配置信息地址 */
    public static final String CUSTOM_CONFIG_URL = "http://203.0.113.10/public/getAppConfig.shtml";
    public static final String STATISTIC_DEVICE_APP = "http://203.0.113.10/public/statisticDeviceApp.shtml";

    public static final String STATISTIC_STATE = "KEY_Statistic_State";

    /**
     * 获取自定义配置信息
     */
    public static <T extends ConfigInfo> void getCustomConfig(final String appId, final HttpCallBack<T> callBack) {

        Map<String, String> map = RequestUtil.createParams();
        // These two keys are added on top of the common parameters from RequestUtil.
        map.put("terminal", "1");
        map.put("appid", appId);
        HttpUtil.obGet(CUSTOM_CONFIG_URL, map, new HttpCallBack<String>(null) {

            @Override
            public void onSuccess(String response) {
                try {
                    // Expects a response shaped like
                    // {"data":{"review_version":"...","config":{...}}}. A missing key throws
                    // JSONException, which the catch below turns into error 10003.
                    JSONObject data = new JSONObject(response).getJSONObject("data");
                    String reviewVersion = data.getString("review_version");
                    JSONObject config = data.getJSONObject("config");

                    T configInfo = new Gson().fromJson(config.toString(), callBack.cls);


                    if (configInfo != null) {
                        configInfo.setReviewVersion(reviewVersion);
                        callBack.onSuccess(configInfo);
                    } else {
                        // The same code and message are used here and in the catch, so callers
                        // cannot tell a null parse result from a malformed response.
                        callBack.onError(10003, "get configInfo exception!!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onError(10003, "get configInfo exception!!");
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callBack != null) {
                    callBack.onError(code, msg);
                }
            }
        });
    }

    public static void getStatisticState() {
        // Defaults to false when nothing has been stored yet, so the first launch always sends the
        // report.
        boolean state = HawkManager.instance().find(STATISTIC_STATE, false);
        if (state) {
            return;
        }
        HttpUtil.obGet(STATISTIC_DEVICE_APP, RequestUtil.createParams(), new HttpCallBack<String>(null) {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String state = jsonObject.getString("state");
                    // state is read as a string, so a numeric 200 in the JSON still matches after
                    // getString converts it.
                    if ("200".equals(state)) {
                        HawkManager.instance().saveOrUpdate(STATISTIC_STATE, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

}
