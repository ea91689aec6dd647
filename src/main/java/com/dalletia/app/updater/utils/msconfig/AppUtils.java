package com.dalletia.app.updater.utils.msconfig;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.dalletia.app.updater.internal.entity.AppUpgradeSpec;

import java.io.File;

/**
 * <pre>
 *     desc   : 应用信息与安装
 * </pre>
 */
public class AppUtils {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Empty when the package info cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Hands the apk to the system installer. From Android N on the file goes through the
     * FileProvider: AppUpgradeSpec's providerAuthorities, else the package name plus providerName.
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The context may not be an Activity, and starting an activity from such a context needs a
        // new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AppUpgradeSpec spec = AppUpgradeSpec.getInstance();
            // For example, package com.example with providerName ".fileprovider" gives
            // com.example.fileprovider. The authority must match a FileProvider declared in the
            // manifest, or getUriForFile throws.
            String authority = spec.providerAuthorities != null ? spec.providerAuthorities : context.getPackageName() + spec.providerName;
            uri = FileProvider.getUriForFile(context, authority, file);
            // Without this grant the installer cannot read the content uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
