/*
 * Turns a platform name into the matching BasePlatformInitial subclass, built with the given
 * Context.
 */
package com.dalletia.app.track.base;

import android.content.Context;

import com.dalletia.app.track.baidu.BaiduPlatformInitial;
import com.dalletia.app.track.umeng.UmengPlatformInitial;

public class InitialFactory {
    public static BasePlatformInitial create(Context context, String pusherName) {
        // Matching is exact and case-sensitive. Any other name returns null, and a null name
        // throws NullPointerException from the string switch.
        switch (pusherName) {
            case "baidu":
                return new BaiduPlatformInitial(context);
            case "umeng":
                return new UmengPlatformInitial(context);
            default:
                return null;
        }
    }
}
