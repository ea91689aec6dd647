// Stand-in for the Sensors Analytics SDK's click tracking (the served 4.3.6 lacks the adapter
// method; an outside analytics service): tracks nothing.
package com.sensorsdata.analytics.android.sdk;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
    }

    public static void trackBaseQuickAdapterOnItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
