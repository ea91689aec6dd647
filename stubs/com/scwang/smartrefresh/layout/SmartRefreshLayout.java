// Stand-in for SmartRefreshLayout 1.x (not served): a layout around a content list that starts a
// refresh on autoRefresh() and a load-more when its list is scrolled to the end, until a finish
// call ends it. It draws no header or footer and does no pull gesture.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private int state = IDLE;
    private boolean noMoreData;
    private OnRefreshLoadMoreListener listener;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The listener's onRefresh runs at once, inside this call, while the library first animates
     * its header and calls it later; false while a refresh or load-more runs.
     */
    public boolean autoRefresh() {
        if (state != IDLE) {
            return false;
        }
        state = REFRESHING;
        if (listener != null) {
            listener.onRefresh(this);
        }
        return true;
    }

    public RefreshLayout finishRefresh(boolean success) {
        if (state == REFRESHING) {
            state = IDLE;
        }
        return this;
    }

    /**
     * delayed and success are ignored, so the state goes back to idle at once, while the library
     * finishes only after delayed milliseconds.
     */
    public RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        if (state == LOADING) {
            state = IDLE;
        }
        if (noMoreData) {
            this.noMoreData = true;
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                loadMore();
                            }
                        });
                    }
                }
            });
        }
    }

    private void loadMore() {
        if (state == IDLE && !noMoreData) {
            state = LOADING;
            if (listener != null) {
                listener.onLoadMore(this);
            }
        }
    }
}
