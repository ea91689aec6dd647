/*
 * Shows the privacy-agreement dialog and hands the user's choices to an OnDialogListener. Agreeing
 * opens PermissionInfoDialog, reports onAgree and closes this dialog; that child dialog later
 * reports onKnow or onRefuse through the same listener. Disagreeing keeps this dialog open and
 * shows a reusable PermissionTipDialog, whose cancel finishes the host activity. Layout, gravity,
 * protocol text and agreement links come from XCSUPrivacyConfig with built-in fallbacks, and the
 * back key is swallowed so the dialog cannot be skipped that way.
 */
package com.dalletia.olduserandcompliance.widget;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.R;
import com.dalletia.olduserandcompliance.XCSUPrivacyConfig;
import com.dalletia.olduserandcompliance.princy.WebViewActivity;
import com.dalletia.olduserandcompliance.util.PackageUtil;
import com.dalletia.olduserandcompliance.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ProtocolDialog extends BaseDialog implements
        View.OnClickListener {

    private TextView mTvProtocol;
    private TextView mTvDisagree;
    private TextView mTvAgree;

    /**
     * Kept as the activity itself because it hosts the child dialogs, starts WebViewActivity and
     * is finished when the user cancels the tip dialog.
     */
    private FragmentActivity mContext;

    public static final String DEFAULT_USER_PROTOCOL_URL = "https://app.example-site.example/html/uniform-user-protocol.html";
    public static final String DEFAULT_PRIVACY_PROTOCOL_URL = "https://app.example-site.example/html/uniform-privacy.html";

    /**
     * Created on the first disagree tap and reused afterwards, so its title, message and callback
     * are set only once.
     */
    private PermissionTipDialog tipDialog;

    /**
     * onAgree and onDisAgree come from this dialog's buttons; onKnow and onRefuse come from the
     * PermissionInfoDialog opened after agreeing.
     */
    public interface OnDialogListener {
        void onAgree();

        void onDisAgree();

        void onKnow();

        void onRefuse();
    }

    private OnDialogListener mListener;

    public void setDialogListener(OnDialogListener listener) {
        mListener = listener;
    }

    public ProtocolDialog(FragmentActivity context) {
        super(context);

        this.mContext = context;

        XCSUPrivacyConfig config = XCSUPrivacySDK.instance().getConfig();

        // Config values of 0 count as unset. For example, getLayoutRes() == 0 selects the bundled
        // layout and getGravity() == 0 selects Gravity.BOTTOM, and a null config picks both
        // defaults.
        setView(config != null && config.getLayoutRes() != 0 ? config.getLayoutRes() : R.layout.ad_compliance_protocol_dialog).gravity(config != null && config.getGravity() != 0 ? config.getGravity() : Gravity.BOTTOM).width(ViewGroup.LayoutParams.MATCH_PARENT).height(ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    protected void initView() {

        mTvProtocol = getView(R.id.dialog_privacy_protocol);
        mTvDisagree = getView(R.id.dialog_privacy_disagree);
        mTvAgree = getView(R.id.dialog_privacy_agree);
        // The protocol text is built before listeners are attached. Link taps go through the
        // StringUtil callbacks, while a tap on the view itself reaches onClick, where no branch
        // matches its id, so it is only tracked.
        initProtocol();
        mTvProtocol.setOnClickListener(this);
        mTvDisagree.setOnClickListener(this);
        mTvAgree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (v.getId() == R.id.dialog_privacy_agree) {
            // The info dialog is shown before this one dismisses, with onAgree firing in between,
            // so the user moves straight from the agreement to the permission explanation.
            showInfoDialog();

            if (mListener != null) {
                mListener.onAgree();
            }
            dismiss();
        } else if (v.getId() == R.id.dialog_privacy_disagree) {

            if (tipDialog == null) {
                tipDialog = new PermissionTipDialog(mContext);
                tipDialog.setTitle("提示");
                tipDialog.setMessage("不同意隐私政策无法为您提供服务，请先阅读并同意隐私政策");
                // The tip's confirm closes only the tip and returns to this still-open dialog; its
                // cancel finishes the whole activity.
                tipDialog.setOnResultCallback(new PermissionTipDialog.OnResultCallback() {
                    @Override
                    public void onConfirm() {
                        tipDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        mContext.finish();
                    }
                });
                tipDialog.show();
            } else {
                tipDialog.show();
            }
            // onDisAgree is reported on every disagree tap, including repeats that reuse the
            // existing tip dialog.
            if (mListener != null) {
                mListener.onDisAgree();
            }
        }
    }

    private void showInfoDialog() {
        PermissionInfoDialog permissionInfoDialog = new PermissionInfoDialog(mContext);
        permissionInfoDialog.setOnClickDisagreeListener(new PermissionInfoDialog.OnClickDisagreeListener() {
            @Override
            public void agree() {
                if (mListener != null) {
                    mListener.onKnow();
                }
            }

            @Override
            public void onRefuse() {
                if (mListener != null) {
                    mListener.onRefuse();
                }
            }
        });
        permissionInfoDialog.show();
        // Made non-cancelable after it is shown, leaving its two buttons as the intended way out.
        permissionInfoDialog.setCancelable(false);
    }

    private void initProtocol() {
        XCSUPrivacyConfig config = XCSUPrivacySDK.instance().getConfig();
        // Non-null custom privacy content wins; otherwise the bundled default string is used.
        // StringUtil.makeText applies the text to the view together with the two link callbacks.
        String content = config != null && config.getPrivacyContent() != null ? config.getPrivacyContent() : mContext.getString(R.string.ad_compliance_protocol_default_content);
        StringUtil.makeText(mTvProtocol, content, new StringUtil.ClickCallBack() {
            @Override
            public void onUserProtocolClick() {
                // Each link prefers the configured URL and otherwise falls back to the address
                // from PackageUtil; the page title is a fixed string resource.
                if (config != null && config.getUserProtocolLink() != null) {
                    WebViewActivity.start(mContext, config.getUserProtocolLink(), getContext().getResources().getString(R.string.ad_compliance_tv_un_user));
                } else {
                    WebViewActivity.start(mContext, PackageUtil.getUserProtocolURL(mContext), getContext().getResources().getString(R.string.ad_compliance_tv_un_user));
                }
            }

            @Override
            public void onPrivacyProtocolClick() {
                if (config != null && config.getPrivacyProtocolLink() != null) {
                    WebViewActivity.start(mContext, config.getPrivacyProtocolLink(), getContext().getResources().getString(R.string.ad_compliance_tv_un_pro));
                } else {
                    WebViewActivity.start(mContext, PackageUtil.getPrivacyProcolURL(mContext), getContext().getResources().getString(R.string.ad_compliance_tv_un_pro));
                }
            }
        });
        // Applied after makeText, fixing the base text color and a size of 14 sp whatever the
        // layout declares.
        mTvProtocol.setTextColor(Color.parseColor("#FF5C5C5C"));
        mTvProtocol.setTextSize(14);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so back cannot close the agreement dialog; all other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
