/*
 * Wraps the screen content in a FrameLayout with two full-size overlays stacked above it, loading
 * first and then the failed-loading text. BaseActivity calls wrapContent in onCreate before
 * initBasePresenter, so both overlays exist before the presenter can call showLoading or
 * dismissLoading. The presenter drives the overlays only through the IStatusUi methods. A tap on
 * the failure view restarts the load by calling the presenter's initBizData.
 */
package cn.belrivel.base.base.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.belrivel.base.base.BasePresenter;
import cn.belrivel.ecooklocalbase.R;

/**
 * A screen whose presenter shows a loading view over the content while it loads, and a
 * failed-loading view that loads again (initBizData) when tapped.
 */
public abstract class BaseStatusActivity<P extends BasePresenter> extends BaseActivity<P> implements IStatusUi {

    /**
     * Set in wrapContent, so it is null if a status method runs before onCreate has built the
     * layout.
     */
    private View loadingView;
    private View errorView;

    @Override
    View wrapContent(View content) {
        FrameLayout frame = new FrameLayout(this);
        // The content is added first so it sits lowest, and each later child of the frame draws
        // over it.
        frame.addView(content);

        LinearLayout loading = new LinearLayout(this);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER);
        loading.setBackgroundResource(R.color.base_status_bg);
        // Takes the touches meant for the content below.
        loading.setClickable(true);
        loading.addView(new ProgressBar(this));
        loading.addView(statusText(R.string.base_loading));
        loading.setVisibility(View.GONE);
        loadingView = loading;
        frame.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Added after the loading overlay, so it is drawn on top whenever both are visible.
        errorView = statusText(R.string.base_load_failed);
        errorView.setBackgroundResource(R.color.base_status_bg);
        errorView.setVisibility(View.GONE);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden before the reload so that the presenter's own showLoading and
                // dismissLoading calls alone decide what shows next.
                errorView.setVisibility(View.GONE);
                if (presenter != null) {
                    presenter.initBizData();
                }
            }
        });
        frame.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    private TextView statusText(int text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(getResources().getColor(R.color.base_status_text));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    public void showLoading() {
        // The failure view lies above the loading view, so it has to be hidden here or it would
        // cover the loading overlay on a retry.
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void dismissLoading(boolean showEmpty, int httpCode) {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
    }
}
