/*
 * Contract for a control skin: it is given a listener for sending commands back, receives each
 * player status, and is told when to release.
 */
package com.cytevan.media.video.view;

import androidx.annotation.NonNull;

import com.cytevan.media.video.listener.IVideoPlayerSkinLayoutListener;
import com.cytevan.media.video.player.PlayerStatus;

public interface IVideoPlayerSkinLayout {

    /**
     * 设置监听
     */
    void setListener(IVideoPlayerSkinLayoutListener listener);

    /**
     * 接收播放状态
     */
    void receivePlayerMessage(@NonNull PlayerStatus status);

    /**
     * release
     */
    void onDestroy();
}
