/*
 * Item decoration for lists using a LinearLayoutManager or a subclass. Every item gets the given
 * space below it, except the item at adapter position 1, which gets the space above and twice the
 * space below.
 */
package cn.belrivel.foods.common.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HomeItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public HomeItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (null == layoutManager || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        // A view without an adapter position returns RecyclerView.NO_POSITION (-1) and falls into
        // the default case.
        int childLayoutPosition = parent.getChildAdapterPosition(view);
        // Example: with space 48, position 1 gets 48 pixels above and 96 below, and every other
        // item gets 48 below and 0 above.
        outRect.bottom = childLayoutPosition == 1 ? space*2 : space;
        outRect.top = childLayoutPosition == 1 ? space : 0;
        outRect.left = 0;
        outRect.right = 0;
    }
}
