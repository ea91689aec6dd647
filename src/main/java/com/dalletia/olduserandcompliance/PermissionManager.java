/*
 * Holds the permissions set by requestPermissionWithTip and the caller's OnResultCallback, which
 * request uses without a null check, so the callback must be set first. request reports an
 * immediate grant when everything is already granted, otherwise shows PermissionTipDialog;
 * confirming runs the system request through PermissionUtils, whose results map onto onGrant,
 * onDenied or onJumpToSetting and whose finish becomes onFinish.
 */
package com.dalletia.olduserandcompliance;

import android.support.v4.app.FragmentActivity;

import com.dalletia.olduserandcompliance.util.PermissionUtils;
import com.dalletia.olduserandcompliance.widget.PermissionTipDialog;

import java.util.Arrays;
import java.util.List;

/**
 * 先弹出说明再申请权限。用户确认说明后申请；被永久拒绝的权限跳到应用设置页。
 * 每次申请以 onFinish 结束（取消说明时也是）。
 */
public class PermissionManager {

    private final FragmentActivity activity;
    private OnResultCallback resultCallback;
    /**
     * Empty until requestPermissionWithTip runs; the varargs array is kept as passed.
     */
    private String[] permissions = new String[0];

    public PermissionManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setResultCallback(OnResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * 要申请的权限，随后由 request(title, content) 先显示说明再申请
     */
    public void requestPermissionWithTip(String... permissions) {
        this.permissions = permissions;
    }

    public void request(String title, String content) {
        if (PermissionUtils.isGranted(permissions)) {
            // On this early path the whole requested list counts as granted and no dialog appears.
            resultCallback.onGrant(Arrays.asList(permissions));
            resultCallback.onFinish();
            return;
        }
        PermissionTipDialog tipDialog = new PermissionTipDialog(activity);
        tipDialog.setTitle(title);
        tipDialog.setMessage(content);
        tipDialog.setOnResultCallback(new PermissionTipDialog.OnResultCallback() {
            @Override
            public void onConfirm() {
                requestPermissions();
            }

            @Override
            public void onCancel() {
                // Cancelling the tip skips the system request entirely.
                resultCallback.onCancel();
                resultCallback.onFinish();
            }
        });
        tipDialog.show();
    }

    private void requestPermissions() {
        new PermissionUtils(activity, activity.getSupportFragmentManager())
                .permissionSingle(permissions)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // Only the granted subset arrives here.
                        resultCallback.onGrant(permissionsGranted);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied, List<String> permissionsGranted) {
                        // One permission denied forever is enough to open app settings instead of
                        // reporting onDenied; e.g. one denied forever and another merely denied
                        // leads to onJumpToSetting.
                        if (permissionsDeniedForever.isEmpty()) {
                            resultCallback.onDenied();
                        } else {
                            PermissionUtils.openAppSettings();
                            resultCallback.onJumpToSetting();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Forwarded from PermissionUtils, so onFinish here follows the system
                        // request's outcome.
                        resultCallback.onFinish();
                    }
                })
                .request();
    }

    public interface OnResultCallback {
        void onGrant(List<String> permissions);

        void onFinish();

        void onDenied();

        void onCancel();

        void onJumpToSetting();
    }
}
