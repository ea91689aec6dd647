package com.dalletia.app.updater.utils.base;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * <pre>
 *     desc   : 屏幕尺寸（像素）
 * </pre>
 */
public class DisplayUtils {
    private final DisplayMetrics metrics;

    /**
     * Without a context (a detached fragment) the system resources give the screen size.
     */
    public DisplayUtils(Context context) {
        metrics = (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    /**
     * widthPixels follows the current orientation and swaps with the height when the screen turns.
     */
    public int screenWidth() {
        return metrics.widthPixels;
    }

    public int screenHeight() {
        return metrics.heightPixels;
    }
}
