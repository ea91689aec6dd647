// Stand-in for GSYVideoPlayer 6.x (not served): a decoder engine; this stand-in decodes nothing.
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
}
