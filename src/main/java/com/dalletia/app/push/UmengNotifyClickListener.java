/*
 * Gets the click intent and a weak reference to PushNotifyActivity.
 */
package com.dalletia.app.push;

import android.content.Intent;

import java.lang.ref.WeakReference;

public interface UmengNotifyClickListener {
    void onMessage(Intent intent, WeakReference<PushNotifyActivity> activity);
}
