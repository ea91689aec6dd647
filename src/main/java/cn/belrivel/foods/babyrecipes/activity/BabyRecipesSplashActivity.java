/*
 * Starts the splash screen in three ways, each a static helper that builds its own intent: from
 * the background with a new-task flag and a true marker extra, with a push message extra, or with
 * no extras. jump2TargetActivity opens the main screen. showLogo only clears the root background
 * and leaves the passed logo views untouched.
 */
package cn.belrivel.foods.babyrecipes.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import cn.belrivel.ecooklocalbase.activity.BaseSplashActivity;

public class BabyRecipesSplashActivity extends BaseSplashActivity {
    public static final String EXTRA_IS_START_FORM_BACK = "EXTRA_IS_START_FORM_BACK";

    public static void startFromBackground(Context context){
        Intent intent = new Intent(context,BabyRecipesSplashActivity.class);
        // A context that is not an Activity, such as the application context passed from the
        // application class, can only start an activity with FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_IS_START_FORM_BACK,true);
        context.startActivity(intent);
    }

    @Override
    public void jump2TargetActivity() {
        startActivity(new Intent(this, BabyRecipesMainActivity.class));
    }

    @Override
    protected void showLogo(View rootView, View container, ImageView civLogo) {
        rootView.setBackgroundColor(Color.TRANSPARENT);
    }

    public static void start(Context context,String extraMsg){
        Intent intent = new Intent(context,BabyRecipesSplashActivity.class);
        // EXTRA_PUSH_EXTRA_MSG is a key the base class declares; the message travels under it
        // unchanged.
        intent.putExtra(EXTRA_PUSH_EXTRA_MSG,extraMsg);
        context.startActivity(intent);
    }

    public static void start(Context context){
        context.startActivity(new Intent(context,BabyRecipesSplashActivity.class));
    }
}
