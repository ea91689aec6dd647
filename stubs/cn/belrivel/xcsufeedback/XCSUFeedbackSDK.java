// Stand-in for the maker's feedback SDK (XCSUFeedback), which is not served and whose feedback
// service can't be had: init keeps the settings, openFeedBack opens a plain full-screen page that
// names the app, device and version the feedback would carry. Nothing is sent anywhere.
package cn.belrivel.xcsufeedback;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrivel.xcsufeedback.support.XCUSConfig;

public class XCSUFeedbackSDK {

    private static XCSUFeedbackSDK instance;

    private XCUSConfig config;

    public static synchronized XCSUFeedbackSDK instance() {
        if (instance == null) {
            instance = new XCSUFeedbackSDK();
        }
        return instance;
    }

    public void init(Application application, XCUSConfig config) {
        this.config = config;
    }

    /**
     * Opens the feedback page over the activity; its back key or "Close" returns.
     *
     * @param type the feedback source the caller names, e.g. "0"
     */
    public static void openFeedBack(Activity activity, String type) {
        final Dialog page = new Dialog(activity, android.R.style.Theme_Material_Light_NoActionBar);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        XCUSConfig config = instance().config;
        TextView text = new TextView(activity);
        text.setText("Feedback\n\nThe feedback service is not part of this build."
                + "\napp: " + (config == null ? null : config.getAppId())
                + "\nmachine: " + (config == null ? null : config.getMachine())
                + "\nversion: " + (config == null ? null : config.getVersion())
                + "\ntype: " + type);
        layout.addView(text);
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setPadding(0, padding, 0, padding);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.dismiss();
            }
        });
        layout.addView(close);
        page.setContentView(layout);
        page.show();
    }
}
