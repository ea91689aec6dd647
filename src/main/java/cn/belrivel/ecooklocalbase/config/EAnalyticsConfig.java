/*
 * Analytics event names shared as constants. Interface fields are implicitly public static final,
 * so any class can use them without an instance.
 */
package cn.belrivel.ecooklocalbase.config;

public interface EAnalyticsConfig {

    /** 首页_搜索栏 */
    String HOME_SEARCH = "首页_搜索栏";

    /**
     * The event name for browsing a recipe detail page.
     */
    String SCAN_ANALYTIC = "菜谱详情页_浏览统计";

    /** 作者信息 */
    String POINT_AUTHOR_INFO = "菜谱详情页_作者信息";

    /** 首页导流广告  */
    String HOME_DIVERSION_ADVERTISING = "首页_导流广告";

    /** 主包导流 */
    String MAIN_PACKAGE_DIVERSION = "主包导流";

    /** 分类顶栏点击 */
    String KIND_TOP_CHECKED = "分类顶栏_table点击统计";
    /** 收藏 */
    String COLLECT = "收藏";
    /** 评论 */
    String COMMENT = "评论";

    /**
     * Unlike the names above, the last two entries are lowercase English keys, not Chinese labels.
     */
    String NEWS_CLICK                            = "小报模块_点击统计";
    String VIDEO_CLICK                           = "视频模块_点击统计";
    String MORE_CLICK                            = "更多模块_点击统计";
    String FUNCTION_TAB                          = "功能栏_table";
    String LOCAL_LANGUE_LOCATION                 = "local_langue_location";
    String OVERSEA_SETTING_LANGUAGE_CHANGE       = "oversea_setting_language_change";

}
