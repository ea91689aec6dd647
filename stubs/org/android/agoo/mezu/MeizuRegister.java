// Stand-in for Umeng's Meizu push channel (com.umeng.umsdk:meizu-umengaccs, not served; a vendor
// push service): registers nothing.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {
    public static void register(Context context, String meizuAppId, String meizuAppKey) {
    }
}
