// Stand-in for Umeng's vivo push channel (com.umeng.umsdk:vivo-umengaccs, not served; a vendor
// push service): registers nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
