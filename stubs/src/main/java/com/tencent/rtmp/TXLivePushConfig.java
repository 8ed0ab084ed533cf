package com.tencent.rtmp;

/** Stand-in for Tencent LiteAV (com.tencent.rtmp): pusher settings. */
public class TXLivePushConfig {
    /**
     * These are stored, but nothing here reads them, unlike LiteAV's pusher.
     */
    private boolean autoAdjustBitrate;
    private int videoBitrate;
    private int minVideoBitrate;
    private int maxVideoBitrate;
    private boolean touchFocus;

    public void setAutoAdjustBitrate(boolean auto) {
        this.autoAdjustBitrate = auto;
    }

    public void setVideoBitrate(int kbps) {
        this.videoBitrate = kbps;
    }

    public void setMinVideoBitrate(int kbps) {
        this.minVideoBitrate = kbps;
    }

    public void setMaxVideoBitrate(int kbps) {
        this.maxVideoBitrate = kbps;
    }

    public void setTouchFocus(boolean touchFocus) {
        this.touchFocus = touchFocus;
    }
}
