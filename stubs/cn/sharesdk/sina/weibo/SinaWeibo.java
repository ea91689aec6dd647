// Stand-in for ShareSDK's SinaWeibo platform (not served; an outside share service): its name only.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
