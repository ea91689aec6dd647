/*
 * Holds the settings for the privacy-agreement dialog and its permission explanations. A caller
 * chains the setters of the nested Builder, each of which stores one value and returns the same
 * Builder, and then calls build. build passes the Builder to the private constructor, which copies
 * the Builder's values into this object's fields. The getters only read those fields, and the only
 * way to get an instance from outside is Builder.build.
 */
package com.dalletia.olduserandcompliance;

/**
 * 隐私合规配置，由 Builder 生成后不再改变。空值或 0 表示使用默认的布局、文案和位置。
 */
public class XCSUPrivacyConfig {

    private String sign;
    private boolean debug;
    private int layoutRes;
    /**
     * A Gravity value for the dialog window, taken from Builder.gravity; it stays 0 when that
     * setter is never called.
     */
    private final int gravity;
    private final String privacyContent;
    private final String userProtocolLink;
    private final String privacyProtocolLink;
    private String gpsInfo;
    private final String phoneStateInfo;
    private final String storageAndCameraInfo;
    private final String storageAndCameraTitle;
    private String permissionDialogTitle;
    private String agreeTvInfo;
    private final boolean gpsInfoInVisible;
    private boolean phoneStateInVisible;
    private boolean storageInVisible;

    /**
     * Reads the Builder once, so later setter calls on the same Builder leave this instance
     * unchanged and affect only configs built afterwards.
     */
    private XCSUPrivacyConfig(Builder builder) {
        gravity = builder.gravity;
        privacyContent = builder.privacyContent;
        userProtocolLink = builder.userProtocolLink;
        privacyProtocolLink = builder.privacyProtocolLink;
        phoneStateInfo = builder.phoneStateInfo;
        storageAndCameraInfo = builder.storageAndCameraInfo;
        storageAndCameraTitle = builder.storageAndCameraTitle;
        gpsInfoInVisible = builder.gpsInfoInVisible;
    }

    /**
     * 签名 SHA1，为空时不校验签名
     */
    public String getSign() {
        return sign;
    }

    public boolean isDebug() {
        return debug;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public int getGravity() {
        return gravity;
    }

    public String getPrivacyContent() {
        return privacyContent;
    }

    public String getUserProtocolLink() {
        return userProtocolLink;
    }

    public String getPrivacyProtocolLink() {
        return privacyProtocolLink;
    }

    public String getGpsInfo() {
        return gpsInfo;
    }

    public String getPhoneStateInfo() {
        return phoneStateInfo;
    }

    public String getStorageAndCameraInfo() {
        return storageAndCameraInfo;
    }

    public String getStorageAndCameraTitle() {
        return storageAndCameraTitle;
    }

    public String getPermissionDialogTitle() {
        return permissionDialogTitle;
    }

    public String getAgreeTvInfo() {
        return agreeTvInfo;
    }

    public boolean isGpsInfoInVisible() {
        return gpsInfoInVisible;
    }

    public boolean isPhoneStateInVisible() {
        return phoneStateInVisible;
    }

    public boolean isStorageInVisible() {
        return storageInVisible;
    }

    /**
     * Fields start at Java's defaults (0, null, false) until a setter runs. Example: new
     * Builder().gravity(Gravity.BOTTOM).privacyContent(text).build() gives a config whose
     * getGravity returns Gravity.BOTTOM and whose link getters return null.
     */
    public static class Builder {
        private int gravity;
        private String privacyContent;
        private String userProtocolLink;
        private String privacyProtocolLink;
        private String phoneStateInfo;
        private String storageAndCameraInfo;
        private String storageAndCameraTitle;
        private boolean gpsInfoInVisible;

        /**
         * 协议弹窗的位置
         */
        public Builder gravity(int gravity) {
            // Stored as given with no range check, so any int reaches the config.
            this.gravity = gravity;
            return this;
        }

        /**
         * 是否隐藏权限说明弹窗中的定位说明
         */
        public Builder gpsInfoInVisible(boolean gpsInfoInVisible) {
            this.gpsInfoInVisible = gpsInfoInVisible;
            return this;
        }

        public Builder phoneStateInfo(String phoneStateInfo) {
            this.phoneStateInfo = phoneStateInfo;
            return this;
        }

        public Builder storageAndCameraInfo(String storageAndCameraInfo) {
            this.storageAndCameraInfo = storageAndCameraInfo;
            return this;
        }

        public Builder storageAndCameraTitle(String storageAndCameraTitle) {
            this.storageAndCameraTitle = storageAndCameraTitle;
            return this;
        }

        /**
         * 协议弹窗的内容，其中的用户协议、隐私政策文字可点击
         */
        public Builder privacyContent(String privacyContent) {
            this.privacyContent = privacyContent;
            return this;
        }

        public Builder userProtocolLink(String userProtocolLink) {
            this.userProtocolLink = userProtocolLink;
            return this;
        }

        public Builder privacyProtocolLink(String privacyProtocolLink) {
            this.privacyProtocolLink = privacyProtocolLink;
            return this;
        }

        /**
         * Each call creates a separate config from the Builder's current values, so one Builder
         * can produce several.
         */
        public XCSUPrivacyConfig build() {
            return new XCSUPrivacyConfig(this);
        }
    }
}
