/*
 * Holds a video's cover, its dimensions, an optional gif URL and its list of stream variants, and
 * builds a field list that nests VideoInfoModel's own fields under items.
 */
package com.cytevan.core.business_center.models.community;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoModel extends BaseModel {
    ImageCollectionModel cover;
    @Nullable
    public double width;
    @Nullable
    public double height;
    List<VideoInfoModel> items;

    @SerializedName(
            alternate = {"gif_url"},
            value = "gifUrl"
    )
    @Nullable
    public String gifUrl;

    /**
     * Creates and stores an empty cover on first call, so the result is never null and edits to it
     * persist.
     */
    public ImageCollectionModel getCover() {
        if (cover == null) {
            cover = new ImageCollectionModel();
        }
        return cover;
    }

    @Nullable
    public String getGifUrl() {
        return gifUrl;
    }

    public double getHeight() {
        return height;
    }

    @NonNull
    public List<VideoInfoModel> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public double getWidth() {
        return width;
    }

    public void setCover(ImageCollectionModel cover) {
        this.cover = cover;
    }

    public void setGifUrl(@Nullable String gifUrl) {
        this.gifUrl = gifUrl;
    }

    /**
     * Takes an int although height is a double, so fractional sizes can arrive only through Gson,
     * not through this setter; setWidth is the same.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setItems(List<VideoInfoModel> items) {
        this.items = items;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String tofieldString() {
        // Cover size comes from XScreenUtil.getMAXWidth each time this string is built.
        return getStringBuilder().append("cover.m("+ XScreenUtil.getMAXWidth() +"|webp)").append(",")
                .append(getChildFields("items[]", tofieldToString(VideoInfoModel.class))).append(",")
                .append("width,height,gif_url").toString();
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }
}
