/*
 * Holds an action entry with a highlight flag and display text, copies itself through an Android
 * Parcel, and reports its field names to BaseModel through two string methods. The string getters
 * do not return the raw field; they pass it to XTextUtil.isEmpty with an empty default. The Parcel
 * constructor must read the fields in the same order that writeToParcel writes them.
 */
package com.cytevan.core.business_center.models.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class ActionModel extends BaseModel implements Parcelable {
    private boolean is_highlight;
    private String action;
    private String text;

    public String getAction() {
        return XTextUtil.isEmpty(action, "");
    }

    public String getText() {
        return XTextUtil.isEmpty(text, "");
    }

    public boolean is_highlight() {
        return is_highlight;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setIs_highlight(boolean is_highlight) {
        this.is_highlight = is_highlight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is action, is_highlight, text, and the protected Parcel constructor
        // reads them back in that same order, so reordering one side shifts every later read.
        dest.writeString(this.action);
        // The boolean is written as one byte, 1 for true and 0 for false, and is read back as true
        // for any nonzero byte.
        dest.writeByte(this.is_highlight ? (byte) 1 : (byte) 0);
        dest.writeString(this.text);
    }

    public ActionModel() {
    }

    protected ActionModel(Parcel in) {
        this.action = in.readString();
        this.is_highlight = in.readByte() != 0;
        this.text = in.readString();
    }

    public static final Parcelable.Creator<ActionModel> CREATOR = new Parcelable.Creator<ActionModel>() {
        @Override
        public ActionModel createFromParcel(Parcel source) {
            return new ActionModel(source);
        }

        @Override
        public ActionModel[] newArray(int size) {
            return new ActionModel[size];
        }
    };

    @Override
    public String tofieldSpecialString() {
        // Both field lists name the same three fields in the same order.
        return "is_highlight,action,text";
    }

    @Override
    public String tofieldString() {
        return "is_highlight,action,text";
    }
}
