/*
 * Event that passes 1 to PrivacyEvent and adds one flag, which is fixed at construction and read
 * through isSkipPermission.
 */
package com.dalletia.olduserandcompliance.bean;

import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;

/**
 * 可以初始化SDK了。skipPermission 为 true 时不再申请权限（已同意过协议，或拒绝了权限说明），
 * 为 false 时随后申请权限。
 */
public class PrivacyAutoInitEvent extends PrivacyEvent {

    private final boolean skipPermission;

    public PrivacyAutoInitEvent(boolean skipPermission) {
        super(1);
        this.skipPermission = skipPermission;
    }

    public boolean isSkipPermission() {
        return skipPermission;
    }
}
