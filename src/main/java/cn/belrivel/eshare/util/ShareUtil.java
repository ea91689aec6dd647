/*
 * Wraps ShareSDK's one-key share screen. init hands the Application to MobSDK. share builds an
 * OnekeyShare for one named platform, sets its text and image, and adds title and link fields for
 * every platform except Sina Weibo. QQ also gets site fields, and the built share is then shown.
 */
package cn.belrivel.eshare.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.belrivel.ecooklocalbase.util.ImageUrlUtil;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;

public class ShareUtil {
    //微信好友
    public static final String WECHAT_FRIEND = Wechat.NAME;
    //微信朋友圈
    public static final String WECHAT_MOMENTS = WechatMoments.NAME;
    //新浪微博
    public static final String SINA_WEIBO = SinaWeibo.NAME;
    //QQ空间
    public static final String Q_ZONE = QZone.NAME;
    //腾讯QQ
    public static final String TECENT_QQ = QQ.NAME;

    public static void init(Application application){
        MobSDK.init(application);
    }

    /**
     * Shares with no result callback, under the same rules as the seven-argument overload.
     */
    public static void share(Context context, String platformName, String title, String content, String img, String url){
        share(context, platformName, title, content, img, url, null);
    }

    /**
     * Returns silently, showing nothing, when context is null or platformName is null or empty.
     * platformName should equal one of the constants above for the Weibo and QQ branches to apply.
     */
    public static void share(Context context, String platformName, String title, String content, String img, String url, final PlatformActionListener callback){
        if(context == null) {
            return;
        }
        if(TextUtils.isEmpty(platformName)) {
            return;
        }

        OnekeyShare iShare = new OnekeyShare();
        //关闭sso授权
        iShare.disableSSOWhenAuthorize();

        iShare.setPlatform(platformName);

        iShare.setText(content);

        // The image address is passed through ImageUrlUtil with 100 and true before it is set.
        iShare.setImageUrl(ImageUrlUtil.getImageUrl(img, 100, true));

        // Sina Weibo gets no title or links
        if (!SINA_WEIBO.equals(platformName)) {
            iShare.setTitle(title);
            iShare.setTitleUrl(url);
            iShare.setUrl(url);

            // Only QQ also gets the link as site and site URL. QZone, WeChat friends and Moments
            // take just the title, title link and URL.
            if(TECENT_QQ.equals(platformName)) {
                iShare.setSite(url);
                iShare.setSiteUrl(url);
            }
        }

        // A null callback, as from the short overload, is passed on as is.
        iShare.setCallback(callback);

        // Nothing is shared until show opens the share UI for the single platform set above.
        iShare.show(context);
    }

}
