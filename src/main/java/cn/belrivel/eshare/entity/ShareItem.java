package cn.belrivel.eshare.entity;

import android.support.annotation.DrawableRes;

/**
 * One channel of the share sheet. The platform is the ShareSDK platform name that ShareUtil.share
 * takes.
 */
public class ShareItem {

    /**
     * A ShareSDK platform name, passed unchanged to ShareUtil.share.
     */
    private final String platform;
    private final int icon;
    private final String title;

    /**
     * The icon is a drawable resource id.
     */
    public ShareItem(String platform, @DrawableRes int icon, String title) {
        this.platform = platform;
        this.icon = icon;
        this.title = title;
    }

    public String getPlatform() {
        return platform;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
