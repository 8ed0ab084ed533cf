/*
 * Describes a share tag with a name, description, route, cover image and share entity. The fields
 * are package-private and read through getters that substitute empty strings or newly stored empty
 * child objects. Both field-list methods return the same string, which places the plain name, desc
 * and app_route fields between the full lists of the cover and of the share entity.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class ShareTagModel extends BaseModel {

    String app_route;
    ImageCollectionModel cover;
    String desc;
    String name;
    ShareEntityModel sns_share_entity;

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    /**
     * On first read with no cover set, stores a new ImageCollectionModel so that later reads
     * return that same object.
     */
    public ImageCollectionModel getCover() {
        if (cover == null)
            cover = new ImageCollectionModel();
        return cover;
    }

    public String getDesc() {
        return XTextUtil.isEmpty(desc, "");
    }

    public String getName() {
        return XTextUtil.isEmpty(name, "");
    }

    public ShareEntityModel getSns_share_entity() {
        if (sns_share_entity == null)
            sns_share_entity = new ShareEntityModel();
        return sns_share_entity;
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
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

    public void setSns_share_entity(ShareEntityModel sns_share_entity) {
        this.sns_share_entity = sns_share_entity;
    }

    @Override
    public String tofieldString() {
        return getStringBuilder()
                .append(getChildFields("cover", tofieldToString(ImageCollectionModel.class))).append(",")
                .append("name,desc,app_route").append(",")
                .append(getChildFields("sns_share_entity", tofieldToString(ShareEntityModel.class))).toString();
    }

    /**
     * Identical to tofieldString, so the full and reduced views of a tag request the same fields.
     */
    @Override
    public String tofieldSpecialString() {
        return getStringBuilder()
                .append(getChildFields("cover", tofieldToString(ImageCollectionModel.class))).append(",")
                .append("name,desc,app_route").append(",")
                .append(getChildFields("sns_share_entity", tofieldToString(ShareEntityModel.class))).toString();
    }

}
