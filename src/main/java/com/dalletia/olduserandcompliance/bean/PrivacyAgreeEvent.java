/*
 * Event with no data of its own; its only state is the 2 it passes to PrivacyEvent's constructor.
 */
package com.dalletia.olduserandcompliance.bean;

import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;

/**
 * 同意了隐私协议
 */
public class PrivacyAgreeEvent extends PrivacyEvent {

    public PrivacyAgreeEvent() {
        super(2);
    }
}
