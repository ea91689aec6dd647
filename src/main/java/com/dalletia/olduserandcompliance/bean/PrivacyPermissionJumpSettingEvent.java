/*
 * Event with no data of its own; it passes 9 to PrivacyEvent's constructor.
 */
package com.dalletia.olduserandcompliance.bean;

import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;

/**
 * 权限被永久拒绝，已跳转到应用设置页
 */
public class PrivacyPermissionJumpSettingEvent extends PrivacyEvent {

    public PrivacyPermissionJumpSettingEvent() {
        super(9);
    }
}
