package com.dalletia.app.updater.utils.download;

import android.content.Context;

import com.dalletia.app.updater.utils.base.ContextKeep;

import java.io.File;

/**
 * <pre>
 *     desc   : 更新模块的文件目录：应用外部私有目录（不可用时为内部目录）下的 app_updater/<类型>/
 * </pre>
 */
public class FileUtil {
    /**
     * Requested once by init so the updater's own directory exists before first use.
     */
    private static final String APP_UPDATER_FILE = "APP_UPDATER_FILE";

    /**
     * Only creates the directory; the returned path is discarded.
     */
    public static void init() {
        getFileTypePath(APP_UPDATER_FILE);
    }

    /**
     * The directory for files of the given type, created when missing, ending in a separator.
     */
    public static String getFileTypePath(String type) {
        Context context = ContextKeep.getContext();
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is used instead.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(new File(root, "app_updater"), type);
        dir.mkdirs();
        // For example, type "apk" gives <root>/app_updater/apk/, so callers can append a file name
        // directly.
        return dir.getAbsolutePath() + File.separator;
    }
}
