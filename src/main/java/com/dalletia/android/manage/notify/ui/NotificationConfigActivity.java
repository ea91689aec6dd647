/*
 * Shows two toggles, one for message notifications and one for personalized ads, whose selected
 * state mirrors whether system notifications are on and whether coarse location is granted.
 * Tapping the message toggle opens the system notification settings. Tapping the ad toggle opens
 * the app's details page in system settings when the permission is held, or asks for it through
 * XCSUPrivacySDK.requestPermission when it is not. isOpenMsgSetting records which outside screen
 * was opened, so onResume re-reads only that toggle's state on return.
 */
package com.dalletia.android.manage.notify.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.android.manage.notify.R;
import com.dalletia.android.manage.notify.utils.NotificationUtils;
import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 通知栏管理 消息及广告个性化设置
 */
public class NotificationConfigActivity extends FragmentActivity {

    /**
     * A single permission, passed as the varargs list to requestPermission.
     */
    private static final String permissions = Manifest.permission.ACCESS_COARSE_LOCATION;

    /**
     * Starts the screen with a plain intent carrying no extras.
     */
    public static void startNotificationConfigActivity(Context context){
        Intent intent = new Intent(context, NotificationConfigActivity.class);
        context.startActivity(intent);
    }

    /**
     * 1 means no outside screen has been opened yet, 2 the notification settings, and 3 the app
     * details page. It is never reset, so every later resume repeats the same refresh.
     */
    private int isOpenMsgSetting = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_notify_activity_notify_config);

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                finish();
            }
        });

        // Both buttons must be bound before updateMsg and updatePermission, which dereference
        // them.
        mBtnMessage = (ImageView) findViewById(R.id.btn_message);
        mBtnAd = (ImageView) findViewById(R.id.btn_ad);
        updateMsg();
        updatePermission();

        int isHasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        mBtnAd.setSelected(isHasPermission == PackageManager.PERMISSION_GRANTED);

        mBtnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                isOpenMsgSetting = 2;
                NotificationUtils.jump2NotificationSetting(NotificationConfigActivity.this);
            }
        });
        mBtnAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                // Selected means the permission was granted at the last check; in that case the
                // code sends the user to system settings instead of requesting it.
                if (mBtnAd.isSelected()) {
                    isOpenMsgSetting = 3;
                    //跳到应用设置界面
                    Intent intent_set = new Intent();
                    intent_set.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent_set.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent_set);
                } else {
                    //请求权限
                    XCSUPrivacySDK.instance().requestPermission(NotificationConfigActivity.this, "需要获取定位权限", "个性化内容和广告推荐需要定位权限", new XCSUPrivacySDK.OnPrivacyCallBack() {
                        @Override
                        public void onEvent(PrivacyEvent event) {
                            // Only events whose flag is 4 refresh the toggle; others are ignored.
                            if (event.getFlag() == 4) {
                                updatePermission();
                            }
                        }
                    }, permissions);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the toggle for the screen opened by the last click once the user comes back.
        if(isOpenMsgSetting == 2){
            updateMsg();
        }else if(isOpenMsgSetting == 3){
            updatePermission();
        }
    }

    /**
     * 更新消息推送UI
     */
    private void updateMsg(){
        boolean isOpen = NotificationUtils.isNotificationOpen(NotificationConfigActivity.this);
        mBtnMessage.setSelected(isOpen);
    }

    /**
     * 更新广告个性化UI
     */
    private void updatePermission(){
        int isHasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        mBtnAd.setSelected(isHasPermission == PackageManager.PERMISSION_GRANTED);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 triggers a refresh.
        if (requestCode == 1) {
            updatePermission();
        }
    }

    /**
     * Null until onCreate assigns them.
     */
    ImageView mBtnMessage;
    ImageView mBtnAd;
}
