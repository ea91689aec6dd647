/*
 * Event with no data of its own; it passes 6 to PrivacyEvent's constructor.
 */
package com.dalletia.olduserandcompliance.bean;

import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;

/**
 * 取消了权限申请提示
 */
public class PrivacyPermissionCancelEvent extends PrivacyEvent {

    public PrivacyPermissionCancelEvent() {
        super(6);
    }
}
