/*
 * Supplies a linear layout manager whose smooth scroll takes a fixed, short time whatever the
 * distance. smoothScrollToPosition builds a LinearSmoothScroller that takes its direction from
 * this manager and times every scroll as if it covered 100 pixels.
 */
package cn.belrivel.evideo.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class FastScrollLinearLayoutManager extends LinearLayoutManager {

    public FastScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public FastScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
             public PointF computeScrollVectorForPosition(int targetPosition) {
                 // The direction vector comes from this manager, so orientation and reverse layout
                 // are taken into account.
                 return FastScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
          }

            /**
             * 计算移动的速度
             * @param displayMetrics
             * @return 返回移动一个像素的毫秒数
             */
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Delegates unchanged, so the per-pixel speed stays the library default and only
                // the total time is overridden.
                return super.calculateSpeedPerPixel(displayMetrics);
            }

            /**
             * 不论实际距离多远，都按固定100像素计算滚动时间，
             * 使长距离滚动也能很快完成
             * @param dx
             * @return 滚动所需的毫秒数
             */
            @Override
            protected int calculateTimeForScrolling(int dx) {
                // For example, a 5000-pixel jump back to the top is timed exactly like a 100-pixel
                // move.
                return super.calculateTimeForScrolling(100);
            }
        };
        scroller.setTargetPosition(position);
        // Hands the scroller to the RecyclerView, which runs it toward the target position.
        startSmoothScroll(scroller);
    }

}
