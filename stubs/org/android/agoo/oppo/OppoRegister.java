// Stand-in for Umeng's OPPO push channel (com.umeng.umsdk:oppo-umengaccs, not served; a vendor
// push service): registers nothing.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
