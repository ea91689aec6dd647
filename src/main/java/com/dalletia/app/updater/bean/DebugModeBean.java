package com.dalletia.app.updater.bean;

import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * <pre>
 *     desc   : Debug 模式配置：开启后不看接口结果，直接以调试用的更新信息弹框（仍受间隔规则约束）
 * </pre>
 */
public class DebugModeBean {
    // 调试更新类型：强制更新
    private static final int UPGRADE_TYPE_FORCED = 2;

    private final boolean isDebug;
    private final int upgradeType;
    private AppUpdaterBean appUpdaterBean;

    public DebugModeBean(boolean isDebug) {
        // Without a type, the debug update is optional (1).
        this(isDebug, 1);
    }

    /**
     * @param upgradeType 2 shows the debug update as forced; any other value as
     *                    optional
     */
    public DebugModeBean(boolean isDebug, int upgradeType) {
        this.isDebug = isDebug;
        this.upgradeType = upgradeType;
    }

    public boolean isDebug() {
        return isDebug;
    }

    /**
     * The update shown in debug mode, built once. Its url is empty, so the dialog can be tried out
     * but the download step only reports that there is nothing to download.
     */
    public AppUpdaterBean getAppUpdaterBean() {
        // upgradeType is final, so the cached bean never goes stale.
        if (appUpdaterBean == null) {
            JsonObject json = new JsonObject();
            json.addProperty("title", "调试模式更新");
            json.addProperty("versionNumber", "debug");
            json.addProperty("msg", "调试模式下的更新说明\n不会请求检查更新接口");
            json.addProperty("forcedUpdate", upgradeType == UPGRADE_TYPE_FORCED);
            json.addProperty("url", "");
            // Gson fills the bean without setters, so the keys must match AppUpdaterBean's field
            // names. Missing keys keep their defaults: popupPointTime null, the day counts 0.
            appUpdaterBean = new Gson().fromJson(json, AppUpdaterBean.class);
        }
        return appUpdaterBean;
    }
}
