package cn.belrivel.ecooklocalbase.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device id that requests and the feedback SDK send as "machine": the ANDROID_ID, or, where
 * the system gives none, a random id kept in the app's preferences.
 */
public class MachineManager {

    private static MachineManager machineManager;
    private static final String PREFS_NAME = "cn.belrivel";
    private static final String KEY_MACHINE = "key_machine";

    private String machine;

    /**
     * One shared instance. The lock keeps two threads from each creating one.
     */
    public static synchronized MachineManager instance() {
        if (machineManager == null) {
            machineManager = new MachineManager();
        }
        return machineManager;
    }

    /**
     * The first result is cached in the field, so later calls neither query the system nor read
     * the preferences.
     */
    public synchronized String getMachine(Context context) {
        if (TextUtils.isEmpty(machine)) {
            machine = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(machine)) {
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            machine = preferences.getString(KEY_MACHINE, null);
            // A generated id is stored once and reused across launches, so the device keeps one
            // id.
            if (TextUtils.isEmpty(machine)) {
                // A UUID without its dashes, 32 hex characters.
                machine = UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString(KEY_MACHINE, machine).apply();
            }
        }
        return machine;
    }
}
