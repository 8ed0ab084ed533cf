/*
 * Single callback through which a skin layout pushes a PlayerStatus event object.
 */
package com.cytevan.media.video.listener;

import com.cytevan.media.video.player.PlayerStatus;

public interface IVideoPlayerSkinLayoutListener {

    void pushPlayerMessage(PlayerStatus status);

}
