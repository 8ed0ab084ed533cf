package com.cytevan.media.player;

/**
 * One video to play: its address, the line the video list shows for it, and its stream format
 * (0 flv, 1 a plain file such as mp4, 2 hls).
 */
public class VideoBean {
    private final String url;
    private final String desc;
    private final int format;

    public VideoBean(String url, String desc, int format) {
        this.url = url;
        this.desc = desc;
        this.format = format;
    }

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }

    public int getFormat() {
        return format;
    }
}
