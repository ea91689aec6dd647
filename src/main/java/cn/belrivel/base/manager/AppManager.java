package cn.belrivel.base.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class AppManager {

    private static final AppManager APP_MANAGER = new AppManager();

    public static AppManager getAppManager() {
        return APP_MANAGER;
    }

    /**
     * Opens this app's page in the app store, where the user can rate it.
     */
    public void jump2AppShopDetail(Activity activity) {
        // Uses the running app's package name, so each flavour opens its own page. Only an
        // installed app-store app handles the market scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app store on the device.
            e.printStackTrace();
        }
    }
}
