/*
 * Article tag with a name, description, route and cover image. getCover creates an empty
 * ImageCollectionModel on first read, so it never returns null. The full field string requests
 * every field; the special one requests only name and app_route.
 */
package com.cytevan.core.business_center.models.community;

import androidx.annotation.Nullable;

import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;

public class ArticleTagModel extends BaseModel {
    @Nullable
    public String name;

    @Nullable
    public String app_route;

    @Nullable
    public String desc;

    @Nullable
    public ImageCollectionModel cover;

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route,"");
    }

    public ImageCollectionModel getCover() {
        if (cover == null){
            cover = new ImageCollectionModel();
        }
        return cover;
    }

    public String getDesc() {
        return XTextUtil.isEmpty(desc,"");
    }

    public String getName() {
        return XTextUtil.isEmpty(name,"");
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

    @Override
    public String tofieldString() {
        // The cover entry embeds the current XScreenUtil.getMAXWidth() value, so the string
        // changes with it. For example, a width of W gives "name,desc,app_route,cover.l(W|webp)".
        return getStringBuilder()
                .append("name,desc,app_route")
                .append(",")
                .append("cover.l("+ XScreenUtil.getMAXWidth()+"|webp)")
                .toString();
    }

    @Override
    public String tofieldSpecialString() {
        return "name,app_route";
    }
}
