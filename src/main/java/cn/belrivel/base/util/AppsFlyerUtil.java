package cn.belrivel.base.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.belrivel.ecooklocalbase.util.BelrivelJumpUtil;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

public class AppsFlyerUtil {
    public static void initAppsFlyer(final Context context) {
        AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkListener() {
            @Override
            public void onDeepLinking(DeepLinkResult deepLinkResult) {
                // Only FOUND results are acted on; any other status is ignored without logging.
                if (deepLinkResult.getStatus() == DeepLinkResult.Status.FOUND) { // deep link found
                    DeepLink deepLink = deepLinkResult.getDeepLink();
                    if (deepLink != null) {
                        jump(context, deepLink);
                    }
                }
            }
        });
        AppsFlyerLib.getInstance().init(getAppId(context), null, context);
        AppsFlyerLib.getInstance().start(context, "", new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                Log.d("AppsFlyerLibLog", "Launch sent successfully, got 200 response code from server");
            }

            @Override
            public void onError(int i, String s) {
                Log.d("AppsFlyerLibLog", "Launch failed to be sent:\n" +
                        "Error code: " + i + "\n"
                        + "Error description: " + s);
            }
        });
    }

    private static String getAppId(Context context) {
        if ("cn.belrivel.babyfood".equals(context.getPackageName())) {
        }
        return "YOUR_APPSFLYER_DEV_KEY";
    }

    private static void jump(Context context, DeepLink deepLink) {
        if (deepLink == null || context == null) {
            return;
        }
        try {
            BelrivelJumpUtil.schemeJump(context, String.format("ecook://%s?id=%s", deepLink.getDeepLinkValue(), deepLink.getClickEvent().getString("deep_link_sub1")));
            // The context captured by initAppsFlyer is closed only if it is an Activity; with any
            // other context the jump happens and nothing is closed.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
