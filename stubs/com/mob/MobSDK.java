// Stand-in for MobSDK (ShareSDK's core, not served; an outside share service): nothing to set up.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
