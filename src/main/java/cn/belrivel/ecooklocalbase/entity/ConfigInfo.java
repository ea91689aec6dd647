/*
 * Holds app configuration as a plain mutable bean: a rounded-corner flag, flags for the user and
 * share modules, the version under review and a recipe drainage percentage, all set through the
 * full constructor or individual setters.
 */
package cn.belrivel.ecooklocalbase.entity;

/**
 * 配置信息
 */
public class ConfigInfo {

    /**
     * Leaves every flag false, the review version null and the percentage 0 until setters are
     * called.
     */
    public ConfigInfo() {
    }

    /**
     * Arguments run in a different order from the field declarations, with the percentage first
     * and the share flag last, so callers must match this order.
     */
    public ConfigInfo(int recipeDrainagePercentage, String reviewVersion, boolean needRoundRadius, boolean hasUserModule,
                      boolean hasShareModule) {
        this.recipeDrainagePercentage = recipeDrainagePercentage;
        this.reviewVersion = reviewVersion;
        this.needRoundRadius = needRoundRadius;
        this.hasUserModule = hasUserModule;
        this.hasShareModule = hasShareModule;
    }

    /**
     * Their getters use the is prefix, giving isNeedRoundRadius and isHasUserModule.
     */
    private boolean needRoundRadius;
    private boolean hasUserModule;
    /* 是否显示分享功能 true表示显示,false表示隐藏 */
    private boolean hasShareModule;
    /* 审核中的版本 */
    private String reviewVersion;
    /** 菜谱引流百分比 */
    private int recipeDrainagePercentage;

    public boolean isNeedRoundRadius() {
        return needRoundRadius;
    }

    public void setNeedRoundRadius(boolean needRoundRadius) {
        this.needRoundRadius = needRoundRadius;
    }

    public boolean isHasUserModule() {
        return hasUserModule;
    }

    public void setHasUserModule(boolean hasUserModule) {
        this.hasUserModule = hasUserModule;
    }

    public boolean isHasShareModule() {
        return hasShareModule;
    }

    public void setHasShareModule(boolean hasShareModule) {
        this.hasShareModule = hasShareModule;
    }

    public String getReviewVersion() {
        return reviewVersion;
    }

    /**
     * Stored as given, with no null or format check.
     */
    public void setReviewVersion(String reviewVersion) {
        this.reviewVersion = reviewVersion;
    }

    public int getRecipeDrainagePercentage() {
        return recipeDrainagePercentage;
    }

    /**
     * Any int is accepted, including negative values or values over 100.
     */
    public void setRecipeDrainagePercentage(int recipeDrainagePercentage) {
        this.recipeDrainagePercentage = recipeDrainagePercentage;
    }
}
