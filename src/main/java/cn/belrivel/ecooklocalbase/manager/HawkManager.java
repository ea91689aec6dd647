/*
 * Wraps the Hawk key-value store in a singleton whose methods never let an exception escape. On
 * failure they print the stack trace and return false from saveOrUpdate and delete, or the
 * supplied default from find.
 */
package cn.belrivel.ecooklocalbase.manager;

import com.orhanobut.hawk.Hawk;

/**
 * 缓存管理类
 */

public class HawkManager {

    private static HawkManager hawkManager;

    private HawkManager() {
    }

    public static synchronized HawkManager instance() {
        if (hawkManager == null) {
            hawkManager = new HawkManager();
        }
        return hawkManager;
    }

    public <T> boolean saveOrUpdate(String key, T t) {
        try {
            return Hawk.put(key, t);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean delete(String key) {
        try {
            return Hawk.delete(key);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Hawk returns defaultValue when the key is absent, and the catch block returns it as well
     * when reading fails.
     */
    public <T> T find(String key, T defaultValue) {
        try {
            return Hawk.get(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
