/*
 * Adds autoplay and release of GSY videos to an image RecyclerView. While the list scrolls, a
 * video playing at a position that leaves the visible range is released and the rows are rebound.
 * When scrolling stops and autoplay is on, autoPlayVideo picks the first visible row, or the next
 * one if the first has mostly scrolled away. It then starts that row's player unless it is already
 * the one playing. Both checks need a LinearLayoutManager, and autoplay also needs Wi-Fi.
 */
package cn.belrivel.evideo.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import cn.belrivel.base.widget.ImagesRecyclerView;
import cn.belrivel.ecooklocalbase.widget.SampleCoverVideo;
import cn.belrivel.evideo.R;

import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public class VideosRecyclerView extends ImagesRecyclerView {

    /**
     * Off by default; setCanAutoPlay must turn it on before idle scrolls or autoPlayVideo start
     * playback.
     */
    private boolean canAutoPlay;
    private boolean needScrollListener = true; // 是否需要滚动监听

    public VideosRecyclerView(Context context) {
        super(context);
    }

    public VideosRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideosRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 滚动时检查是否需要停止播放
        LayoutManager mLayoutManager = getLayoutManager();
        // 使用LinearLayoutManager
        if (mLayoutManager != null && mLayoutManager instanceof LinearLayoutManager && needScrollListener) {
            LinearLayoutManager manager = ((LinearLayoutManager) mLayoutManager);
            // 第一个可见position
            int firstItemPosition = manager.findFirstVisibleItemPosition();
            // 最后一个可见position
            int lastItemPosition = manager.findLastVisibleItemPosition();
            // 释放超出可见屏幕的视频
            if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                int position = GSYVideoManager.instance().getPlayPosition();
                // For example, a video playing at position 2 while rows 4 to 7 are visible is
                // released.
                if ((position < firstItemPosition || position > lastItemPosition)) {
                    GSYVideoManager.releaseAllVideos();
                    Adapter mAdapter = getAdapter();
                    // Rebinds every row so that the row whose video was released is redrawn.
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // 停止滚动时查看是否播放视频
        if (state == SCROLL_STATE_IDLE && canAutoPlay) {
            autoPlayVideo();
        }
    }

    public void setCanAutoPlay(boolean canAutoPlay) {
        this.canAutoPlay = canAutoPlay;
    }

    public void setNeedScrollListener(boolean needScrollListener) {
        // Passing false stops onScrollChanged from releasing videos that scroll out of view.
        this.needScrollListener = needScrollListener;
    }

    public void autoPlayVideo() {
        boolean wifiConnected = CommonUtil.isWifiConnected(getContext());
        Adapter mAdapter = getAdapter();
        if (!canAutoPlay || !wifiConnected || mAdapter == null)
            return;

        LayoutManager mLayoutManager = getLayoutManager();
        // 使用LinearLayoutManager
        if (mLayoutManager != null && mLayoutManager instanceof LinearLayoutManager) {
            int[] viewLocation = new int[2];
            getLocationOnScreen(viewLocation);
            LinearLayoutManager manager = ((LinearLayoutManager) mLayoutManager);
            // 第一个可见position
            int position = manager.findFirstVisibleItemPosition();
            View firstVisibleChildView = manager.findViewByPosition(position);
            if (firstVisibleChildView != null) {
                int[] firstVisibleChildViewLocation = new int[2];
                firstVisibleChildView.getLocationOnScreen(firstVisibleChildViewLocation);
                // Distance between the first row's top and the list's top on screen; taking the
                // absolute value makes the sign irrelevant.
                int viewHitbox = Math.abs(firstVisibleChildViewLocation[1] - viewLocation[1]);
                // 第一个可见item移出超过自身高度的1/3时，改为检查下一个item
                if (viewHitbox > firstVisibleChildView.getMeasuredHeight() / 3) {
                    // For example, a 300-pixel row whose top sits 120 pixels above the list gives
                    // 120 > 100, so the next row is checked.
                    position++;
                }
            }

            // 查看该位置的item是否为可播放的视频
            if (mAdapter.getItemViewType(position) == 0) {
                View view = manager.findViewByPosition(position);
                // The next row is not laid out when the first one is taller than the list.
                ViewHolder childViewHolder = view == null ? null : getChildViewHolder(view);
                if (childViewHolder != null && childViewHolder instanceof BaseViewHolder) {
                    // The cast expects every type-0 row to hold a SampleCoverVideo with the id
                    // coverVideo.
                    SampleCoverVideo videoPlayer = (SampleCoverVideo) ((BaseViewHolder) childViewHolder).getView(R.id.coverVideo);
                    // 是否正在播放当前的Video
                    String playTag = GSYVideoManager.instance().getPlayTag();
                    String videoPlayerPlayTag = videoPlayer.getPlayTag();
                    int currentState = videoPlayer.getCurrentState();
                    // 正在播放当前Video则跳过
                    if (videoPlayerPlayTag != null && videoPlayerPlayTag.equals(playTag) && 6 != currentState) {
                        return;
                    }
                    // 开始播放
                    videoPlayer.startPlayLogic();
                }
            }
        }
    }

}
