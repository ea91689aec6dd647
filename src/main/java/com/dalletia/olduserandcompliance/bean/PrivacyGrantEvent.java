/*
 * Event that passes 4 to PrivacyEvent and keeps the granted-permission list exactly as passed,
 * without copying it, so later changes to that list show through getGranted.
 */
package com.dalletia.olduserandcompliance.bean;

import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;

import java.util.List;

/**
 * 申请的权限全部授予
 */
public class PrivacyGrantEvent extends PrivacyEvent {

    private final List<String> granted;

    public PrivacyGrantEvent(List<String> granted) {
        super(4);
        this.granted = granted;
    }

    public List<String> getGranted() {
        return granted;
    }
}
