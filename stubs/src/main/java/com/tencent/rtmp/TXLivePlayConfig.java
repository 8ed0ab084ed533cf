package com.tencent.rtmp;

/** Stand-in for Tencent LiteAV (com.tencent.rtmp): live player settings. */
public class TXLivePlayConfig {
    /**
     * These are stored, but no player here reads them, unlike LiteAV.
     */
    private boolean autoAdjustCacheTime;
    private float minAutoAdjustCacheTime;
    private float maxAutoAdjustCacheTime;

    public void setAutoAdjustCacheTime(boolean auto) {
        this.autoAdjustCacheTime = auto;
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
        this.minAutoAdjustCacheTime = seconds;
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
        this.maxAutoAdjustCacheTime = seconds;
    }
}
