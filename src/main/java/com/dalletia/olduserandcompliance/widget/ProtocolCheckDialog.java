/*
 * Shows a simple notice dialog whose message and confirm label are set through chained setters
 * before build() displays it. The constructor already inflates the layout and wires the confirm
 * view, so setMsg and setConfirm work right after Builder(context). Tapping confirm tracks the
 * click and dismisses the dialog.
 */
package com.dalletia.olduserandcompliance.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalletia.olduserandcompliance.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ProtocolCheckDialog extends Dialog implements View.OnClickListener {
    private TextView tvMsg, confirm;

    public ProtocolCheckDialog(Context context) {
        super(context);
        setContentView(R.layout.ad_compliance_protocol_check_dialog);
        confirm = (TextView) findViewById(R.id.ad_compliance_protocol_check_confirm);
        confirm.setOnClickListener(this);
        tvMsg = (TextView) findViewById(R.id.ad_compliance_protocol_check_msg);
    }


    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Only the confirm view dismisses; any other view routed to this listener is just tracked.
        if (v.getId() == R.id.ad_compliance_protocol_check_confirm) {
            dismiss();
        }
    }

    public ProtocolCheckDialog setMsg(String msg) {
        tvMsg.setText(msg);
        return this;
    }

    public ProtocolCheckDialog setConfirm(String confirm) {
        this.confirm.setText(confirm);
        return this;
    }

    /**
     * Call this last in the chain. It makes the window background transparent so the layout's own
     * shape shows, then displays the dialog; a null window skips the background step but the
     * dialog is still shown.
     */
    public void build() {
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);    //这里我设置成完全透明
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(dw);
        }
        show();
    }

    /**
     * Capitalized factory for fluent use, e.g. Builder(ctx).setMsg(m).setConfirm(c).build().
     */
    public static ProtocolCheckDialog Builder(Context context) {
        return new ProtocolCheckDialog(context);
    }
}
