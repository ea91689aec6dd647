package cn.belrivel.base.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops clicks coming within MIN_CLICK_DELAY_TIME of the last one it let
 * through. Each instance keeps its own time, so one listener forwarding to another is not dropped.
 */
public abstract class SingleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000L;
    /**
     * Starts one delay back, so the very first click always passes, even when elapsedRealtime is
     * small.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Uses elapsedRealtime, which clock changes do not affect. Clicks at 5000 and 5600 ms: the
        // second is dropped.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
