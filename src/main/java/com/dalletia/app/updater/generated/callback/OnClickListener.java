/*
 * Adapts View.OnClickListener to a shared callback; each instance carries a source id so one
 * Listener can tell which view was clicked.
 */
package com.dalletia.app.updater.generated.callback;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class OnClickListener implements android.view.View.OnClickListener {

    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onClick(android.view.View view) {
        // The click is reported to the tracking helper before the listener runs.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        mListener._internalCallbackOnClick(mSourceId, view);

    }
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View view);
    }
}
