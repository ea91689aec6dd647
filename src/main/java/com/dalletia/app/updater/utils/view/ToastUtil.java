/*
 * The toast is built and shown only inside the runnable handed to PushThreadManager's
 * runOnUIThread, using the context kept by ContextKeep.
 */
package com.dalletia.app.updater.utils.view;

import android.support.annotation.StringRes;
import android.widget.Toast;

import com.dalletia.app.push.PushThreadManager;
import com.dalletia.app.updater.utils.base.ContextKeep;

/**
 * <pre>
 *     desc   : 短提示，可在任意线程调用
 * </pre>
 */
public class ToastUtil {

    public static void showShort(@StringRes final int resId) {
        PushThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ContextKeep.getContext(), resId, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
