/*
 * Item decoration that puts a fixed gap, in pixels, below every item of a list laid out by a
 * LinearLayoutManager or a subclass such as GridLayoutManager, with no offset on the other sides.
 */
package cn.belrivel.foods.common.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BBFSDQHomeItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public BBFSDQHomeItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // A missing layout manager, or any other kind, leaves the offsets untouched.
        if (null == layoutManager || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        // Example: with space 32, each item gets 32 pixels below it and none above or to the
        // sides.
        outRect.bottom = space;
        outRect.top = 0;
        outRect.left = 0;
        outRect.right = 0;
    }
}
