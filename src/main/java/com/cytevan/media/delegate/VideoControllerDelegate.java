/*
 * Declares what a video controller offers its host: attaching a listener and a player, preparing
 * one video or a list, seeking, and passing on the host's back-press, pause, resume and teardown.
 */
package com.cytevan.media.delegate;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.cytevan.media.listener.VideoControllerListener;
import com.cytevan.media.player.VideoBean;
import com.cytevan.media.player.VideoPlayer;

import java.util.List;

public interface VideoControllerDelegate {

    void setControllerListener(@NonNull VideoControllerListener listener);

    void startPrepare(@NonNull VideoBean videoBean);

    /**
     * playIndex is annotated to be zero or greater.
     */
    void startPrepareList(@NonNull List<VideoBean> videoBeanList, @IntRange(from = 0,to = Integer.MAX_VALUE) int playIndex);

    void seekToProgressInSecond(int progress);

    void seekToProgress(float progress);

    boolean onHostBackPressed();

    void onHostPause();

    void onHostResume();

    void release();

    void removePlayer();

    void setPlayer(@NonNull VideoPlayer videoPlayer);
}
