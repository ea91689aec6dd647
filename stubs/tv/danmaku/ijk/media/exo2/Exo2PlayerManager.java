// Stand-in for GSYVideoPlayer 6.x's ExoPlayer engine (gsyVideoPlayer-exo2, not served): named only, decodes nothing.
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public class Exo2PlayerManager implements IPlayerManager {
}
