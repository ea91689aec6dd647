/*
 * Tracks whether the device has a connected network in a single static flag that any caller can
 * read. Before API 24 the registered CONNECTIVITY_CHANGE broadcast reaches onReceive. From API 24
 * on, requestNetworkState follows the default network with a callback. Both routes write the same
 * flag.
 */
package com.dalletia.app.updater.broadcast;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * <pre>
 *     desc   : 网络状态监听：Android N 以下由 CONNECTIVITY_CHANGE 广播更新，N 及以上由默认网络回调更新
 * </pre>
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    /**
     * This flag is written from the broadcast and from the network callback's thread and read
     * anywhere, so it is volatile.
     */
    private static volatile boolean isNoneNetwork;

    @Override
    public void onReceive(Context context, Intent intent) {
        updateNetworkState(context);
    }

    /**
     * Reads the current state, then follows the default network.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static void requestNetworkState(final Context context) {
        updateNetworkState(context);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // registerDefaultNetworkCallback exists only from API 24, which is why the method carries
        // @TargetApi.
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // A new default network means a connection, so the flag is cleared without
                // querying again.
                isNoneNetwork = false;
            }

            @Override
            public void onLost(Network network) {
                // After a loss it queries again, because another active network may still be
                // connected.
                updateNetworkState(context);
            }
        });
    }

    /**
     * Whether the last known state had no connected network.
     */
    public static boolean isNoneNetwork() {
        return isNoneNetwork;
    }

    private static void updateNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network info counts as no network, the same as info that is present but not
        // connected.
        isNoneNetwork = info == null || !info.isConnected();
    }
}
