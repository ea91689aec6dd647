/*
 * Event with no data of its own; it passes 5 to PrivacyEvent's constructor.
 */
package com.dalletia.olduserandcompliance.bean;

import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;

/**
 * 隐私协议和权限申请流程结束（无论结果）
 */
public class PrivacyFinishEvent extends PrivacyEvent {

    public PrivacyFinishEvent() {
        super(5);
    }
}
