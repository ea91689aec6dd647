/*
 * Checks the timing of SingleClickListener. A repeated tap on the same listener is dropped, while
 * a different listener called from inside the first keeps its own timing, so its first call still
 * runs. The sleeps move the clock between taps.
 */
package cn.belrivel.base.listener;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleClickListenerTest {

    @Test
    public void dropsRepeatedClicksOfTheSameListenerOnly() {
        final List<String> clicks = new ArrayList<>();
        final SingleClickListener startVideo = new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                clicks.add("video");
            }
        };
        // Like the recipe header's cover image, which hands its tap on to the start-video listener.
        SingleClickListener cover = new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                clicks.add("cover");
                startVideo.onClick(v);
            }
        };
        // The taps land at 0, 0, 999 and 1000 ms. The expected list holds two runs of cover, each
        // followed by video, so the repeat at 0 ms and one of the two late taps must be dropped.
        cover.onClick(null);
        cover.onClick(null);
        SystemClock.sleep(999);
        cover.onClick(null);
        SystemClock.sleep(1);
        cover.onClick(null);
        assertEquals("[cover, video, cover, video]", clicks.toString());
    }
}
