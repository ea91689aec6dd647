// Stand-in for GSYVideoPlayer 6.x (not served): where the app picks the decoder engine; the
// stand-in player decodes nothing, so the choice changes nothing.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    public static void setPlayManager(Class<? extends IPlayerManager> playManager) {
    }
}
