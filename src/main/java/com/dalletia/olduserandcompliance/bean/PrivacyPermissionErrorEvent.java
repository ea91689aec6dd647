/*
 * Event that passes 8 to PrivacyEvent and holds three permission lists split by outcome:
 * permanently denied, denied, and granted. Each list is kept as the caller passed it, with no copy
 * or null check.
 */
package com.dalletia.olduserandcompliance.bean;

import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;

import java.util.List;

/**
 * 部分权限未授予
 */
public class PrivacyPermissionErrorEvent extends PrivacyEvent {

    private final List<String> deniedForever;
    private final List<String> denied;
    private final List<String> granted;

    /**
     * The arguments go in the order deniedForever, denied, granted; all three have the same type,
     * so swapped arguments still compile.
     */
    public PrivacyPermissionErrorEvent(List<String> deniedForever, List<String> denied, List<String> granted) {
        super(8);
        this.deniedForever = deniedForever;
        this.denied = denied;
        this.granted = granted;
    }

    public List<String> getDeniedForever() {
        return deniedForever;
    }

    public List<String> getDenied() {
        return denied;
    }

    public List<String> getGranted() {
        return granted;
    }
}
