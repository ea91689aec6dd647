/*
 * Provides a process-wide entry point for privacy consent and runtime permission handling. One of
 * the init overloads must run first. They store the Application and, optionally, a config in
 * static fields that every instance() caller shares, and they bump a persisted init counter.
 * start() checks the app signature when the config carries one. It then either reports consent at
 * once from the saved or passed-in flag, or shows a non-cancelable protocol dialog whose buttons
 * persist flags, send PrivacyEvent objects to the caller's callback and may launch a permission
 * request. Other methods show a permission prompt, gate on a protocol checkbox, or read the saved
 * consent.
 */
package com.dalletia;

import android.app.AlertDialog;
import android.app.Application;
import android.support.v4.app.FragmentActivity;

import com.dalletia.olduserandcompliance.NOUJudgment;
import com.dalletia.olduserandcompliance.PermissionManager;
import com.dalletia.olduserandcompliance.R;
import com.dalletia.olduserandcompliance.XCSUPrivacyConfig;
import com.dalletia.olduserandcompliance.bean.PrivacyAgreeEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyAutoInitEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyDisAgreeEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyFinishEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyGrantEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyPermissionCancelEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyPermissionDeniedEvent;
import com.dalletia.olduserandcompliance.bean.PrivacyPermissionJumpSettingEvent;
import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;
import com.dalletia.olduserandcompliance.util.DebuggerUtils;
import com.dalletia.olduserandcompliance.util.PermissionUtils;
import com.dalletia.olduserandcompliance.util.SPUtils;
import com.dalletia.olduserandcompliance.util.SignCheckUtils;
import com.dalletia.olduserandcompliance.widget.ProtocolCheckDialog;
import com.dalletia.olduserandcompliance.widget.ProtocolDialog;

import java.util.List;

public final class XCSUPrivacySDK {
    /**
     * Volatile so that the double-checked locking in instance() never hands another thread a
     * partly built object.
     */
    private static volatile XCSUPrivacySDK instance;

    private static Application mApplication;

    private static boolean isDebuggable;

    private static XCSUPrivacyConfig mConfig;

    public Application getApplication() {
        return mApplication;
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one. The instance holds no state of its own and reads
     * the static fields set by init.
     */
    public static XCSUPrivacySDK instance() {
        if(instance == null){
            synchronized (XCSUPrivacySDK.class) {
                if(instance == null){
                    instance = new XCSUPrivacySDK();
                }
            }
        }
        return instance;
    }

    public XCSUPrivacyConfig getConfig() {
        return mConfig;
    }

    /**
     * Leaves mConfig untouched, so after only this overload getConfig() returns null, start()
     * skips the signature check, and the debug override in isJudgmentNewOrOldLoadAd does not
     * apply.
     */
    public static void init(final Application app) {
        NOUJudgment.init(app);
        mApplication = app;
        // Counts every init call in persisted storage; for example, a stored count of 3 becomes 4,
        // and calling init twice in one process adds 2.
        SPUtils.setInit(SPUtils.initCount() + 1);
    }

    /**
     * Delegates with isDebuggable false, so the debuggable check never runs on this path.
     */
    public static void init(final Application app, XCSUPrivacyConfig config) {
        init(app,false,config);
    }

    public static void init(final Application app,boolean isDebuggable, XCSUPrivacyConfig config) {
        NOUJudgment.init(app);
        mApplication = app;
        mConfig = config;
        if (isDebuggable) {
            DebuggerUtils.checkDebuggableInNotDebugModel(app);
        }
        SPUtils.setInit(SPUtils.initCount() + 1);

    }

    public int initCount(){
        return SPUtils.initCount();
    }

    public interface OnPrivacyCallBack {
        void onEvent(PrivacyEvent event);
    }

    public void start(final FragmentActivity activity, final OnPrivacyCallBack callBack, String... permissions) {
        start(activity,null,callBack,permissions);
    }

    /**
     * 开始检查协议，显示协议弹窗，以及权限申请
     * @param activity
     * @param isAgreePrivacy 是否同意隐私协议，为null时使用已保存的状态
     */
    public void start(final FragmentActivity activity, final Boolean isAgreePrivacy, final OnPrivacyCallBack callBack, String... permissions) {
        SignCheckUtils signCheckUtils = new SignCheckUtils(activity, "SHA1");
        String sign = null;
        if (getConfig() != null) {
            sign = getConfig().getSign();
        }
        // A null config or a null sign disables the check. On a mismatch an alert is shown, the
        // activity is finished, and no event reaches the callback.
        if (sign != null && !signCheckUtils.check(sign)) {
            new AlertDialog.Builder(activity)
                    .setMessage("签名验证失败")
                    .setPositiveButton("确定", null)
                    .show();
            activity.finish();
            return;
        }
        final PermissionUtils permissionUtils = new PermissionUtils(activity, activity.getSupportFragmentManager());

        // An explicit argument overrides the stored flag, so passing false forces the dialog even
        // when consent was saved earlier. The null test comes first because unboxing a null
        // Boolean would throw.
        boolean isAgreed =  isAgreePrivacy != null ? isAgreePrivacy:SPUtils.isAgreePrivacy();

        // 判断是否勾选了同意
        if (isAgreed) {
            if(callBack != null){
                callBack.onEvent(new PrivacyAutoInitEvent(true));
                callBack.onEvent(new PrivacyFinishEvent());
            }
            return;
        }
        final ProtocolDialog dialog = new ProtocolDialog(activity);
        dialog.setDialogListener(new ProtocolDialog.OnDialogListener() {
            @Override
            public void onKnow() {
                if(callBack != null){
                    callBack.onEvent(new PrivacyAutoInitEvent(false));
                }
                permissionUtils.requestPer(callBack, permissions);
            }

            @Override
            public void onAgree() {
                SPUtils.setAgreePrivacy(true);
                if (callBack != null) {
                    callBack.onEvent(new PrivacyAgreeEvent());
                }
            }

            @Override
            public void onDisAgree() {
                if(callBack != null) {
                    callBack.onEvent(new PrivacyDisAgreeEvent());
                }
            }

            @Override
            public void onRefuse() {
                SPUtils.setRequestPermission(true);
                if(callBack != null){
                    callBack.onEvent(new PrivacyAutoInitEvent(true));
                    callBack.onEvent(new PrivacyFinishEvent());
                }
            }
        });
        dialog.show();
        // Set after show() so that the back key and outside taps cannot close the dialog; one of
        // its buttons has to be used.
        dialog.setCancelable(false);
    }

    /**
     * 主动申请权限
     * @param activity
     * @param title 申请权限弹窗标题
     * @param content 申请权限弹窗内容
     * @param permissions 具体权限列表
     */
    public void requestPermission(FragmentActivity activity, String title, String content, final OnPrivacyCallBack callBack, String... permissions) {
        // Each PermissionManager outcome is translated one-to-one into a PrivacyEvent. A null
        // callback lets the request run without reporting anything.
        final PermissionManager permissionManager = new PermissionManager(activity);
        permissionManager.setResultCallback(new PermissionManager.OnResultCallback() {
            @Override
            public void onGrant(List<String> permissions) {
                if (callBack != null) {
                    callBack.onEvent(new PrivacyGrantEvent(permissions));
                }
            }

            @Override
            public void onFinish() {
                if (callBack != null) {
                    callBack.onEvent(new PrivacyFinishEvent());
                }
            }

            @Override
            public void onDenied() {
                if (callBack != null) {
                    callBack.onEvent(new PrivacyPermissionDeniedEvent());
                }
            }

            @Override
            public void onCancel() {
                if (callBack != null) {
                    callBack.onEvent(new PrivacyPermissionCancelEvent());
                }
            }

            @Override
            public void onJumpToSetting() {
                if (callBack != null) {
                    callBack.onEvent(new PrivacyPermissionJumpSettingEvent());
                }
            }
        });
        // The permission list is given to the manager before request(title, content) is called
        // with the prompt texts.
        permissionManager.requestPermissionWithTip(permissions);
        permissionManager.request(title, content);
    }

    /**
     * Any exception, including a missing string resource, is treated as not accepted and returns
     * false.
     */
    public boolean checkProtocolByDefault(FragmentActivity activity, boolean checked) {
        try {
            return checkProtocol(activity,
                    activity.getString(R.string.ad_compliance_protocol_check_msg),
                    activity.getString(R.string.ad_compliance_protocol_check_confirm), checked);
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Same as checkProtocolByDefault except for the message resource.
     */
    public boolean checkProtocolByPolicy(FragmentActivity activity, boolean checked) {
        try {
            return checkProtocol(activity,
                    activity.getString(R.string.ad_compliance_protocol_check_msg2),
                    activity.getString(R.string.ad_compliance_protocol_check_confirm), checked);
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Returns the checkbox state unchanged. Only when it is false is the reminder dialog built,
     * and a failure while building it is logged and still yields false. Example: checked true
     * returns true with no dialog.
     */
    public boolean checkProtocol(FragmentActivity activity, String msg, String confirm, boolean checked) {
        if (!checked) {
            try {
                ProtocolCheckDialog.Builder(activity)
                        .setMsg(msg)
                        .setConfirm(confirm)
                        .build();
            }catch (Exception e){
                e.printStackTrace();
            }
            return false;
        }
        return true;
    }

    /**
     * 是否同意了隐私协议
     * @return
     */
    public static boolean isAgreePrivacy() {
        // Reads only the stored flag. An override passed to start() shows up here only if onAgree
        // saved it.
        return SPUtils.isAgreePrivacy();
    }

    /**
     * 判断加载广告走新逻辑还是老逻辑，调试配置下固定返回false
     * @return
     */
    public static boolean isJudgmentNewOrOldLoadAd(){
        // A null config, as after init(app), falls through to NOUJudgment.
        if(mConfig != null && mConfig.isDebug())
            return false;
        return NOUJudgment.isJudgmentNewOrOldLoadAd();
    }

}
