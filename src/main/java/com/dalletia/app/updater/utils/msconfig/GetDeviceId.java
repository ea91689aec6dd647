/*
 * Reads the device's ANDROID_ID from secure settings through the context's content resolver on
 * every getId call; nothing is cached.
 */
package com.dalletia.app.updater.utils.msconfig;

import android.content.Context;
import android.provider.Settings;

/**
 * <pre>
 *     desc   : 设备标识（ANDROID_ID），用于检查更新请求的 machine 参数
 * </pre>
 */
public class GetDeviceId {
    private final Context context;

    public GetDeviceId(Context context) {
        this.context = context;
    }

    public String getId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
