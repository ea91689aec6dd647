/*
 * A process-wide singleton that holds the current ConfigInfo and saves it in Hawk. The Hawk key is
 * "CUSTOM_CONFIG" followed by the app version name, so each version keeps its own entry.
 * initDefaultConfig, or setConfigInfo with a non-null value, must run before isRecipeDrainage or
 * isReview, because both read the held config directly.
 */
package cn.belrivel.ecooklocalbase.config;

import android.content.Context;
import android.text.TextUtils;

import cn.belrivel.ecooklocalbase.entity.ConfigInfo;
import cn.belrivel.ecooklocalbase.manager.HawkManager;
import cn.belrivel.ecooklocalbase.util.PackageUtil;

import java.util.Random;

public class CustomConfig {
    private static CustomConfig customConfig;

    private ConfigInfo configInfo;

    private static final String CUSTOM_CONFIG = "CUSTOM_CONFIG";

    private CustomConfig() {
    }

    /**
     * Synchronized so that threads racing on first use still get a single instance.
     */
    public static synchronized CustomConfig instance() {
        if (customConfig == null) {
            customConfig = new CustomConfig();
        }
        return customConfig;
    }


    public <T extends ConfigInfo> void initDefaultConfig(Context context, T config) {
        // The stored value or the given default is written back through setConfigInfo, so on the
        // first run of a version the default becomes the saved entry.
        setConfigInfo(context, HawkManager.instance().find(CUSTOM_CONFIG + PackageUtil.getVersionName(context), config));
    }

    public <T extends ConfigInfo> void setConfigInfo(Context context, T configInfo) {
        // A null config is ignored, and the previous one stays both held and saved.
        if (configInfo == null) {
            return;
        }
        this.configInfo = configInfo;
        saveConfigInfo(context, configInfo);
    }

    private <T extends ConfigInfo> void saveConfigInfo(Context context, T configInfo) {
        HawkManager.instance().saveOrUpdate(CUSTOM_CONFIG + PackageUtil.getVersionName(context), configInfo);
    }

    public <T extends ConfigInfo> T getConfigInfo() {
        // The cast is unchecked: if the caller asks for the wrong subclass, the ClassCastException
        // appears at the caller's assignment, not here.
        return (T) configInfo;
    }

    public boolean isRecipeDrainage(Context context) {
        int percentage = getConfigInfo().getRecipeDrainagePercentage();
        // nextInt(100) returns 0 to 99, so a percentage of 30 is true for 30 of the 100 values. A
        // percentage of 0 is never true and 100 is always true, and a review build always returns
        // false.
        return new Random().nextInt(100) < percentage && !isReview(context);
    }

    public boolean isReview(Context context) {
        String versionName = PackageUtil.getVersionName(context);
        String reviewVersion = getConfigInfo().getReviewVersion();
        // "all", in any case, marks every version as under review. Any other value must exactly
        // equal the version name, for example "2.3.0" against "2.3.0".
        return "all".equalsIgnoreCase(reviewVersion) || TextUtils.equals(versionName, reviewVersion);
    }

}
