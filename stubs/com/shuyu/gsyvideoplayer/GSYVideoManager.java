// Stand-in for GSYVideoPlayer 6.x (not served): keeps the one player that plays now (starting
// another releases it) and passes the activity's pause, resume, release and back to it, or to its
// fullscreen copy while that shows.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private GSYBaseVideoPlayer player;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public int getPlayPosition() {
        return player == null ? -1 : player.getPlayPosition();
    }

    public String getPlayTag() {
        return player == null ? "" : player.getPlayTag();
    }

    public void setCurrentPlayer(GSYBaseVideoPlayer next) {
        if (player != null && player != next) {
            player.release();
        }
        player = next;
    }

    public void playerReleased(GSYBaseVideoPlayer released) {
        if (player == released) {
            player = null;
        }
    }

    public static void releaseAllVideos() {
        if (INSTANCE.player != null) {
            INSTANCE.player.release();
        }
    }

    /** Closes a fullscreen copy shown over the activity's content; false if there is none. */
    public static boolean backFromWindowFull(Context context) {
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof GSYBaseVideoPlayer && ((GSYBaseVideoPlayer) child).quitFullscreen()) {
                return true;
            }
        }
        return false;
    }

    public static void onPause() {
        if (INSTANCE.player != null) {
            INSTANCE.player.getCurrentPlayer().onVideoPause();
        }
    }

    public static void onResume() {
        if (INSTANCE.player != null) {
            INSTANCE.player.getCurrentPlayer().onVideoResume();
        }
    }
}
