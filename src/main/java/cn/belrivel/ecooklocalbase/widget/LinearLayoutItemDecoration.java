/*
 * Spaces the items of a RecyclerView that uses a LinearLayoutManager by filling each item's offset
 * rectangle along the scroll axis. Each item gets a gap after it, and only the first item also
 * gets a gap before it, so neighbouring items are separated by exactly one space. With
 * bothSidesDouble, the gaps at the two ends of the list are doubled. Other layout managers get no
 * offsets.
 */
package cn.belrivel.ecooklocalbase.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearLayoutItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    /**
     * When true, the first item's leading offset and the last item's trailing offset are space *
     * 2; with space 10 this gives 20 at each end and 10 between items.
     */
    private final boolean bothSidesDouble;

    public LinearLayoutItemDecoration(int space) {
        this(space,false);
    }

    public LinearLayoutItemDecoration(int space, boolean bothSidesDouble) {
        this.space = space;
        this.bothSidesDouble = bothSidesDouble;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
            // Vertical lists use top and bottom and zero left and right; horizontal lists mirror
            // this with left and right.
            if (manager.getOrientation() == LinearLayoutManager.VERTICAL) {
                int childPosition = parent.getChildAdapterPosition(view);
                // With three items, space 8 and bothSidesDouble set, position 2 gets a bottom
                // offset of 16 and positions 0 and 1 get 8.
                if (childPosition == manager.getItemCount() - 1 && bothSidesDouble) {
                    outRect.bottom = space * 2;
                } else {
                    outRect.bottom = space;
                }
                if (childPosition == 0) {
                    if (bothSidesDouble) {
                        outRect.top = space * 2;
                    } else {
                        outRect.top = space;
                    }
                } else {
                    // Later items take no top offset because the previous item's bottom gap
                    // already separates them.
                    outRect.top = 0;
                }

                outRect.left = 0;
                outRect.right = 0;
            } else {
                int childPosition = parent.getChildAdapterPosition(view);
                if (childPosition == manager.getItemCount() - 1 && bothSidesDouble) {
                    outRect.right = space * 2;
                } else {
                    outRect.right = space;
                }

                if (childPosition == 0) {
                    if (bothSidesDouble) {
                        outRect.left = space * 2;
                    } else {
                        outRect.left = space;
                    }
                } else {
                    outRect.left = 0;
                }

                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }
}
