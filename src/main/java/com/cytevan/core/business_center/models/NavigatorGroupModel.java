/*
 * Models one group of navigator entries with a title, a title colour, a group id, a creation time
 * and an optional advertisement. The ad and list getters create empty objects on demand, so
 * callers always receive a non-null value. The string getters pass the stored value through
 * XTextUtil.isEmpty with an empty-string fallback. Three builders produce comma-separated field
 * lists. Each nests child-model lists under their keys through BaseModel.getChildFields.
 */
package com.cytevan.core.business_center.models;

import androidx.annotation.Nullable;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class NavigatorGroupModel extends BaseModel{

    private String title;
    @Nullable
    public String title_color;
    private String group_id;
    private long create_time;
    @Nullable
    public AdvertisingModel ad;
    @Nullable
    public List<NavigatorModel> navigators;

    /**
     * A static field list that needs no instance. It asks for create_time and group_id, plus name,
     * app_route and image.m(150|webp) for each entry under navigators[].
     */
    public static String toFieldStringForMJLInfo(){
        return "create_time,group_id," + BaseModel.getChildFields("navigators[]","name,app_route,image.m(150|webp)");
    }

    public AdvertisingModel getAd() {
        // Stores the new empty AdvertisingModel in the field. Later calls return that same
        // instance, and the field is no longer null afterwards.
        if(ad == null)ad = new AdvertisingModel();
        return ad;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getGroup_id() {
        return group_id;
    }

    public List<NavigatorModel> getNavigators() {
        // The new list is kept in the field, so items added to the returned list become part of
        // this model.
        if(navigators == null)navigators = new ArrayList<>();
        return navigators;
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title,"");
    }

    public String getTitle_color() {
        return XTextUtil.isEmpty(title_color,"");
    }

    public void setAd(AdvertisingModel ad) {
        this.ad = ad;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setNavigators(List<NavigatorModel> navigators) {
        this.navigators = navigators;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    public String tofieldSpecialString() {
        StringBuilder stringBuilder = getStringBuilder();

        // The special list is title and group_id, followed by the navigators with NavigatorModel's
        // own special field list nested inside.
        return stringBuilder.append("title,group_id").append(",").append(BaseModel.getChildFields("navigators[]", BaseModel.tofieldToSpecialString(NavigatorModel.class))).toString();
    }


    public String tofieldString() {
        StringBuilder stringBuilder = getStringBuilder();

        // The full list asks for title and title_color, the navigators with NavigatorModel's full
        // list, and the ad with AdvertisingModel's special list rather than its full one.
        return stringBuilder.append("title,title_color").append(",").append(BaseModel.getChildFields("navigators[]", BaseModel.tofieldToString(NavigatorModel.class))).append(",")
                .append(BaseModel.getChildFields("ad", BaseModel.tofieldToSpecialString(AdvertisingModel.class))).toString();
    }

}
