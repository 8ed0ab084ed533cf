package com.obrania.core;

/**
 * One rendition of a video: its label (e.g. 高清), url and format.
 */
public class VideoInfo {
    public enum Format {
        HLS, FLV, MP4
    }

    public String type;
    public String url;
    public Format format;
    public boolean isDefault;

    public VideoInfo(String type, String url, Format format, boolean isDefault) {
        this.type = type;
        this.url = url;
        this.format = format;
        this.isDefault = isDefault;
    }
}
