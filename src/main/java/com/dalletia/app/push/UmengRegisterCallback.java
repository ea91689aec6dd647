/*
 * Registration result from PushHelper, delivered through PushThreadManager.runOnUIThread.
 */
package com.dalletia.app.push;

/**
 * 友盟推送注册回调
 */
public interface UmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorMessage);
}
