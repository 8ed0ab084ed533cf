package com.obrania.core;

/**
 * One source of a video the players can switch between: its label (type, e.g. "超高清"), address,
 * stream format, and whether it is the one played first.
 */
public class VideoInfo {

    /** The stream formats the players take. */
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
