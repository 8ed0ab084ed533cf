/*
 * Pairs a TXLivePlayer with a needPlay flag so a video player callback can pass both in one event.
 */
package com.cytevan.core.business_center.event_bus;

import com.tencent.rtmp.TXLivePlayer;

/**
 * 用于视频播放器回调的自定义EventBus
 */
public class VideoCallbackEvent {

    private TXLivePlayer livePlayer;

    /**
     * Defaults to true, so the one-argument constructor yields an event that asks for playback.
     */
    private boolean needPlay = true;


    public VideoCallbackEvent(TXLivePlayer livePlayer) {
        this.livePlayer = livePlayer;
    }

    public VideoCallbackEvent(TXLivePlayer livePlayer, boolean needPlay) {
        this.livePlayer = livePlayer;
        this.needPlay = needPlay;
    }

    public TXLivePlayer getLivePlayer() {
        return livePlayer;
    }

    public boolean isNeedPlay() {
        return needPlay;
    }

    public void setNeedPlay(boolean needPlay) {
        this.needPlay = needPlay;
    }
}
