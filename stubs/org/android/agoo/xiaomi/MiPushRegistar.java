// Stand-in for Umeng's Xiaomi push channel (com.umeng.umsdk:xiaomi-umengaccs, not served; a vendor
// push service): registers nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String xiaomiId, String xiaomiKey) {
    }
}
