/*
 * Ends the current process when the app is built debuggable or a debugger is attached, unless the
 * SDK's config has debug turned on.
 */
package com.dalletia.olduserandcompliance.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Debug;
import android.os.Process;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.XCSUPrivacyConfig;

/**
 * 调试检测
 */
public class DebuggerUtils {

    /**
     * 不是调试配置时，应用可被调试（debuggable）或连着调试器，就结束进程
     */
    public static void checkDebuggableInNotDebugModel(Application app) {
        XCSUPrivacyConfig config = XCSUPrivacySDK.instance().getConfig();
        // A missing config does not skip the check; only a config whose isDebug returns true does.
        if (config != null && config.isDebug()) {
            return;
        }
        boolean debuggable = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (debuggable || Debug.isDebuggerConnected()) {
            Process.killProcess(Process.myPid());
        }
    }
}
