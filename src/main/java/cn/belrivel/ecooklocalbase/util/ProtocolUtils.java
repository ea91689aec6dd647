/*
 * Builds the user agreement and privacy policy URLs once and opens them in NormalWebActivity. Each
 * URL is tagged with this app's package name and the UMENG_CHANNEL meta-data value. A single
 * lazily created instance holds both URLs, so the context passed to the first getInstance call
 * fixes them for the process.
 */
package cn.belrivel.ecooklocalbase.util;

import android.content.Context;
import android.util.Log;

import cn.belrivel.ecooklocalbase.web.NormalWebActivity;

public class ProtocolUtils {

    /**
     * Created by the first getInstance call and kept for the rest of the process.
     */
    private static ProtocolUtils sProtocolUtils;

    // 用户协议URL前缀
    public static final String USER_PROTOCOL_URL = "https://protocol.example/html/belrivel-uniform-user-protocol.html";
    // 隐私协议URL前缀
    public static final String PRIVACY_PROTOCOL_URL = "https://protocol.example/html/belrivel-uniform-privacy.html";

    //用户协议
    private String mUserProtocolUrl;
    //隐私政策
    private String mPrivacyProtocolUrl;

    /**
     * Empty when the app declares no meta-data at all, per ApplicationInfoUtils.
     */
    private String channel;

    private ProtocolUtils(Context context) {
        channel = ApplicationInfoUtils.getApplicationMetaDataValue(context, "UMENG_CHANNEL");
        // Example: package "p" and channel "c" give USER_PROTOCOL_URL + "?package=p&channel=c".
        mUserProtocolUrl = USER_PROTOCOL_URL + "?package=" + context.getPackageName() + "&channel=" + channel;
        mPrivacyProtocolUrl = PRIVACY_PROTOCOL_URL + "?package=" + context.getPackageName() + "&channel=" + channel;
    }

    public static ProtocolUtils getInstance(Context context) {
        // Later calls ignore their context and return the first instance.
        if (sProtocolUtils == null) {
            sProtocolUtils = new ProtocolUtils(context);
        }
        return sProtocolUtils;
    }

    public void startUserProtocolActivity(Context context) {
        startWebActivity(context, mUserProtocolUrl);
    }

    public void startPrivacyProtocolActivity(Context context) {
        startWebActivity(context, mPrivacyProtocolUrl);
    }

    private void startWebActivity(Context context, String url) {
        Log.e("tag==>>", "startWebActivity: " + url);
        NormalWebActivity.jumpHere(context, url);
    }

    public String getUserProtocolUrl() {
        return mUserProtocolUrl;
    }

    public String getPrivacyProtocolUrl() {
        return mPrivacyProtocolUrl;
    }
}
