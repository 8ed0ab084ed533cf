/*
 * Parcelable holder for the parameters of one share request: URL, thumbnail bytes, description,
 * titel, image path, show target, share kind and an optional WeChatShareMiniProgramJsBean. It is
 * filled through the setters or the four-argument constructor, then passed as a Parcel and rebuilt
 * through CREATOR. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order, or every later field is read from the wrong position.
 */
package com.velvovex.r2.activityconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvovex.r2.bean.WeChatShareMiniProgramJsBean;

import java.util.Arrays;

public class ShareActivityConfig implements Parcelable {
    /**
     * Values meant for shareType through setShareType, from 1 to 6; a new instance starts with 0,
     * which matches none of them.
     */
    public static final int SHARE_WEB = 1;
    public static final int SHARE_TEXT = 2;
    public static final int SHARE_IMG = 3;
    public static final int SHARE_MUSIC = 4;
    public static final int SHARE_VIDEO = 5;
    public static final int SHARE_MINIPROGRAM = 6;

    /**
     * Values meant for showType; because an int field defaults to 0, a new instance starts as
     * SHOWTYPE_ALL.
     */
    public static final int SHOWTYPE_ALL = 0;
    public static final int SHOWTYPE_SESSION = 1;
    public static final int SHOWTYPE_TIMELINE = 2;

    private String shareUrl;
    private byte[] thumbBytes;
    private String description;
    private String titel;
    private String imgPath;
    private int showType;

    private WeChatShareMiniProgramJsBean weChatShareMiniProgramJsBean;

    public WeChatShareMiniProgramJsBean getWeChatShareMiniProgramJsBean() {
        return weChatShareMiniProgramJsBean;
    }

    public void setWeChatShareMiniProgramJsBean(WeChatShareMiniProgramJsBean weChatShareMiniProgramJsBean) {
        this.weChatShareMiniProgramJsBean = weChatShareMiniProgramJsBean;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public byte[] getThumbBytes() {
        return thumbBytes;
    }

    public void setThumbBytes(byte[] thumbBytes) {
        this.thumbBytes = thumbBytes;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitel() {
        return titel;
    }

    public void setTitel(String titel) {
        this.titel = titel;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    /**
     * Declared after its accessors, but it is still parcelled, as the last field.
     */
    private int shareType;

    public ShareActivityConfig() {
    }

    /**
     * Leaves imgPath and the mini-program bean null, and showType and shareType at 0.
     */
    public ShareActivityConfig(String shareUrl, byte[] thumbBytes, String description, String titel) {
        this.shareUrl = shareUrl;
        this.thumbBytes = thumbBytes;
        this.description = description;
        this.titel = titel;
    }

    /**
     * Android uses this factory to rebuild instances. Each instance is read by the protected
     * Parcel constructor.
     */
    public static final Creator<ShareActivityConfig> CREATOR = new Creator<ShareActivityConfig>() {
        @Override
        public ShareActivityConfig createFromParcel(Parcel in) {
            return new ShareActivityConfig(in);
        }

        @Override
        public ShareActivityConfig[] newArray(int size) {
            return new ShareActivityConfig[size];
        }
    };

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // showType and the mini-program bean are left out here. Every byte of thumbBytes is
        // printed, so a large thumbnail gives a very long string.
        return "ShareActivityConfig{" +
                "shareUrl='" + shareUrl + '\'' +
                ", thumbBytes=" + Arrays.toString(thumbBytes) +
                ", description='" + description + '\'' +
                ", titel='" + titel + '\'' +
                ", imgPath='" + imgPath + '\'' +
                ", shareType=" + shareType +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: shareUrl, thumbBytes, description, titel, imgPath, showType, bean,
        // shareType. The Parcel constructor reads in exactly this order.
        dest.writeString(shareUrl);
        // A null array is written as length -1, and createByteArray turns that back into null.
        dest.writeByteArray(thumbBytes);
        dest.writeString(description);
        dest.writeString(titel);
        dest.writeString(imgPath);
        dest.writeInt(showType);
        // writeParcelable records the bean's class name so it can be rebuilt later; a null bean is
        // written as null.
        dest.writeParcelable(weChatShareMiniProgramJsBean, flags);
        dest.writeInt(shareType);
    }

    protected ShareActivityConfig(Parcel in) {
        shareUrl = in.readString();
        thumbBytes = in.createByteArray();
        description = in.readString();
        titel = in.readString();
        imgPath = in.readString();
        showType = in.readInt();
        // Passes the bean class's own loader so the recorded class name can be resolved when the
        // Parcel is read.
        weChatShareMiniProgramJsBean = in.readParcelable(WeChatShareMiniProgramJsBean.class.getClassLoader());
        shareType = in.readInt();
    }
}
