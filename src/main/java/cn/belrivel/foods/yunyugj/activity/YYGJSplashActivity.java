/*
 * Splash screen for this flavour that keeps the base logo display and, on jump2TargetActivity,
 * opens YYGJMainActivity. startFromBackground is the application's way to relaunch through it.
 */
package cn.belrivel.foods.yunyugj.activity;

import android.content.Context;
import android.content.Intent;

import cn.belrivel.ecooklocalbase.activity.BaseSplashActivity;

public class YYGJSplashActivity extends BaseSplashActivity {

    /**
     * 意图传递标识
     */
    public static final String EXTRA_IS_START_FORM_BACK = "EXTRA_IS_START_FORM_BACK";

    /**
     * 外部调起启动页的方法
     *
     * @param context
     */
    public static void startFromBackground(Context context) {
        Intent intent = new Intent(context, YYGJSplashActivity.class);
        // NEW_TASK is needed when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_IS_START_FORM_BACK, true);
        context.startActivity(intent);
    }

    @Override
    public void jump2TargetActivity() {
        startActivity(new Intent(YYGJSplashActivity.this, YYGJMainActivity.class));
    }

}
