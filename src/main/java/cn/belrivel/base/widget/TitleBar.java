/*
 * Places three children in one FrameLayout by gravity: the back text at the start, the title
 * centred on the whole bar and a row of actions at the end. The elevation is read from BaseConfig
 * and converted to pixels only in the constructor, so initTitleBarElevation affects only bars
 * built after it runs. addActions appends one square image per action. Each image carries the
 * action as its tag and the icon as its id, and its click calls performAction, so getViewByAction
 * can find an action's view by tag.
 */
package cn.belrivel.base.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrivel.base.base.BaseConfig;
import cn.belrivel.base.util.DisplayUtil;
import cn.belrivel.ecooklocalbase.R;

import java.util.LinkedList;

/**
 * The screen title bar: a back button on the left, the title in the middle and the screen's
 * actions on the right. Each action's view carries the action as its tag.
 */
public class TitleBar extends FrameLayout {

    private final TextView tvLeft;
    private final TextView tvTitle;
    private final LinearLayout llActions;

    public TitleBar(Context context) {
        super(context);
        setBackgroundResource(R.color.base_title_bar_bg);
        // With the default of 4 dp at density 2, dp2px gives 4 × 2 + 0.5 = 8.5, which truncates to
        // 8 px.
        ViewCompat.setElevation(this, DisplayUtil.dp2px(context, BaseConfig.getTitleBarElevation()));
        int padding = DisplayUtil.dp2px(context, 12);

        tvLeft = new TextView(context);
        tvLeft.setText(R.string.base_back);
        tvLeft.setTextColor(getResources().getColor(R.color.base_title_bar_text));
        tvLeft.setGravity(Gravity.CENTER_VERTICAL);
        tvLeft.setPadding(padding, 0, padding, 0);
        addView(tvLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));

        tvTitle = new TextView(context);
        tvTitle.setTextColor(getResources().getColor(R.color.base_title_bar_text));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setSingleLine();
        // The title is centred on the full bar width, not on the space between the back text and
        // the actions.
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        llActions = new LinearLayout(context);
        addView(llActions, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setLeftVisible(boolean visible) {
        tvLeft.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftClickListener(OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
    }

    public void addActions(ActionList actionList) {
        int padding = DisplayUtil.dp2px(getContext(), 12);
        // Views are appended after any earlier actions in list order. Adding the same action twice
        // gives two views with the same tag.
        for (final Action action : actionList) {
            ImageView view = new ImageView(getContext());
            view.setImageResource(action.getDrawable());
            view.setPadding(padding, padding, padding, padding);
            view.setTag(action);
            // Named by its icon, e.g. icon_search, for finding the action by id name.
            view.setId(action.getDrawable());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.performAction(v);
                }
            });
            // The width equals the bar height, so each action is a square the height of the bar.
            llActions.addView(view, new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.base_title_bar_height),
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The view showing the action, or null when the action was not added.
     */
    public View getViewByAction(Action action) {
        // findViewWithTag compares tags with equals and searches the bar's children, returning the
        // first match. Only the action views carry tags here.
        return findViewWithTag(action);
    }

    public interface Action {
        int getDrawable();

        void performAction(View view);
    }

    public static abstract class ImageAction implements Action {
        /**
         * The drawable resource id, which addActions also uses as the view id.
         */
        private final int drawable;

        public ImageAction(@DrawableRes int drawable) {
            this.drawable = drawable;
        }

        @Override
        public int getDrawable() {
            return drawable;
        }
    }

    /**
     * An ordered list with no members of its own, and its order is the left-to-right order of the
     * added actions.
     */
    public static class ActionList extends LinkedList<Action> {
    }
}
