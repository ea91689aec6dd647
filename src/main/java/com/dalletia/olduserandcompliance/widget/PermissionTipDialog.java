/*
 * A centred, full-width dialog with a title, a message, and confirm and cancel buttons; it reports
 * the choice through OnResultCallback. Text given to setTitle or setMessage before the dialog is
 * shown waits in fields until initView copies it into the views. After that, the same setters
 * update the views directly.
 */
package com.dalletia.olduserandcompliance.widget;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalletia.olduserandcompliance.R;

/**
 * 带标题、说明和确定/取消两个按钮的提示弹窗。按钮先关闭弹窗再回调；返回键不关闭它。
 */
public class PermissionTipDialog extends BaseDialog {

    private CharSequence title;
    private CharSequence message;
    private TextView tvTitle;
    private TextView tvMessage;
    private OnResultCallback onResultCallback;

    public PermissionTipDialog(FragmentActivity activity) {
        super(activity);
        setView(R.layout.ad_compliance_dialog_permission_tip)
                .gravity(Gravity.CENTER)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not cancelable, so neither the back key nor a touch outside closes it; only the two
        // buttons do.
        setCancelable(false);
    }

    @Override
    protected void initView() {
        tvTitle = getView(R.id.ad_compliance_tip_title);
        tvMessage = getView(R.id.ad_compliance_tip_message);
        tvTitle.setText(title);
        tvMessage.setText(message);
        getView(R.id.ad_compliance_tip_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no callback set, the button still closes the dialog and nothing else
                // happens.
                if (onResultCallback != null) {
                    onResultCallback.onConfirm();
                }
            }
        });
        getView(R.id.ad_compliance_tip_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onResultCallback != null) {
                    onResultCallback.onCancel();
                }
            }
        });
    }

    /**
     * Overrides Dialog.setTitle because the window is created without a title bar; the text goes
     * to the layout's own title view instead.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }

    public void setOnResultCallback(OnResultCallback onResultCallback) {
        this.onResultCallback = onResultCallback;
    }

    public interface OnResultCallback {
        void onConfirm();

        void onCancel();
    }
}
