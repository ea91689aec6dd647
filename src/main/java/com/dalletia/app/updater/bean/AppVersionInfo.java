/*
 * Holds the values the upgrade dialog shows and how it may be dismissed. Only the title, version
 * name and description are public, so binding can read them directly. The three dismissal flags
 * are fixed at construction. isExists is the only field set later.
 */
package com.dalletia.app.updater.bean;

/**
 * <pre>
 *     desc   : 升级弹框展示的版本信息（数据绑定直接读取公有字段）
 * </pre>
 */
public class AppVersionInfo {
    public String versionTitle;
    public String versionName;
    public String versionDesc;
    /**
     * The three flags are final, so a dialog's dismissal rules cannot change after the object is
     * built.
     */
    private final boolean isForcedUpdate;
    private final boolean isCancelForBackWhenUnForcedUpdate;
    private final boolean isCancelForOutsideWhenUnForcedUpdate;
    // 安装包是否已下载到本地
    private boolean isExists;

    /**
     * Arguments four to seven are taken but not kept: the dialog shows none of them.
     */
    public AppVersionInfo(String versionTitle, String versionName, String versionDesc,
                          String notifyTitle, String notifyDesc, String iconUrl, String downloadUrl,
                          boolean isForcedUpdate, boolean isCancelForBackWhenUnForcedUpdate,
                          boolean isCancelForOutsideWhenUnForcedUpdate) {
        this.versionTitle = versionTitle;
        this.versionName = versionName;
        this.versionDesc = versionDesc;
        this.isForcedUpdate = isForcedUpdate;
        this.isCancelForBackWhenUnForcedUpdate = isCancelForBackWhenUnForcedUpdate;
        this.isCancelForOutsideWhenUnForcedUpdate = isCancelForOutsideWhenUnForcedUpdate;
    }

    public boolean isForcedUpdate() {
        return isForcedUpdate;
    }

    public boolean isCancelForBackWhenUnForcedUpdate() {
        return isCancelForBackWhenUnForcedUpdate;
    }

    public boolean isCancelForOutsideWhenUnForcedUpdate() {
        return isCancelForOutsideWhenUnForcedUpdate;
    }

    public boolean isExists() {
        return isExists;
    }

    /**
     * This is the only state that changes after construction, so the dialog can learn later
     * whether the package is already on disk.
     */
    public void setExists(boolean exists) {
        isExists = exists;
    }
}
