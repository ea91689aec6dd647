/*
 * A RecyclerView with nested scrolling turned off that measures its height against a very large
 * AT_MOST bound, so it grows to the full height of its content and leaves scrolling to an
 * enclosing container.
 */
package cn.belrivel.ecooklocalbase.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class NoScrollRecyclerView extends RecyclerView {

    public NoScrollRecyclerView(Context context) {
        this(context, null);
    }

    public NoScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        //高度给一个足够大的上限，内容需要多高就显示多高
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Shifting right by two keeps the bound inside the bits MeasureSpec keeps for size.
        super.onMeasure(widthSpec, heightMeasureSpec);
    }
}
