/*
 * Models an advertisement-like item with an id, a label, a main image, an avatar image, an avatar
 * title and a route. String getters go through XTextUtil.isEmpty, and image getters create empty
 * ImageModel instances when needed. Only tofieldString builds a field list; tofieldSpecialString
 * returns null.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class SimulationAdvertisingModel extends BaseModel {
    String id;
    String label;
    ImageModel image;
    ImageModel avatar;
    String avatar_title;
    String app_route;

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route,"");
    }

    /**
     * Stores a new ImageModel on first read when avatar is null, so this getter both reads and
     * initializes the field.
     */
    public ImageModel getAvatar() {
        if (avatar == null)
            avatar = new ImageModel();
        return avatar;
    }

    public void setAvatar(ImageModel avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_title() {
        return XTextUtil.isEmpty(avatar_title,"");
    }

    public void setAvatar_title(String avatar_title) {
        this.avatar_title = avatar_title;
    }

    public String getId() {
        return XTextUtil.isEmpty(id,"");
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return XTextUtil.isEmpty(label,"");
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ImageModel getImage() {
        if (image == null)
            image = new ImageModel();
        return image;
    }

    public void setImage(ImageModel image) {
        this.image = image;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    /**
     * Lists the two image children first, each with ImageCollectionModel's full list, and then the
     * four plain string fields.
     */
    @Override
    public String tofieldString() {
        return getStringBuilder()
                .append(getChildFields("image", tofieldToString(ImageCollectionModel.class))).append(",")
                .append(getChildFields("avatar", tofieldToString(ImageCollectionModel.class))).append(",")
                .append("id,app_route,avatar_title,label").toString();
    }
}
