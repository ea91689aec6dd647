/*
 * Splash screen that shows this app's logo over a transparent name container and then opens
 * BabyFoodMainActivity. Three static helpers start it: plain, with a push payload under
 * EXTRA_PUSH_EXTRA_MSG, or from background with EXTRA_IS_START_FORM_BACK set to true.
 */
package cn.belrivel.foods.babyfood.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import cn.belrivel.base.util.GlideUtil;
import cn.belrivel.ecooklocalbase.activity.BaseSplashActivity;
import cn.belrivel.foods.R;

public class BabyFoodSplashActivity extends BaseSplashActivity {

    /**
     * Set to true only by startFromBackground.
     */
    public static final String EXTRA_IS_START_FORM_BACK = "EXTRA_IS_START_FORM_BACK";

    @Override
    public void jump2TargetActivity() {
        Intent intent = new Intent(this, BabyFoodMainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void showLogo(View appNameContainer, View appNameText, ImageView logo) {
        super.showLogo(appNameContainer, appNameText, logo);
        // Loads this app's splash drawable into the logo after the base setup has run.
        GlideUtil.displayNoPlaceErrorCache(BabyFoodSplashActivity.this,R.drawable.icon_splash_babyfood,logo);
        appNameContainer.setBackgroundColor(Color.TRANSPARENT);
    }

    public static void start(Context context, String extra){
        Intent intent = new Intent(context,BabyFoodSplashActivity.class);
        intent.putExtra(EXTRA_PUSH_EXTRA_MSG,extra);
        context.startActivity(intent);
    }

    public static void start(Context context){
        Intent intent = new Intent(context,BabyFoodSplashActivity.class);
        context.startActivity(intent);
    }

    public static void startFromBackground(Context context){
        Intent intent = new Intent(context, BabyFoodSplashActivity.class);
        // Starting an activity from a non-Activity context, such as an application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_IS_START_FORM_BACK,true);
        context.startActivity(intent);
    }
}
