/*
 * Event with no data of its own; it passes 3 to PrivacyEvent's constructor.
 */
package com.dalletia.olduserandcompliance.bean;

import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;

/**
 * 不同意隐私协议
 */
public class PrivacyDisAgreeEvent extends PrivacyEvent {

    public PrivacyDisAgreeEvent() {
        super(3);
    }
}
