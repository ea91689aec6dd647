/*
 * Shows a centered, full-width dialog that explains the permissions the app asks for, in three
 * rows: location, phone state and storage/camera. Texts and row visibility come from the SDK's
 * shared XCSUPrivacyConfig, and the layout's own text stays wherever a config value is null. Both
 * buttons report to an optional OnClickDisagreeListener and then dismiss the dialog. The listener
 * is read at click time, so it only has to be set before the user taps.
 */
package com.dalletia.olduserandcompliance.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.R;
import com.dalletia.olduserandcompliance.XCSUPrivacyConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PermissionInfoDialog extends BaseDialog {

    private View gpsIcon, phoneIcon, storageIcon;
    private TextView gpsTitle, phoneTitle, storageTitle;
    private TextView mTitle;
    private View agreeTv;
    private TextView gpsInfoTv;
    private View refuseTv;
    private TextView phoneStateInfoTv;
    private TextView storageAndCameraTv;
    private TextView agreeTvInfo;
    /**
     * Read inside the click handlers rather than captured at setup, so it may be set or replaced
     * after initView has run; when it is null, both buttons only dismiss.
     */
    private OnClickDisagreeListener onClickDisagreeListener;

    public PermissionInfoDialog(Activity context) {
        super(context);
        // Layout, gravity and size are chained into BaseDialog here; the view fields are only
        // assigned in initView and stay null until it runs.
        setView(R.layout.ad_compliance_dialog_permissinon_info)
                .gravity(Gravity.CENTER)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        gpsIcon = findViewById(R.id.img_gps);
        gpsTitle = findViewById(R.id.iv_gps);
        phoneIcon = findViewById(R.id.img_phone);
        phoneTitle = findViewById(R.id.iv_phone);
        storageIcon = findViewById(R.id.img_save);
        storageTitle = findViewById(R.id.iv_save);
        mTitle = findViewById(R.id.bt_tv);
        agreeTv = findViewById(R.id.agree_tv);
        gpsInfoTv = findViewById(R.id.dialog_gps_info);
        refuseTv = findViewById(R.id.content_tv);
        phoneStateInfoTv = findViewById(R.id.dialog_phone_state);
        storageAndCameraTv = findViewById(R.id.dialog_storage_state);
        agreeTvInfo = findViewById(R.id.tv_agree);
        // A null config leaves every text and row as the layout defines it. Each text below is
        // replaced only when its getter returns non-null, so a partial config overrides just the
        // strings it sets.
        XCSUPrivacyConfig config = XCSUPrivacySDK.instance().getConfig();
        if (config != null) {
            if (config.getGpsInfo() != null) {
                gpsInfoTv.setText(config.getGpsInfo());
            }
            if (config.getPhoneStateInfo() != null) {
                phoneStateInfoTv.setText(config.getPhoneStateInfo());
            }
            if (config.getStorageAndCameraInfo() != null) {
                storageAndCameraTv.setText(config.getStorageAndCameraInfo());
            }

            // Only the storage row's title is configurable; the location and phone titles keep
            // their layout text.
            if (config.getStorageAndCameraTitle() != null) {
                storageTitle.setText(config.getStorageAndCameraTitle());
            }

            if (config.getPermissionDialogTitle() != null) {
                mTitle.setText(config.getPermissionDialogTitle());
            }

            if (config.getAgreeTvInfo() != null) {
                agreeTvInfo.setText(config.getAgreeTvInfo());
            }

            // Each flag hides a whole row, with its icon, title and description together. GONE
            // also removes them from layout, so no blank space is left behind.
            if (config.isGpsInfoInVisible()) {
                gpsIcon.setVisibility(View.GONE);
                gpsTitle.setVisibility(View.GONE);
                gpsInfoTv.setVisibility(View.GONE);
            }
            if (config.isPhoneStateInVisible()) {
                phoneIcon.setVisibility(View.GONE);
                phoneTitle.setVisibility(View.GONE);
                phoneStateInfoTv.setVisibility(View.GONE);
            }

            if (config.isStorageInVisible()) {
                storageIcon.setVisibility(View.GONE);
                storageTitle.setVisibility(View.GONE);
                storageAndCameraTv.setVisibility(View.GONE);
            }
        }

        // Agree tracks the click, calls agree() and then dismisses, so the listener runs while the
        // dialog is still open.
        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (onClickDisagreeListener != null) {
                    onClickDisagreeListener.agree();
                }
                dismiss();
            }
        });

        // The view found by content_tv is the refuse action. It mirrors agree but calls
        // onRefuse().
        refuseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (onClickDisagreeListener != null) {
                    onClickDisagreeListener.onRefuse();
                }
                dismiss();
            }
        });
    }

    public void setOnClickDisagreeListener(OnClickDisagreeListener onClickDisagreeListener) {
        this.onClickDisagreeListener = onClickDisagreeListener;
    }

    /**
     * Exactly one of these callbacks fires per tap, and dismiss() always follows it.
     */
    public interface OnClickDisagreeListener {
        void agree();

        void onRefuse();
    }
}
