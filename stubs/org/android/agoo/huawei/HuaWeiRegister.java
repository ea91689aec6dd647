// Stand-in for Umeng's Huawei push channel (com.umeng.umsdk:huawei-umengaccs, not served; a vendor
// push service): registers nothing.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
