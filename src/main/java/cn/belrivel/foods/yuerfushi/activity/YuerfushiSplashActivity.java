/*
 * Splash screen for this app flavour, built on BaseSplashActivity. It shows a white app-name area
 * with the logo, and when jump2TargetActivity is called it opens YuerfushiMainActivity.
 * startFromBackground is the entry the application uses to bring the app back through this screen.
 */
package cn.belrivel.foods.yuerfushi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import cn.belrivel.base.util.GlideUtil;
import cn.belrivel.ecooklocalbase.activity.BaseSplashActivity;
import cn.belrivel.foods.R;

public class YuerfushiSplashActivity extends BaseSplashActivity {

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
        Intent intent = new Intent(context, YuerfushiSplashActivity.class);
        // NEW_TASK lets this start from a context that is not an Activity, such as the
        // application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_IS_START_FORM_BACK, true);
        context.startActivity(intent);
    }

    @Override
    protected void showLogo(View llAppName, View llLogo, ImageView ivLogo) {
        llAppName.setBackgroundColor(Color.WHITE);
        llLogo.setVisibility(View.VISIBLE);
        //加载Logo
        GlideUtil.displayNoPlaceErrorCache(YuerfushiSplashActivity.this, R.drawable.icon_logo_new, ivLogo);
    }

    @Override
    public void jump2TargetActivity() {
        startActivity(new Intent(YuerfushiSplashActivity.this, YuerfushiMainActivity.class));
    }
}
