/*
 * Holds one album's id, name, description, UI type and cover images. String getters go through
 * XTextUtil.isEmpty with an empty-string fallback, and getCover creates an empty
 * ImageCollectionModel when none is set. Both field-list methods return the same text: the four
 * plain names followed by the cover's nested fields.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class AlbumModel extends BaseModel {
    private ImageCollectionModel cover;
    private String album_id;
    private String name;
    private String desc;
    private String ui_type;

    public String getAlbum_id() {
        return XTextUtil.isEmpty(album_id, "");
    }

    public ImageCollectionModel getCover() {
        // The new cover is stored, so repeated calls return the same instance.
        if (cover == null) {
            cover = new ImageCollectionModel();
        }
        return cover;
    }

    public String getDesc() {
        return XTextUtil.isEmpty(desc, "");
    }

    public String getName() {
        return XTextUtil.isEmpty(name, "");
    }

    public String getUi_type() {
        return XTextUtil.isEmpty(ui_type, "");
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public void setCover(ImageCollectionModel cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUi_type(String ui_type) {
        this.ui_type = ui_type;
    }

    @Override
    public String tofieldSpecialString() {
        StringBuilder stringBuilder = getStringBuilder();
        // Clearing the builder from getStringBuilder first makes sure the result starts with
        // album_id even if that builder already held text.
        stringBuilder.setLength(0);
        stringBuilder.append("album_id,name,desc,ui_type").append(",");
        stringBuilder.append(getChildFields("cover", tofieldToString(ImageCollectionModel.class)));
        return stringBuilder.toString();
    }

    @Override
    public String tofieldString() {
        StringBuilder stringBuilder = getStringBuilder();
        stringBuilder.setLength(0);
        stringBuilder.append("album_id,name,desc,ui_type").append(",");
        stringBuilder.append(getChildFields("cover", tofieldToString(ImageCollectionModel.class)));
        return stringBuilder.toString();
    }
}
