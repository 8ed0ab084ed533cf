/*
 * Single callback through which a layout receives a PlayerStatus event object.
 */
package com.cytevan.media.video.listener;

import androidx.annotation.NonNull;

import com.cytevan.media.video.player.PlayerStatus;

public interface IVideoPlayerLayoutListener {
    void receivePlayerMessage(@NonNull PlayerStatus status);
}
