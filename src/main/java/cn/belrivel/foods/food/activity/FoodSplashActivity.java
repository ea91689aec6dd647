/*
 * Splash screen for the food app. showLogo draws a white background and shows the info area and
 * the logo. jump2TargetActivity opens FoodMainActivity. startFromBackground launches the splash
 * with an extra set to true that marks the start as coming from the background.
 */
package cn.belrivel.foods.food.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import cn.belrivel.base.util.GlideUtil;
import cn.belrivel.ecooklocalbase.activity.BaseSplashActivity;
import cn.belrivel.foods.R;

public class FoodSplashActivity extends BaseSplashActivity {

    public static final String EXTRA_IS_START_FORM_BACK = "EXTRA_IS_START_FORM_BACK";

    public static void startFromBackground(Context context){
        Intent intent = new Intent(context, FoodSplashActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an activity, such as the
        // Application that calls this.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_IS_START_FORM_BACK, true);
        context.startActivity(intent);
    }

    @Override
    protected void showLogo(View container, View llInfo, ImageView ivLogo) {
        container.setBackgroundColor(Color.WHITE);
        llInfo.setVisibility(View.VISIBLE);
        // Loads the logo from a local drawable through GlideUtil.
        GlideUtil.displayNoPlaceErrorCache(this, R.drawable.icon_logo_new, ivLogo);
    }

    @Override
    public void jump2TargetActivity(){
        startActivity(new Intent(FoodSplashActivity.this, FoodMainActivity.class));
    }

}
