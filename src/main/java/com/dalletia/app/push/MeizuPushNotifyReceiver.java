package com.dalletia.app.push;

import org.android.agoo.mezu.MeizuPushReceiver;

/**
 * 魅族推送接收器
 */

public class MeizuPushNotifyReceiver extends MeizuPushReceiver {
}
