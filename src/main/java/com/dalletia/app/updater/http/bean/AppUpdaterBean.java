/*
 * Gson fills this bean from the check-update JSON by field name. There are only getters. A missing
 * key leaves a string null, an int 0 and forcedUpdate false. DebugModeBean fills it the same way
 * with an empty url.
 */
package com.dalletia.app.updater.http.bean;

/**
 * <pre>
 *     desc   : 检查更新接口返回的新版本信息（字段名即 JSON 键）
 * </pre>
 */
public class AppUpdaterBean {
    // 弹框标题
    private String title;
    // 新版本号
    private String versionNumber;
    // 更新说明，多行以 \n 分隔
    private String msg;
    // 是否强制更新
    private boolean forcedUpdate;
    // 安装包下载地址
    private String url;
    // 每天自动弹框的起始时间点（"HH:mm" 或 "HH"），此前不弹出；空则不限制
    private String popupPointTime;
    // 连续提醒的天数，与 continuousInterval 相除得到按连续间隔提醒的次数
    private int continuous;
    // 连续提醒阶段的间隔天数
    private int continuousInterval;
    // 之后每次提醒的间隔天数
    private int subsequentInterval;

    public String getTitle() {
        return title;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isForcedUpdate() {
        return forcedUpdate;
    }

    public String getUrl() {
        return url;
    }

    public String getPopupPointTime() {
        return popupPointTime;
    }

    /**
     * Example: continuous 6 and continuousInterval 2 give 6 / 2 = 3 reminders at the continuous
     * interval.
     */
    public int getContinuous() {
        return continuous;
    }

    public int getContinuousInterval() {
        return continuousInterval;
    }

    public int getSubsequentInterval() {
        return subsequentInterval;
    }
}
