/*
 * Shows a short toast through the application context, so the toast holds no reference to the
 * calling activity.
 */
package cn.belrivel.base.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void toast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
