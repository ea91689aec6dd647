/*
 * A ScrollView that passes each scroll change, after the framework's own handling, to a single
 * registered ScrollChangedListener, with the new and old horizontal and vertical offsets
 * unchanged.
 */
package cn.belrivel.ecooklocalbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.socks.library.KLog;

/**
 * 监听ScrollView滑动位置变化
 */

public class ScrollListenerScrollView extends ScrollView {

    public interface ScrollChangedListener {

        /**
         * l and t are the new horizontal and vertical scroll offsets; oldl and oldt are the
         * previous ones.
         */
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public ScrollListenerScrollView(Context context) {
        super(context);
    }

    public ScrollListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListenerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ScrollChangedListener listener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Writes a log entry on every forwarded scroll event.
            KLog.e();
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setScrollChangedListener(ScrollChangedListener listener) {
        // Passing null stops the forwarding.
        this.listener = listener;
    }


}
