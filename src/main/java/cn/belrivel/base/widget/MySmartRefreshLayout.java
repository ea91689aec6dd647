package cn.belrivel.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MySmartRefreshLayout extends SmartRefreshLayout {

    public MySmartRefreshLayout(Context context) {
        super(context);
    }

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ends a refresh (type 0) or a load-more (type 1); noMoreData stops further load-mores until a
     * refresh finishes with more data.
     */
    public void finish(int type, boolean success, boolean noMoreData) {
        // Any other type does nothing.
        if (type == 0) {
            finishRefresh(success);
            // Set after the refresh ends, so a refresh can also turn load-more off or back on.
            setNoMoreData(noMoreData);
        } else if (type == 1) {
            // A delay of 0 ms ends the load-more at once.
            finishLoadMore(0, success, noMoreData);
        }
    }
}
