/*
 * Describes a video by url, cover and a lower-case format string, and can be passed through a
 * Parcel. The three-argument constructor takes the format as given. The two-argument constructor
 * derives it from substrings of the url. getEumeFormat turns the stored string into a
 * VideoInfo.Format, using FLV for any string it does not recognise. The Parcel holds cover, format
 * and url in that order, which differs from the order of the constructor arguments.
 */
package com.cytevan.core.business_center.content.intents;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrania.core.VideoInfo;

public class VideoIntent implements Parcelable {

    public String cover;
    public String format;
    public String url;

    public VideoIntent(String url,String cover,String format) {
        this.cover = cover;
        this.format = format;
        this.url = url;
    }

    /**
     * The match is exact and case-sensitive: "hls", "flv" and "mp4" map to their formats, while
     * "HLS", null or any other string falls through to FLV.
     */
    public VideoInfo.Format getEumeFormat() {
        if ("hls".equals(format)) {
            return VideoInfo.Format.HLS;
        }

        if ("flv".equals(format)) {
            return VideoInfo.Format.FLV;
        }

        if ("mp4".equals(format)) {
            return VideoInfo.Format.MP4;
        }

        return VideoInfo.Format.FLV;
    }
    public static final Creator<VideoIntent> CREATOR = new Creator<VideoIntent>() {
        @Override
        public VideoIntent createFromParcel(Parcel in) {
            return new VideoIntent(in);
        }

        @Override
        public VideoIntent[] newArray(int size) {
            return new VideoIntent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cover);
        dest.writeString(this.format);
        dest.writeString(this.url);
    }

    /**
     * Checks the url for "mp4" first, then "flv", and otherwise uses "hls". For example "a.mp4"
     * gives "mp4", a url containing both strings still gives "mp4", and "live/stream.m3u8" gives
     * "hls". A null url throws on contains.
     */
    public VideoIntent(String url,String cover) {
        this.url = url;
        this.cover = cover;
        if (url.contains("mp4")) {
            this.format ="mp4";
        }else if (url.contains("flv")) {
            this.format = "flv";
        }else{
            this.format = "hls";
        }
    }

    /**
     * Reads cover, format and url in the order writeToParcel writes them, not in the order of the
     * constructor arguments.
     */
    protected VideoIntent(Parcel in) {
        this.cover = in.readString();
        this.format = in.readString();
        this.url = in.readString();
    }
}
