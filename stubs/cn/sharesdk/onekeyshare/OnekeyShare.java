// Stand-in for ShareSDK's OnekeyShare (not served; an outside share service): takes the share's
// settings and shares nothing; show() only logs what would be shared, to which platform.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private String platform;
    private String title;
    private String text;
    private String url;

    public void disableSSOWhenAuthorize() {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setCallback(PlatformActionListener callback) {
    }

    /**
     * This stub only logs; ShareSDK's OnekeyShare shares to the platform that was set.
     */
    public void show(Context context) {
        Log.i("OnekeyShare", "share to " + platform + ": " + title + " | " + text + " | " + url);
    }
}
