package cn.belrivel.foods.common.entity;

import java.util.Map;

/**
 * The Umeng push message that a notification click hands over as JSON in its "body" extra; only
 * its custom key-value pairs are read.
 */
public class UMPushOffLineMessage {

    /**
     * Null when the message JSON has no extra object.
     */
    private Map<String, String> extra;

    public Map<String, String> getExtra() {
        return extra;
    }
}
