/*
 * Reads the meta-data Bundle declared on this app's own application element and looks up string
 * values in it. A missing Bundle becomes an empty string.
 */
package cn.belrivel.ecooklocalbase.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 获取Application标签中的数据
 */
public class ApplicationInfoUtils {

    /**
     * 获取Application的meta-data
     *
     * @param context 上下文
     * @return meta-data，获取失败时为 null
     */
    public static Bundle getApplicationMetaData(Context context) {
        Bundle metaData = null;
        String pkName = context.getPackageName();
        try {
            // GET_META_DATA is required; without that flag, info.metaData comes back null.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(pkName, PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return metaData;
    }

    /**
     * 获取指定标签中的数据
     *
     * @param context 上下文
     * @param key     key
     * @return 对应的值，没有meta-data时为空字符串
     */
    public static String getApplicationMetaDataValue(Context context, String key) {
        Bundle metaData = getApplicationMetaData(context);
        if (metaData == null) {
            return "";
        }

        // A Bundle that lacks the key, or holds a non-string value under it, gives null here, not
        // "".
        return metaData.getString(key);
    }

}
