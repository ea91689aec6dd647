// Stand-in for GSYVideoPlayer 6.x (not served): a player view that decodes no video. It inflates
// the layout its subclass names, finds the player's own views there by id name, and keeps its URL,
// title, tag, play position, callback and state; starting moves it through preparing to playing,
// and fullscreen shows a copy of the same class over the activity's content.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.io.File;
import java.util.Map;

public abstract class GSYBaseVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 5;

    protected RelativeLayout mThumbImageViewLayout;
    protected ViewGroup mBottomContainer;
    protected int mCurrentState = CURRENT_STATE_NORMAL;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private View startButton;
    private TextView titleTextView;
    private ImageView backButton;
    private ImageView fullscreenButton;
    private boolean fullscreen;
    private GSYBaseVideoPlayer smallPlayer;
    private GSYBaseVideoPlayer fullPlayer;
    private String url;
    private String title;
    private String playTag = "";
    private int playPosition = -1;
    private VideoAllCallBack callBack;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        fullscreen = fullFlag;
        init(context);
    }

    public abstract int getLayoutId();

    protected void init(Context context) {
        inflate(context, getLayoutId(), this);
        mThumbImageViewLayout = find("thumb");
        mBottomContainer = find("layout_bottom");
        startButton = find("start");
        titleTextView = find("title");
        backButton = find("back");
        fullscreenButton = find("fullscreen");
        if (startButton != null) {
            startButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickStartIcon();
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V find(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : (V) findViewById(id);
    }

    /**
     * Only the URL and title are kept: cacheWithPlay, cachePath and mapHeadData are ignored and
     * true always comes back, while the library uses them for caching and request headers.
     */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        this.url = url;
        this.title = title;
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
        return true;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    // Settings of rotation, gestures, audio focus and animation: there is no device player to apply them to.
    public void setAutoFullWithSize(boolean autoFullWithSize) {
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setLockLand(boolean lockLand) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setNeedLockFull(boolean needLockFull) {
    }

    public View getThumbImageViewLayout() {
        return mThumbImageViewLayout;
    }

    public View getStartButton() {
        return startButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** The fullscreen copy while it shows, else this player. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return fullPlayer != null ? fullPlayer : this;
    }

    /** Starts from the beginning unless playing; pauses and resumes otherwise. Off Wi-Fi a start asks first. */
    public void clickStartIcon() {
        if (mCurrentState == STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == STATE_PAUSE) {
            onVideoResume();
        } else if (mCurrentState != STATE_PREPARING) {
            if (CommonUtil.isWifiConnected(getContext())) {
                startPlayLogic();
            } else {
                showWifiDialog();
            }
        }
    }

    /**
     * Starts at once with no dialog, unlike the library's standard player, which asks before it
     * plays off Wi-Fi.
     */
    protected void showWifiDialog() {
        startPlayLogic();
    }

    public void startPlayLogic() {
        GSYVideoManager.instance().setCurrentPlayer(owner());
        mCurrentState = STATE_PREPARING;
        changeUiToPreparingShow();
        // The library calls startAfterPrepared when its decoder reports it is prepared; here it is
        // only posted to the main looper, so onPrepared comes on the next turn of the loop with
        // nothing loaded.
        handler.post(new Runnable() {
            @Override
            public void run() {
                startAfterPrepared();
            }
        });
    }

    protected void changeUiToPreparingShow() {
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
    }

    public void startAfterPrepared() {
        mCurrentState = STATE_PLAYING;
        if (callBack != null) {
            callBack.onPrepared(url, title, this);
        }
    }

    /** Called when the first frame is drawn; without decoding that never happens. */
    public void onSurfaceUpdated(Surface surface) {
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == STATE_PLAYING) {
            mCurrentState = STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        if (mCurrentState == STATE_PAUSE) {
            mCurrentState = STATE_PLAYING;
        }
    }

    /** Stops playing; a fullscreen copy closes and releases the player it was made from. */
    public void release() {
        GSYBaseVideoPlayer owner = owner();
        if (owner != this) {
            quitFullscreen();
            owner.release();
            return;
        }
        if (fullPlayer != null) {
            fullPlayer.quitFullscreen();
        }
        handler.removeCallbacksAndMessages(null);
        mCurrentState = CURRENT_STATE_NORMAL;
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        GSYVideoManager.instance().playerReleased(this);
    }

    /** The player that the manager keeps: the one a fullscreen copy was made from, else this. */
    private GSYBaseVideoPlayer owner() {
        return fullscreen && smallPlayer != null ? smallPlayer : this;
    }

    /**
     * actionBar and statusBar are ignored, so no system bar is hidden as the library does for
     * these flags, and the copy is added over android.R.id.content with no animation.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        ViewGroup content = findActivity(context).findViewById(android.R.id.content);
        final GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        full.smallPlayer = this;
        full.setUpLazy(url, true, null, null, title);
        full.playTag = playTag;
        full.playPosition = playPosition;
        full.callBack = callBack;
        full.mCurrentState = mCurrentState;
        OnClickListener back = new OnClickListener() {
            @Override
            public void onClick(View v) {
                full.quitFullscreen();
            }
        };
        if (full.backButton != null) {
            full.backButton.setOnClickListener(back);
        }
        if (full.fullscreenButton != null) {
            full.fullscreenButton.setOnClickListener(back);
        }
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullPlayer = full;
        if (callBack != null) {
            callBack.onEnterFullscreen(url, title, full);
        }
        return full;
    }

    /** Closes this fullscreen copy and hands its state back to the player it was made from; false if this is no fullscreen copy. */
    public boolean quitFullscreen() {
        if (!fullscreen || smallPlayer == null) {
            return false;
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        smallPlayer.fullPlayer = null;
        smallPlayer.mCurrentState = mCurrentState;
        if (callBack != null) {
            callBack.onQuitFullscreen(url, title, smallPlayer);
        }
        return true;
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
