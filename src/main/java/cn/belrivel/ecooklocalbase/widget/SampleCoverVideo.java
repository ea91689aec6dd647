/*
 * A GSY video player with its own layout that shows a cover image until the first frame arrives
 * and shows an in-layout mobile-data prompt in place of the library's Wi-Fi dialog. Tapping the
 * prompt's continue button sets trafficTiped, notifies the StartedListener and starts playback.
 * setTrafficTiped and setTrafficTipsOnly let a host carry that choice over, so later prompts are
 * skipped. The cover stays up because setViewShowState drops hide requests for the thumb layout,
 * which leaves onSurfaceUpdated to hide it. Entering fullscreen loads the saved cover URL into the
 * new player.
 */
package cn.belrivel.ecooklocalbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrivel.base.listener.SingleClickListener;
import cn.belrivel.base.util.GlideUtil;
import cn.belrivel.ecooklocalbase.R;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * 重写播放view，这个实现才是主要功能的实现
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    /**
     * 封面图
     */
    private ImageView mCoverImage;
    //原始的封面图片路径
    private String mCoverOriginUrl;
    private View layoutTrafficTips;
    private TextView tvPlayContinue;
    //为true且用户已确认过流量播放时，不再提示
    private boolean trafficTipsOnly;
    /**
     * True once the user taps continue or a host calls setTrafficTiped(true); showWifiDialog skips
     * the prompt only when trafficTipsOnly is also set.
     */
    private boolean trafficTiped;

    private StartedListener startedListener;
    private boolean needScrollListener = true;

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    protected void init(Context context) {
        // The views looked up below come from the layout that the superclass sets up, so this call
        // must run first.
        super.init(context);
        //初始化播放封面图的控件
        mCoverImage = (ImageView) findViewById(R.id.thumbImage);
        //初始化提示流量播放的控件布局
        layoutTrafficTips = findViewById(R.id.layoutTrafficTips);
        tvPlayContinue = (TextView) findViewById(R.id.tvPlayContinue);
        // Continuing answers the prompt: playback starts at once. The flag lets showWifiDialog skip
        // later prompts when trafficTipsOnly is also set.
        tvPlayContinue.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                trafficTiped = true;
                if (startedListener != null) {
                    startedListener.trafficTiped();
                }
                layoutTrafficTips.setVisibility(GONE);
                startPlayLogic();
            }
        });
        //增加封面
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1
                        || mCurrentState == CURRENT_STATE_NORMAL
                        || mCurrentState == 7)) {
            // The cover is forced visible here only for the three listed states; in any other
            // state the thumb layout keeps whatever visibility the superclass gave it.
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        //适配重写的布局文件
        return R.layout.evideo_layout_cover_video;
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer player = super.startWindowFullscreen(context, actionBar, statusBar);
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) player;
        // The fullscreen player is a separate instance, so it gets the cover URL that
        // loadCoverImage saved.
        sampleCoverVideo.loadCoverImage(mCoverOriginUrl);
        return player;
    }

    /**
     * 提示是否使用流量播放耗费流量
     */
    @Override
    protected void showWifiDialog() {
        // Both flags must be true to skip the prompt; if trafficTiped is true but trafficTipsOnly
        // is false, the prompt still shows every time.
        if (trafficTiped && trafficTipsOnly) {
            layoutTrafficTips.setVisibility(GONE);
            startPlayLogic();
        } else {
            layoutTrafficTips.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        //第一帧出来后，隐藏封面
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            // Visibility is set directly because the setViewShowState override would drop a
            // non-VISIBLE request for the thumb layout.
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        //因为切换状态后会重置封面的显示状态，所以这里处理一下，防止重置
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            // VISIBLE requests still pass through, so the cover can come back when the player
            // resets.
            return;
        }
        super.setViewShowState(view, visibility);
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        // Keeps the bottom control bar hidden while the video prepares.
        setViewShowState(mBottomContainer, INVISIBLE);
    }

    @Override
    public void clickStartIcon() {
        super.clickStartIcon();
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        // The bottom bar stays hidden after playback starts as well.
        setViewShowState(mBottomContainer, INVISIBLE);
    }

    public void setTrafficTipsOnly(boolean trafficTipsOnly) {
        this.trafficTipsOnly = trafficTipsOnly;
    }

    /**
     * 在某些请求下，已经要求提示了，后面用户点击继续播放过了，不再提示
     */
    public void setTrafficTiped(boolean trafficTiped) {
        this.trafficTiped = trafficTiped;
        // Passing false only clears the flag and leaves the prompt as it is.
        if (layoutTrafficTips != null && trafficTiped) {
            layoutTrafficTips.setVisibility(GONE);
        }
    }

    /**
     * 加载封面
     */
    public void loadCoverImage(String url) {
        mCoverOriginUrl = url;
        // The URL is saved before loading so that startWindowFullscreen can load the same cover
        // again.
        GlideUtil.display(getContext(), mCoverOriginUrl, mCoverImage);
    }

    public void setStartedListener(StartedListener startedListener) {
        this.startedListener = startedListener;
    }

    public void setTrafficTipPosition(boolean top) {
        if (layoutTrafficTips != null) {
            // The prompt is shown only when top is true, the user has not confirmed, and Wi-Fi is
            // not connected; in every other case it is hidden.
            if (!trafficTiped && !CommonUtil.isWifiConnected(getContext())) {
                layoutTrafficTips.setVisibility(top ? VISIBLE : GONE);
            } else {
                layoutTrafficTips.setVisibility(GONE);
            }
        }
    }

    public interface StartedListener {

        /**
         * Called when the user taps continue on the mobile-data prompt.
         */
        void trafficTiped();
    }
}
