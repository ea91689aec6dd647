/*
 * Abstract base for privacy events, each carrying an integer flag fixed when it is constructed.
 */
package com.dalletia.olduserandcompliance.bean.base;

public abstract class PrivacyEvent {

    private int flag;

    public PrivacyEvent(int flag){
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
