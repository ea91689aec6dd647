/*
 * Activity opened for a notification click: it logs the intent's "body" extra, then hands the
 * intent and a weak reference to itself to PushHelper.umengNotifyClickListener, or finishes at
 * once when no listener is set.
 */
package com.dalletia.app.push;

import android.content.Intent;

import com.umeng.message.UmengNotifyClickActivity;

import java.lang.ref.WeakReference;

/**
 * 通知点击界面
 */
public class PushNotifyActivity extends UmengNotifyClickActivity {

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        try {
            String body = intent.getStringExtra("body");
            PushLogUtils.e("" + body);
        }catch (Exception e) {
            PushLogUtils.e("intent is null");
        }

        if (PushHelper.umengNotifyClickListener != null) {
            PushHelper.umengNotifyClickListener.onMessage(intent, new WeakReference<>(this));
        } else {
            finish();
        }
    }
}
