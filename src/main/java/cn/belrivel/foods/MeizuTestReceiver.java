package cn.belrivel.foods;

import org.android.agoo.mezu.MeizuPushReceiver;

/**
 * 魅族推送接收器
 *
 */
public class MeizuTestReceiver extends MeizuPushReceiver {

}
