/*
 * Builds a horizontal header row in code: a history icon and a title on the left, a weighted
 * spacer, then a delete icon and a clear label on the right. The icon and title come from the
 * view's styleable attributes, and the icon falls back to a default. setClearClickListener
 * attaches one listener to both right-hand views, which exist once init has run in the
 * constructor.
 */
package cn.belrivel.ecooklocalbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrivel.ecooklocalbase.R;

public class SearchHistoryClearView extends LinearLayout {

    /**
     * Used when the view is built without attributes or the icon attribute is missing.
     */
    private int icon = R.drawable.icon_search_time;
    /**
     * Stays null when no text attribute is given, so the title shows empty.
     */
    private String text;
    private ImageView ivDelete;
    private TextView textDelete;

    public SearchHistoryClearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public SearchHistoryClearView(Context context) {
        this(context, null);
    }

    public SearchHistoryClearView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SearchHistoryClearView);
            // The default passed here matches the field's initial value, so a missing attribute
            // gives the same icon as having no attrs.
            icon = typedArray.getResourceId(R.styleable.SearchHistoryClearView_icon, R.drawable.icon_search_time);
            text = typedArray.getString(R.styleable.SearchHistoryClearView_text);
            // The TypedArray is recycled after both reads; it must not be used after this call.
            typedArray.recycle();
        }

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        // Sizes are dp values converted to pixels and truncated by the int cast; at density 2.0
        // the icon is 32px, the delete icon 28px and the margin 12px.
        float density = getContext().getResources().getDisplayMetrics().density;
        int iconSize = (int) (density * 16);
        int iconSmallSize = (int) (density * 14);
        int margin = (int) (density * 6);

        ImageView ivHistoryIcon = new ImageView(getContext());
        ivHistoryIcon.setImageResource(icon);
        LayoutParams lpIcon = new LayoutParams(iconSize, iconSize);
        lpIcon.rightMargin = margin;
        ivHistoryIcon.setLayoutParams(lpIcon);
        TextView tvHistoryTitle = new TextView(getContext());
        tvHistoryTitle.setText(text);
        tvHistoryTitle.setTextColor(0xff999999);
        // Text size is in sp, the TextView default unit, and 0xff999999 is an opaque grey.
        tvHistoryTitle.setTextSize(13);
        View emptyView = new View(getContext());
        LayoutParams lpEmpty = new LayoutParams(margin, margin);
        // Weight 1 makes the spacer take the leftover width, which pushes the delete icon and the
        // label to the right edge.
        lpEmpty.weight = 1f;
        emptyView.setLayoutParams(lpEmpty);
        ivDelete = new ImageView(getContext());
        ivDelete.setImageResource(R.drawable.delete_icon_new);
        LayoutParams lpDelete = new LayoutParams(iconSmallSize, iconSmallSize);
        lpDelete.rightMargin = margin;
        ivDelete.setLayoutParams(lpDelete);
        textDelete = new TextView(getContext());
        textDelete.setText(R.string.clear);
        textDelete.setTextColor(0xff999999);
        textDelete.setTextSize(13);

        // The order of the addView calls sets the left-to-right order of the row.
        this.addView(ivHistoryIcon);
        this.addView(tvHistoryTitle);
        this.addView(emptyView);
        this.addView(ivDelete);
        this.addView(textDelete);
    }

    public void setClearClickListener(OnClickListener clickListener) {
        // Tapping either the icon or the label fires the same listener.
        ivDelete.setOnClickListener(clickListener);
        textDelete.setOnClickListener(clickListener);
    }
}
