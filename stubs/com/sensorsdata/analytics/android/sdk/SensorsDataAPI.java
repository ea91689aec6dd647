// Stand-in for the Sensors Analytics SDK's entry point (its served 4.3.6 lacks init(Application);
// an outside analytics service): sets nothing up.
package com.sensorsdata.analytics.android.sdk;

import android.app.Application;

public class SensorsDataAPI {
    public static void init(Application application) {
    }
}
