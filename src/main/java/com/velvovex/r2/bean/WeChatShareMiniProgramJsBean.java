/*
 * Parameters an H5 page supplies for sharing a WeChat mini program: title, description, webpage
 * URL, userName, path, thumb and timelineImage, all strings. There are getters only, so within
 * this class the fields are filled only by the Parcel constructor.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * H5 发起微信小程序分享的参数
 */
public class WeChatShareMiniProgramJsBean implements Parcelable {
    private String title;
    private String description;
    private String webpageUrl;
    private String userName;
    private String path;
    private String thumb;
    private String timelineImage;

    public WeChatShareMiniProgramJsBean() {
    }

    /**
     * Reads the seven strings in exactly the order writeToParcel writes them; a new field must be
     * added at the same position in both.
     */
    protected WeChatShareMiniProgramJsBean(Parcel in) {
        title = in.readString();
        description = in.readString();
        webpageUrl = in.readString();
        userName = in.readString();
        path = in.readString();
        thumb = in.readString();
        timelineImage = in.readString();
    }

    /**
     * Android uses this to rebuild instances, for example when the bean is placed in an Intent
     * extra.
     */
    public static final Creator<WeChatShareMiniProgramJsBean> CREATOR = new Creator<WeChatShareMiniProgramJsBean>() {
        @Override
        public WeChatShareMiniProgramJsBean createFromParcel(Parcel in) {
            return new WeChatShareMiniProgramJsBean(in);
        }

        @Override
        public WeChatShareMiniProgramJsBean[] newArray(int size) {
            return new WeChatShareMiniProgramJsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as null and read back as null by readString.
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(webpageUrl);
        dest.writeString(userName);
        dest.writeString(path);
        dest.writeString(thumb);
        dest.writeString(timelineImage);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTimelineImage() {
        return timelineImage;
    }
}
