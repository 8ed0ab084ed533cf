/*
 * Carries one privilege-card activity entry (id, start and end times, cover image, received flag,
 * code and name) and moves it between components as a Parcelable through CREATOR and the protected
 * Parcel constructor. Apart from setHas_received, the Parcel constructor is the only code in this
 * class that assigns the fields.
 */
package com.cytevan.job.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.models.base.BaseModel;

import java.io.Serializable;

public class PrivilegeCardActivityModel extends BaseModel implements Serializable, Parcelable {

    private int id;
    private int start_time;
    private int end_time;
    private ImageModel cover;
    private int has_received;

    public String getCode() {
        return code;
    }

    private String code;

    public int getId() {
        return id;
    }

    public int getStart_time() {
        return start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public ImageModel getCover() {
        // A null cover yields a fresh ImageModel on each call without storing it, so callers never
        // get null, but changes to that returned object do not stick while the field stays null.
        return cover == null ? new ImageModel() : cover;
    }

    public int getHas_received(){
        return has_received;
    }

    public void setHas_received(int hasReceive) {
        this.has_received = hasReceive;
    }

    public String getName() {
        return name;
    }

    private String name;

    @Override
    public String tofieldString() {
        return null;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor: id,
        // start_time, end_time, cover, has_received, code, name.
        dest.writeInt(this.id);
        dest.writeInt(this.start_time);
        dest.writeInt(this.end_time);
        dest.writeParcelable(this.cover, flags);
        dest.writeInt(this.has_received);
        dest.writeString(this.code);
        dest.writeString(this.name);
    }

    protected PrivilegeCardActivityModel(Parcel in) {
        this.id = in.readInt();
        this.start_time = in.readInt();
        this.end_time = in.readInt();
        // The ImageModel class loader is needed to rebuild the cover, and a cover written as null
        // reads back as null.
        this.cover = in.readParcelable(ImageModel.class.getClassLoader());
        this.has_received = in.readInt();
        this.code = in.readString();
        this.name = in.readString();
    }

    /**
     * Unparceling entry point; it delegates to the protected constructor, so the read order there
     * must mirror writeToParcel.
     */
    public static final Parcelable.Creator<PrivilegeCardActivityModel> CREATOR = new Parcelable.Creator<PrivilegeCardActivityModel>() {
        @Override
        public PrivilegeCardActivityModel createFromParcel(Parcel source) {
            return new PrivilegeCardActivityModel(source);
        }

        @Override
        public PrivilegeCardActivityModel[] newArray(int size) {
            return new PrivilegeCardActivityModel[size];
        }
    };
}
