/*
 * Handles the tap on an offline push notification delivered through the Umeng SDK. onMessage
 * parses the intent's "body" JSON into UMPushOffLineMessage and posts its extra map to a Handler.
 * The Handler is created when the activity is constructed and calls startTargetActivity on its
 * thread. startTargetActivity re-serializes a non-empty map to JSON, opens the splash screen that
 * matches the running package, and finishes this activity. The handler holds the activity only
 * weakly, so a queued message does not keep a destroyed activity alive.
 */
package cn.belrivel.foods.common.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.belrivel.foods.babyfood.activity.BabyFoodSplashActivity;
import cn.belrivel.foods.babyrecipes.activity.BabyRecipesSplashActivity;
import cn.belrivel.foods.common.entity.UMPushOffLineMessage;

import com.google.gson.Gson;
import com.umeng.message.UmengNotifyClickActivity;

import java.lang.ref.WeakReference;
import java.util.Map;

public class BelrivelUmengNotifyClickActivity extends UmengNotifyClickActivity {
    private Gson gson = new Gson();
    private final static int MSG_START_ACTIVITY = 1;

    private MainHandler mHandler = new MainHandler(this);


    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);

        String body = intent.getStringExtra("body");
        // The body is the notification payload as JSON; its extra map is what gets forwarded to
        // the splash screen.
        UMPushOffLineMessage message = gson.fromJson(body, UMPushOffLineMessage.class);
        Message msg = Message.obtain();
        msg.what = MSG_START_ACTIVITY;
        msg.obj = message.getExtra();
        mHandler.sendMessage(msg);
    }

    static class MainHandler extends Handler {

        WeakReference<BelrivelUmengNotifyClickActivity> wrActivity;

        MainHandler(BelrivelUmengNotifyClickActivity activity) {
            wrActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_ACTIVITY:
                    // If the activity has already been collected, the message is dropped and no
                    // splash screen starts.
                    if (wrActivity.get() != null) {
                        wrActivity.get().startTargetActivity((Map<String, String>) msg.obj);
                    }
                    break;
            }
        }
    }

    private void startTargetActivity(Map<String, String> extra) {

        // A null or empty map is passed on as null, so the splash screen is started without
        // extras.
        if (extra != null && !extra.isEmpty()) {
            String extraJson = gson.toJson(extra);
            startSplashActivity(getPackageName(), extraJson);
        } else {
            startSplashActivity(getPackageName(), null);
        }
        // Runs whichever branch was taken, even when no package name matched and nothing was
        // started.
        finish();
    }

    private void startSplashActivity(String packageName, String extra) {
        // Only two package names are recognised, and each picks its own splash activity. Any other
        // package name starts nothing.
        if ("cn.belrivel.babyrecipes".equals(packageName)) {
            if (!TextUtils.isEmpty(extra)) {
                BabyRecipesSplashActivity.start(this, extra);
            } else {
                BabyRecipesSplashActivity.start(this);
            }
        } else if ("cn.belrivel.food".equals(packageName)){
            if (!TextUtils.isEmpty(extra)) {
                BabyFoodSplashActivity.start(this, extra);
            } else {
                BabyFoodSplashActivity.start(this);
            }
        }
    }
}
