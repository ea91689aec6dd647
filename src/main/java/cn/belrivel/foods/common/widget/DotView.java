/*
 * Centred row of page-indicator dots drawn with normal and selected background shapes. setDot
 * rebuilds the dots for a given count and selects the first one. refreshDot then moves the
 * selection and remembers the last selected index, so each call changes at most two backgrounds.
 */
package cn.belrivel.foods.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.belrivel.base.util.DisplayUtil;
import cn.belrivel.foods.R;

import java.util.ArrayList;
import java.util.List;

public class DotView extends LinearLayout {
    private final Context context;
    private final int dotWidth;

    private int prePosition = -1;

    private List<ImageView> dotList = new ArrayList<>();

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Each dot is 10dp square, and the same size is used as padding on all four sides.
        this.dotWidth = DisplayUtil.dp2px(context, 10);
        setGravity(Gravity.CENTER);
        setPadding(dotWidth, dotWidth, dotWidth, dotWidth);
    }

    public void setDot(int count) {
        if (context == null) {
            return;
        }
        dotList.clear();
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            LayoutParams layoutParams = new LayoutParams(dotWidth, dotWidth);
            // Half a dot width on each side gives one full dot width between neighbouring dots.
            layoutParams.leftMargin = dotWidth / 2;
            layoutParams.rightMargin = dotWidth / 2;
            imageView.setLayoutParams(layoutParams);
            imageView.setBackgroundResource(R.drawable.shape_dot_normal);
            dotList.add(imageView);
            addView(imageView);
        }
        // prePosition is not reset here. An index left from a previous count is still
        // range-checked against the new list before use.
        refreshDot(0);
    }

    public void refreshDot(int position) {
        // An out-of-range position selects nothing but is still stored as prePosition.
        if (position >= 0 && position < dotList.size()) {
            ImageView imageView = dotList.get(position);
            imageView.setBackgroundResource(R.drawable.shape_dot_selected);
        }
        // Example: after refreshDot(1), calling refreshDot(3) marks dot 3 selected, resets dot 1
        // to normal and stores 3.
        if (prePosition != position && prePosition >= 0 && prePosition < dotList.size()) {
            ImageView preImageView = dotList.get(prePosition);
            preImageView.setBackgroundResource(R.drawable.shape_dot_normal);
        }
        prePosition = position;
    }


}
