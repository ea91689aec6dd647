package cn.belrivel.base.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

/**
 * A list of images that pauses Glide's loads while a fling settles and resumes them when it ends,
 * so that scrolling stays smooth.
 */
public class ImagesRecyclerView extends RecyclerView {

    public ImagesRecyclerView(Context context) {
        super(context);
    }

    public ImagesRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImagesRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Paused only while settling after a fling; dragging or going idle resumes the loads.
        if (state == SCROLL_STATE_SETTLING) {
            // Pauses the request manager of the whole context, so other image loads on the same
            // screen wait too.
            Glide.with(getContext()).pauseRequests();
        } else {
            Glide.with(getContext()).resumeRequests();
        }
    }
}
