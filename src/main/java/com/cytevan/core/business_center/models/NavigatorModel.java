/*
 * Models a single navigator entry: text fields, an image collection, an app route and optional
 * label and price. Every string getter passes its field through XTextUtil.isEmpty with an
 * empty-string fallback. getImage creates and keeps an empty ImageCollectionModel on demand. Two
 * builders give a short field list and a full field list.
 */
package com.cytevan.core.business_center.models;

import androidx.annotation.Nullable;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class NavigatorModel extends BaseModel {
    private String description;
    /**
     * Deprecated, but tofieldString still asks for icon.
     */
    @Deprecated
    private String icon;
    private String desc;
    private String name;
    private String id;
    private ImageCollectionModel image;
    private String app_route;

    /**
     * label and price are public, so direct field reads skip the empty-string fallback that
     * getLabel and getPrice apply.
     */
    @Nullable
    public String label;
    @Nullable
    public String price;
    /**
     * Neither field-spec method requests groupId or groupName. They are filled only through their
     * setters or by whatever fills fields directly.
     */
    private int groupId;
    private String groupName;


    public String getApp_route() {
        return XTextUtil.isEmpty(app_route,"");
    }

    public String getDesc() {
        return XTextUtil.isEmpty(desc,"");
    }

    public String getDescription() {
        return XTextUtil.isEmpty(description,"");
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return XTextUtil.isEmpty(groupName,"");
    }

    @Deprecated
    public String getIcon() {
        return XTextUtil.isEmpty(icon,"");
    }

    public String getId() {
        return XTextUtil.isEmpty(id,"");
    }

    public ImageCollectionModel getImage() {
        // Keeps the created empty instance, so repeated calls return the same object.
        if(image == null)image = new ImageCollectionModel();
        return image;
    }

    public String getLabel() {
        return XTextUtil.isEmpty(label,"");
    }

    public String getName() {
        return XTextUtil.isEmpty(name,"");
    }

    public String getPrice() {
        return XTextUtil.isEmpty(price,"");
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Deprecated
    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(ImageCollectionModel image) {
        this.image = image;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String tofieldSpecialString() {
        StringBuilder stringBuilder = getStringBuilder();

        // The short list asks for name, app_route and only the m(320) image size.
        return stringBuilder.append("name,app_route").append(",").append("image.m(320)").toString();
    }


    public String tofieldString() {
        StringBuilder stringBuilder = getStringBuilder();

        // The full list adds icon, desc, label, price and id. It asks for the image in the m(320)
        // and l(320) sizes. description, groupId and groupName are not requested.
        return stringBuilder.append("name,icon,app_route,desc,label,price,id").append(",").append(getChildFields("image", "m(320),l(320)")).toString();
    }
}
