/*
 * Splash screen for the infant food app. It uses its own layout from getContentViewId, opens
 * InfantFoodMainActivity in jump2TargetActivity, and can be launched from the background with an
 * extra set to true.
 */
package cn.belrivel.foods.infantfood.activity;

import android.content.Context;
import android.content.Intent;

import cn.belrivel.ecooklocalbase.activity.BaseSplashActivity;
import cn.belrivel.foods.R;

public class InfantFoodSplashActivity extends BaseSplashActivity {

    public static final String EXTRA_IS_START_FORM_BACK = "EXTRA_IS_START_FORM_BACK";

    public static void startFromBackground(Context context){
        Intent intent = new Intent(context, InfantFoodSplashActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows the launch from a context that is not an activity, such as
        // the Application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_IS_START_FORM_BACK, true);
        context.startActivity(intent);
    }

    @Override
    public void jump2TargetActivity(){
        startActivity(new Intent(InfantFoodSplashActivity.this, InfantFoodMainActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_infantfood_splash;
    }

}
