/*
 * Binds a list of EVideo items into three row layouts (video, ad and refresh) chosen by item type
 * 0, 1 and 2. Video rows set up a SampleCoverVideo lazily with the item URL. Both thumbnail and
 * start-button taps go through clickStart, which records the row that last started playback so
 * that only that row is told it is the traffic-tip position. Player callbacks keep curPlayer
 * pointing at the prepared player and pause the list's scroll listener around fullscreen switches
 * using one shared Handler. destroy releases the current player and clears pending handler work,
 * so the host should call it when the list goes away.
 */
package cn.belrivel.evideo.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrivel.base.listener.SingleClickListener;
import cn.belrivel.base.util.DisplayUtil;
import cn.belrivel.base.util.GlideUtil;
import cn.belrivel.ecooklocalbase.manager.AnalyticsManager;
import cn.belrivel.ecooklocalbase.util.ImageUrlUtil;
import cn.belrivel.ecooklocalbase.widget.SampleCoverVideo;
import cn.belrivel.evideo.R;
import cn.belrivel.evideo.entity.EVideo;
import cn.belrivel.evideo.widget.VideosRecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

import moe.codeest.enviews.ENPlayView;

/**
 * 视频列表
 */

public class EVideoListAdapter extends BaseMultiItemQuickAdapter<EVideo, BaseViewHolder> {

    /**
     * Author avatar size in dp; it is converted to pixels once, into dp25, and used as the
     * requested avatar image size.
     */
    private static final int AUTHOR_ICON = 25;

    private final int dp25;
    /**
     * Requested width for cover images, so each cover is fetched at full screen width.
     */
    private final int screenWidth;
    private final VideosRecyclerView recyclerView;
    //判断流量提醒，只提醒一次
    private boolean trafficTiped = false;
    //全屏切换后延迟恢复滚动监听
    private Handler handler = new Handler();
    /**
     * Attached to the refresh row's llRefresh view; it stays null until setRefreshClickListener is
     * called.
     */
    private SingleClickListener clickListener;
    /**
     * Adapter position of the row whose player was last started by a tap; -1 means no row is
     * marked, so no bound row can match it.
     */
    private int trafficTipPosition = -1;
    /**
     * Player of the previously tapped row, kept so clickStart can update its traffic-tip position
     * flag when another row is tapped.
     */
    private SampleCoverVideo preCoverVideo;
    /**
     * Set from onPrepared and cleared on onAutoComplete; destroy releases it if it is still
     * playing.
     */
    private StandardGSYVideoPlayer curPlayer;

    public EVideoListAdapter(VideosRecyclerView recyclerView, List<EVideo> data) {
        super(data);
        this.recyclerView = recyclerView;
        dp25 = DisplayUtil.dp2px(recyclerView.getContext(), AUTHOR_ICON);
        screenWidth = DisplayUtil.getScreenWidth(recyclerView.getContext());
        //修改播放按钮的默认线宽
        ENPlayView.DEFAULT_LINE_WIDTH = 2;
        ENPlayView.DEFAULT_BG_LINE_WIDTH = 2;
        // Type values must match the ones convert dispatches on: 0 is a video row, 1 an ad row and
        // 2 a refresh row.
        addItemType(0, R.layout.evideo_item_video_list_video);
        addItemType(1, R.layout.item_infomation_video_list_ad);
        addItemType(2, R.layout.evideo_item_video_list_refresh);
    }

    public void setRefreshClickListener(SingleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setNewData(List<EVideo> data) {
        // New data means old positions no longer refer to the same videos, so the marked row is
        // cleared before the list is replaced.
        trafficTipPosition = -1;
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EVideo item) {
        // The holder's current position is used for the play tag, the play position and the
        // traffic-tip comparison, not the item's index in the data.
        int position = helper.getAdapterPosition();
        int itemViewType = getItemViewType(position);
        if (item == null) {
            return;
        }
        if (itemViewType == 0) {
            updateVideoData(helper, position, item);
        } else if (itemViewType == 1) {
            updateAdData(helper, item);
        } else if (itemViewType == 2) {
            updateRefreshData(helper);
        }
    }

    /**
     * 更新视频类型数据
     */
    private void updateVideoData(BaseViewHolder helper, final int position, EVideo item) {
        final SampleCoverVideo coverVideo = helper.getView(R.id.coverVideo);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextView tvAuthor = helper.getView(R.id.tvAuthor);
        ImageView ivAuthor = helper.getView(R.id.ivAuthor);
        tvTitle.setText(item.getTitle());
        EVideo.AuthorBean author = item.getAuthor();
        // Without an author, the name text and the avatar image are left unchanged.
        if (author != null) {
            tvAuthor.setText(author.getNickname());
            GlideUtil.display(mContext, ImageUrlUtil.getImageUrl(author.getImageid(), dp25, true), ivAuthor);
        }
        //播放封面
        coverVideo.loadCoverImage(ImageUrlUtil.getImageUrl(item.getImageid(), screenWidth, false));
        // The tag and play position together identify this row's player; for example, row 3 gets
        // the tag "position : 3" and the play position 3.
        coverVideo.setPlayTag("position : " + position);
        coverVideo.setAutoFullWithSize(false);
        coverVideo.setReleaseWhenLossAudio(false);
        coverVideo.setIsTouchWiget(false);
        coverVideo.setPlayPosition(position);
        coverVideo.setRotateViewAuto(true);
        coverVideo.setLockLand(true);
        coverVideo.setShowFullAnimation(false);
        coverVideo.setNeedLockFull(true);
        // Lazy setup keeps the URL and title on the view but defers the real player setup until
        // playback starts.
        coverVideo.setUpLazy(item.getUrl(), true, null, null, item.getTitle());

        // Both the thumbnail and the start button go through clickStart, so the traffic-tip
        // bookkeeping and the click tracking run whichever one is tapped.
        coverVideo.getThumbImageViewLayout().setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                clickStart(coverVideo, position);
            }
        });
        coverVideo.getStartButton().setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                clickStart(coverVideo, position);
            }
        });

        //隐藏返回键和标题
        coverVideo.getTitleTextView().setVisibility(View.GONE);
        coverVideo.getBackButton().setVisibility(View.GONE);
        //点击全屏进入
        coverVideo.getFullscreenButton().setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                coverVideo.startWindowFullscreen(mContext, true, true);
            }
        });
        //二次流量提醒，提醒一次
        coverVideo.setStartedListener(new SampleCoverVideo.StartedListener() {
            @Override
            public void trafficTiped() {
                // Shared across all rows: once any player reports it has shown its tip, later
                // binds and taps hand true to their players through setTrafficTiped.
                trafficTiped = true;
            }
        });
        coverVideo.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                // Re-enables auto play on the list, then takes objects[1] as the player that
                // started; the cast depends on the callback passing a StandardGSYVideoPlayer in
                // that slot.
                recyclerView.setCanAutoPlay(true);
                super.onPrepared(url, objects);
                curPlayer = (StandardGSYVideoPlayer) objects[1];
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                curPlayer = null;
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                keepAutoPlay();
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                keepAutoPlay();
            }
        });
        coverVideo.setTrafficTipsOnly(true);
        // Each bind re-applies the shared state. For example, if row 4 was tapped last,
        // trafficTipPosition is 4, so rebinding row 4 passes true and every other row passes
        // false.
        coverVideo.setTrafficTiped(trafficTiped);
        coverVideo.setTrafficTipPosition(position == trafficTipPosition);
    }

    private void clickStart(SampleCoverVideo coverVideo, int position) {
        // The previous player gets true only when the same row is tapped again. Tapping row 2 and
        // then row 5 sends false to row 2's player, then moves the mark to 5.
        if (preCoverVideo != null) {
            preCoverVideo.setTrafficTipPosition(position == trafficTipPosition);
        }
        trafficTipPosition = position;
        preCoverVideo = coverVideo;
        coverVideo.setTrafficTiped(trafficTiped);
        coverVideo.clickStartIcon();
        AnalyticsManager.instance().track("视频模块_点击统计");
    }

    /**
     * 保持自动播放状态
     */
    private void keepAutoPlay() {
        // Cancelling earlier posts makes repeated fullscreen switches restart the window, so
        // scroll listening comes back 1500 ms after the last switch rather than the first.
        handler.removeCallbacksAndMessages(null);
        recyclerView.setNeedScrollListener(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.setNeedScrollListener(true);
            }
        }, 1500L);
    }

    /**
     * 更新广告类型数据
     */
    private void updateAdData(BaseViewHolder helper, EVideo item) {
        FrameLayout flAdContainer = helper.getView(R.id.flAdContainer);
    }

    /**
     * 更新刷新类型数据
     */
    private void updateRefreshData(BaseViewHolder helper) {
        helper.getView(R.id.llRefresh).setOnClickListener(clickListener);
    }

    public void destroy() {
        // getCurrentPlayer is released rather than curPlayer itself, so whichever player instance
        // is currently active gets released.
        if (curPlayer != null && curPlayer.getCurrentPlayer() != null) {
            curPlayer.getCurrentPlayer().release();
        }
        // Drops a pending keepAutoPlay re-enable so it cannot reach the recycler view after
        // destroy.
        handler.removeCallbacksAndMessages(null);
    }
}
