/*
 * Keeps the common request headers for the HTTP layer and derives request parameters and a network
 * type label. initRequestParams fills the caller's HttpHeaders with device, machine, version,
 * terminal and appid, stores it in a static field, and hands it to HttpUtil.init. createParams
 * later copies the same values into a fresh map, so it returns an empty map until initialisation
 * has succeeded. The listener gets onFinish on both return paths of initRequestParams.
 */
package cn.belrivel.ecooklocalbase.util;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import cn.belrivel.ecooklocalbase.api.BaseApi;
import cn.belrivel.ecooklocalbase.manager.MachineManager;
import cn.belrivel.http.HttpUtil;

import com.lzy.okgo.model.HttpHeaders;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共参数工具类
 */
public class RequestUtil {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest
            .permission.ACCESS_WIFI_STATE};
    /**
     * Written by initRequestParams and read by createParams.
     */
    private static HttpHeaders httpHeaders;

    /**
     * 初始化公共参数
     *
     * @param application     application
     * @param activity        activity
     * @param headers         headers
     * @param requestListener requestListener
     */
    public static void initRequestParams(final Application application, final Activity activity,
                                         HttpHeaders headers, final RequestListener
                                                 requestListener) {
        // A missing argument or a finishing activity skips initialisation. The listener still gets
        // onFinish, so the caller's flow continues.
        if (application == null || null == activity || activity.isFinishing() || headers == null) {
            if (requestListener != null) {
                requestListener.onFinish();
            }
            return;
        }

        // The caller's object is filled in place and kept as the shared instance.
        httpHeaders = headers;

        httpHeaders.put("device", Build.MODEL);
        httpHeaders.put("machine",
                MachineManager.instance().getMachine(activity));
        httpHeaders.put("version",
                PackageUtil.getVersionName(activity));
        // Fixed terminal value; createParams writes the same "2".
        httpHeaders.put("terminal", "2");
        httpHeaders.put("appid", PackageUtil.getPackageName(activity));

        // Runs only after all five headers are set.
        HttpUtil.init(application, httpHeaders);

        BaseApi.getStatisticState();

        // Reached after HttpUtil.init and BaseApi.getStatisticState have returned.
        if (requestListener != null) {
            requestListener.onFinish();
        }
    }

    /**
     * 获取网络类型
     *
     * @param context context
     * @return 网络类型  2G/3G/4G/null/WIFI
     */
    public static String getCurrentNetType(Context context) {
        // Stays "" for mobile subtypes not listed below and for connection types other than Wi-Fi
        // and mobile.
        String type = "";
        if (null == context) {
            return "";
        }

        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();

            if (info == null) {
                // The literal string "null", unlike the "" returned for a null context.
                type = "null";
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                type = "WIFI";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Maps the subtype to a generation label; for example, NETWORK_TYPE_HSPA gives
                // "3G" and NETWORK_TYPE_LTE gives "4G".
                int subType = info.getSubtype();
                if (subType == TelephonyManager.NETWORK_TYPE_CDMA || subType == TelephonyManager
                        .NETWORK_TYPE_GPRS
                        || subType == TelephonyManager.NETWORK_TYPE_EDGE
                        || subType == TelephonyManager.NETWORK_TYPE_1xRTT) {
                    type = "2G";
                } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS
                        || subType == TelephonyManager.NETWORK_TYPE_HSDPA
                        || subType == TelephonyManager.NETWORK_TYPE_EVDO_A
                        || subType == TelephonyManager.NETWORK_TYPE_EVDO_0
                        || subType == TelephonyManager.NETWORK_TYPE_EVDO_B
                        || subType == TelephonyManager.NETWORK_TYPE_HSUPA
                        || subType == TelephonyManager.NETWORK_TYPE_HSPA
                        || subType == TelephonyManager.NETWORK_TYPE_HSPAP) {
                    type = "3G";
                } else if (subType == TelephonyManager.NETWORK_TYPE_LTE) {// LTE
                    type = "4G";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return type;
    }

    /**
     * 访问网络时construct params
     *
     * @return params
     */
    public static Map<String, String> createParams() {
        // Returned empty when initRequestParams has not stored headers yet.
        Map<String, String> mParams = new HashMap<>(5);
        if (null != httpHeaders) {
            mParams.put("device", httpHeaders.get("device"));
            mParams.put("machine", httpHeaders.get("machine"));
            mParams.put("version", httpHeaders.get("version"));
            mParams.put("terminal", "2");
            mParams.put("appid", httpHeaders.get("appid"));
        }

        return mParams;
    }

    /**
     * Called once per initRequestParams call, on both its return paths.
     */
    public interface RequestListener {
        void onFinish();
    }
}
