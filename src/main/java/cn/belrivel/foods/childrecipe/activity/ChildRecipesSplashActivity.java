/*
 * Splash screen for this flavour: it shows the logo on a white background, then opens
 * ChildRecipesMainActivity. startFromBackground relaunches it in a new task with an extra set to
 * true that marks the return from background.
 */
package cn.belrivel.foods.childrecipe.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import cn.belrivel.base.util.GlideUtil;
import cn.belrivel.ecooklocalbase.activity.BaseSplashActivity;
import cn.belrivel.foods.R;

public class ChildRecipesSplashActivity extends BaseSplashActivity {

    public static final String EXTRA_IS_START_FORM_BACK = "EXTRA_IS_START_FORM_BACK";

    public static void startFromBackground(Context context) {
        Intent intent = new Intent(context, ChildRecipesSplashActivity.class);
        // NEW_TASK lets the start succeed when the given context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_IS_START_FORM_BACK, true);
        context.startActivity(intent);
    }

    @Override
    protected void showLogo(View llSplash, View llInfo, ImageView ivLogo) {
        llSplash.setBackgroundColor(Color.WHITE);
        llInfo.setVisibility(View.VISIBLE);
        GlideUtil.displayNoPlaceErrorCache(this, R.drawable.icon_logo_new, ivLogo);
    }

    @Override
    public void jump2TargetActivity() {
        startActivity(new Intent(this, ChildRecipesMainActivity.class));
    }

}
