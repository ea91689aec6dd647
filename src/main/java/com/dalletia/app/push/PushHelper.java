/*
 * Sets up Umeng push in two steps. preInit, which its doc says must run on the main thread,
 * configures the ACCS channel and Umeng pre-init. init then goes through PushThreadManager to run
 * common-library init, PushAgent registration and vendor channel registration, in that order.
 * Registration results and notification clicks coming back from the push SDK are logged and passed
 * to the caller's callbacks on the UI thread. All settings come from PushConfig's static fields,
 * and the static umengNotifyClickListener is read by PushNotifyActivity.
 */
package com.dalletia.app.push;

import android.app.Application;
import android.content.Context;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * 友盟推送助手
 */

public class PushHelper {

    /**
     * 推送信息点击事件监听
     */
    public static UmengNotifyClickListener umengNotifyClickListener;

    /**
     * 必须要在主线程中进行初始化工作
     *
     * @param context 上下文
     */
    public static void preInit(Context context) {
        // 配置 ACCS 通道，使用 "default" 标签
        try {
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            // The ACCS app key is the Umeng appKey with "umeng:" in front, so an appKey "abc"
            // becomes "umeng:abc".
            builder.setAppKey("umeng:" + PushConfig.UMENG_APPKEY);
            builder.setAppSecret(PushConfig.UMENG_MESSAGE_SECRET);
            // The tag set on this config and the tag passed to TaobaoRegister below are the same
            // string "default"; changing one means changing the other.
            builder.setTag("default");
            ACCSClient.init(context, builder.build());
            TaobaoRegister.setAccsConfigTag(context, "default");
        } catch (Exception e) {
            // A failure in ACCS setup is only printed, so UMConfigure.preInit below still runs.
            e.printStackTrace();
        }

        /**
         * 预配置信息
         *
         * @param context 当前应用的Context
         * @param appKey 友盟 Appkey
         * @param channel 渠道标识
         */
        UMConfigure.preInit(context, PushConfig.UMENG_APPKEY, UMUtils.getChannelByXML(context));
    }

    /**
     * 推送初始化
     */
    public static void init(final Context context, final String resourcePackageName, final UmengRegisterCallback umengRegisterCallback, final UHandler uHandler) {
        // Called from the main thread, the three steps are queued on the worker pool; called from
        // any other thread, they run inline on the caller's thread. Either way, common-library
        // init happens before push and vendor registration.
        PushThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                // 友盟配置初始化
                initUMConfigure(context);
                // 推送注册
                registerUMPush(context, resourcePackageName, umengRegisterCallback, uHandler);
                // 厂商渠道注册
                registerDeviceChannel(context);
            }
        });
    }

    /**
     * 推送初始化
     */
    public static void init(final Context context, final UmengRegisterCallback umengRegisterCallback, final UHandler uHandler) {
        // Passing null makes registerUMPush skip setResourcePackageName.
        init(context, null, umengRegisterCallback, uHandler);
    }

    /**
     * 友盟配置初始化
     */
    public static void initUMConfigure(Context context) {
        // 设置调试模式
        UMConfigure.setLogEnabled(PushConfig.UMENG_DEBUG);
        /**
         * 初始化common库
         * 参数1:上下文
         * 参数2:【友盟+】 AppKey
         * 参数3:【友盟+】 Channel
         * 参数4:设备类型，手机
         * 参数5:Push推送业务的secret
         */
        UMConfigure.init(context, PushConfig.UMENG_APPKEY, UMUtils.getChannelByXML(context), UMConfigure.DEVICE_TYPE_PHONE,
                PushConfig.UMENG_MESSAGE_SECRET);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);//设置页面采集模式为自动采集
        MobclickAgent.setDebugMode(PushConfig.UMENG_DEBUG);

    }

    /**
     * 友盟推送注册
     */
    public static void registerUMPush(Context context, String resourcePackageName, final UmengRegisterCallback umengRegisterCallback, final UHandler uHandler) {
        //消息推送
        PushAgent mPushAgent = PushAgent.getInstance(context);

        // The resource package is set only when one is given; with null nothing is set here.
        if (resourcePackageName != null) {
            mPushAgent.setResourcePackageName(resourcePackageName);
        }

        //注册推送服务
        mPushAgent.register(new IUmengRegisterCallback() {
            // The token is logged first, then handed to the caller on the UI thread; with a null
            // callback it is only logged.
            @Override
            public void onSuccess(final String deviceToken) {
                //token
                PushLogUtils.i("注册成功 当前设备推送deviceToken=" + deviceToken);
                if (umengRegisterCallback != null) {
                    PushThreadManager.getInstance().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            umengRegisterCallback.onSuccess(deviceToken);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String errorCode, final String errorMessage) {
                // Same pattern as onSuccess: log, then forward the error code and message on the
                // UI thread if a callback exists.
                PushLogUtils.i("注册失败：-------->  " + "s:" + errorCode + ",s1:" + errorMessage);
                if (umengRegisterCallback != null) {
                    PushThreadManager.getInstance().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            umengRegisterCallback.onFailure(errorCode, errorMessage);
                        }
                    });
                }
            }
        });

        //自定义通知栏打开动作
        mPushAgent.setNotificationClickHandler(new UHandler() {
            @Override
            public void handleMessage(final Context context, final UMessage uMessage) {
                Map<String, String> extraParams = uMessage.extra;
                // extra may be null, so it is logged as the text "null" instead of calling
                // toString on it.
                String str = extraParams != null ? extraParams.toString() : "null";
                PushLogUtils.i("自定义通知栏打开动作 extraParams=" + str);
                // This handler only logs and forwards the clicked message on the UI thread; with a
                // null uHandler a click produces just the log line.
                if (uHandler != null) {
                    PushThreadManager.getInstance().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            uHandler.handleMessage(context, uMessage);
                        }
                    });
                }
            }
        });
    }


    /**
     * 厂商渠道注册
     *
     * @param context 上下文
     */
    public static void registerDeviceChannel(Context context) {
        //小米通道
        if (PushConfig.UMENG_PUSH_XIAOMI_ID != null && PushConfig.UMENG_PUSH_XIAOMI_KEY != null) {
            // Each vendor check is independent, so one call can register several channels, and a
            // vendor whose fields are null is skipped.
            MiPushRegistar.register(context, PushConfig.UMENG_PUSH_XIAOMI_ID, PushConfig.UMENG_PUSH_XIAOMI_KEY);
        }
        //魅族通道
        if (PushConfig.UMENG_PUSH_MEIZU_APP_ID != null && PushConfig.UMENG_PUSH_MEIZU_APP_KEY != null) {
            MeizuRegister.register(context, PushConfig.UMENG_PUSH_MEIZU_APP_ID, PushConfig.UMENG_PUSH_MEIZU_APP_KEY);
        }
        // OPPO
        if (PushConfig.UMENG_PUSH_OPPO_APP_KEY != null && PushConfig.UMENG_PUSH_OPPO_APP_SECRET != null) {
            OppoRegister.register(context, PushConfig.UMENG_PUSH_OPPO_APP_KEY, PushConfig.UMENG_PUSH_OPPO_APP_SECRET);
        }
        //华为通道注册
        if (PushConfig.UMENG_PUSH_HUAWEI_APP_ID != null) {
            // Huawei is gated only on the app ID, and its registration takes an Application, so
            // the application context is cast to Application.
            HuaWeiRegister.register((Application) context.getApplicationContext());
        }
        //VIVO 通道
        if (PushConfig.UMENG_PUSH_VIVO_API_KEY != null && PushConfig.UMENG_PUSH_VIVO_APP_ID != null) {
            // Both Vivo fields must be non-null, but only the context is passed to the register
            // call.
            VivoRegister.register(context);
        }
    }
}
