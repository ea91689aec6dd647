// Stand-in for Umeng's Meizu push receiver (com.umeng.umsdk:meizu-umengaccs, not served; a vendor
// push service): a receiver that the manifest can name; it ignores what it receives.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
