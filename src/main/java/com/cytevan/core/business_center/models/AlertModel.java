/*
 * Holds an alert with an icon, title, message and a list of AlertActionModel buttons. As a
 * Parcelable it writes icon, title and message, then the actions in AlertActionModel's layout, and
 * reads them back in that order. Getters give empty-string fallbacks through XTextUtil.isEmpty and
 * an empty list when actions are missing.
 */
package com.cytevan.core.business_center.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlertModel extends BaseModel implements Parcelable, Serializable {
    /**
     * icon, title and message are public, so direct reads can see null, while the getters
     * substitute the fallback.
     */
    public String icon;
    public String title;
    public String message;
    List<AlertActionModel> actions;

    public List<AlertActionModel> getActions() {
        // A stored empty list replaces a missing one, so adding buttons through getActions changes
        // this model.
        if (actions == null) {
            actions = new ArrayList<>();
        }
        return actions;
    }

    public String getIcon() {
        return XTextUtil.isEmpty(icon, "");
    }

    public String getMessage() {
        return XTextUtil.isEmpty(message, "");
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }

    public void setActions(List<AlertActionModel> actions) {
        this.actions = actions;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String tofieldSpecialString() {
        // Returns an empty string; only tofieldString names fields, with the nested actions[] spec
        // first.
        return "";
    }

    @Override
    public String tofieldString() {
        StringBuilder sb = getStringBuilder();
        sb.append(getChildFields("actions[]", tofieldToString(AlertActionModel.class))).append(",");
        sb.append("icon,title,message");
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.title);
        dest.writeString(this.message);
        // A null actions list is written as a -1 marker and read back as null, which getActions
        // then turns into an empty list.
        dest.writeTypedList(this.actions);
    }

    public AlertModel() {
    }

    private AlertModel(Parcel in) {
        this.icon = in.readString();
        this.title = in.readString();
        this.message = in.readString();
        this.actions = in.createTypedArrayList(AlertActionModel.CREATOR);
    }

    public static final Parcelable.Creator<AlertModel> CREATOR = new Parcelable.Creator<AlertModel>() {
        @Override
        public AlertModel createFromParcel(Parcel source) {
            return new AlertModel(source);
        }

        @Override
        public AlertModel[] newArray(int size) {
            return new AlertModel[size];
        }
    };
}
