/*
 * Describes content to be shared: title, text, image and link URLs, an id, a ShareWeappModel and a
 * list of extra actions. Gson accepts either camelCase or snake_case keys for the annotated
 * fields, and the object also travels through Parcel in a fixed field order. Getters never return
 * null: strings fall back through XTextUtil.isEmpty, and the nested model and the list are created
 * and stored on first access. Both field-list methods return one hard-coded string that names
 * nested fields with dotted paths and marks list elements with "[]".
 */
package com.cytevan.core.business_center.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareEntityModel extends BaseModel implements Parcelable, Cloneable {
    /**
     * Gson writes this as "shareEntityId" and also accepts "share_entity_id" when reading. The
     * other annotated fields below follow the same pattern.
     */
    @SerializedName(value = "shareEntityId", alternate = "share_entity_id")
    private String share_entity_id;
    private String title;
    private String text;
    @SerializedName(value = "imageUrl", alternate = "image_url")
    private String image_url;
    @SerializedName(value = "linkUrl", alternate = "link_url")
    private String link_url;
    /**
     * Unlike the other fields, this one is public, so direct reads can see null even though
     * getWeapp never returns null.
     */
    public ShareWeappModel weapp;
    @SerializedName(value = "extraActions",alternate = "extra_actions")
    private List<ShareExtraActionsModel> extraActions;

    /**
     * Exposes super.clone() publicly. Object's clone needs the Cloneable marker on this class to
     * avoid throwing CloneNotSupportedException.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public List<ShareExtraActionsModel> getExtraActions() {
        if (extraActions == null)
            extraActions = new ArrayList<>();
        return extraActions;
    }

    public String getImage_url() {
        return XTextUtil.isEmpty(image_url, "");
    }

    public String getLink_url() {
        return XTextUtil.isEmpty(link_url, "");
    }

    public String getShare_entity_id() {
        return XTextUtil.isEmpty(share_entity_id, "");
    }

    public String getText() {
        // Unlike the other getters, this one falls back to a single space rather than an empty
        // string.
        return XTextUtil.isEmpty(text, " ");
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }

    public ShareWeappModel getWeapp() {
        if (weapp == null) {
            weapp = new ShareWeappModel();
        }
        return weapp;
    }

    public void setExtraActions(List<ShareExtraActionsModel> extraActions) {
        this.extraActions = extraActions;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setShare_entity_id(String share_entity_id) {
        this.share_entity_id = share_entity_id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeapp(ShareWeappModel weapp) {
        this.weapp = weapp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.share_entity_id);
        dest.writeString(this.title);
        dest.writeString(this.text);
        dest.writeString(this.image_url);
        dest.writeString(this.link_url);
        // weapp and extraActions are written as stored, so nulls pass through and come back as
        // null from readParcelable and createTypedArrayList. The write order must match the Parcel
        // constructor.
        dest.writeParcelable(this.weapp, flags);
        dest.writeTypedList(this.extraActions);
    }

    public ShareEntityModel() {
    }

    protected ShareEntityModel(Parcel in) {
        this.share_entity_id = in.readString();
        this.title = in.readString();
        this.text = in.readString();
        this.image_url = in.readString();
        this.link_url = in.readString();
        this.weapp = in.readParcelable(ShareWeappModel.class.getClassLoader());
        this.extraActions = in.createTypedArrayList(ShareExtraActionsModel.CREATOR);
    }

    public static final Creator<ShareEntityModel> CREATOR = new Creator<ShareEntityModel>() {
        @Override
        public ShareEntityModel createFromParcel(Parcel source) {
            return new ShareEntityModel(source);
        }

        @Override
        public ShareEntityModel[] newArray(int size) {
            return new ShareEntityModel[size];
        }
    };

    @Override
    public String tofieldSpecialString() {
        // The paths use the snake_case alternate names, such as share_entity_id and extra_actions,
        // rather than the camelCase names that Gson writes.
        return "title,text,image_url,link_url,share_entity_id,weapp.weapp_id,weapp.path,weapp.image_url,weapp.weapp_type,extra_actions[].name,extra_actions[].type,extra_actions[].icon,extra_actions[].data";
    }

    @Override
    public String tofieldString() {
        return "title,text,image_url,link_url,share_entity_id,weapp.weapp_id,weapp.path,weapp.image_url,weapp.weapp_type,extra_actions[].name,extra_actions[].type,extra_actions[].icon,extra_actions[].data";
    }
}
