/*
 * Event with no data of its own; it passes 7 to PrivacyEvent's constructor.
 */
package com.dalletia.olduserandcompliance.bean;

import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;

/**
 * 权限被拒绝（还可以再次申请）
 */
public class PrivacyPermissionDeniedEvent extends PrivacyEvent {

    public PrivacyPermissionDeniedEvent() {
        super(7);
    }
}
