package cn.belrivel.ecooklocalbase.widget.tag;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A FlowLayout whose children are the tag views of its adapter.
 */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces every tag view with the adapter's.
     */
    public void setAdapter(TagAdapter adapter) {
        // Removing first means a repeated call with the same adapter does not duplicate tags.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Views come in without params or with foreign ones; FlowLayout turns both into
            // MarginLayoutParams.
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
