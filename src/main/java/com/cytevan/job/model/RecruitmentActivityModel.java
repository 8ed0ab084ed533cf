/*
 * Carries the settings of a recruitment activity: optional head and foot ad groups, a title, a
 * filter flag with a default city, district and job, a background color, an optional
 * privilege-card activity and two display flags. It can be passed between Android components as a
 * Parcelable. writeToParcel flattens it, and CREATOR rebuilds it through the private Parcel
 * constructor. It is also Serializable. The two BaseModel field-string hooks return null.
 */
package com.cytevan.job.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.AdSenseGroupModel;
import com.cytevan.core.business_center.models.base.BaseModel;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class RecruitmentActivityModel extends BaseModel implements Serializable,Parcelable {
    private String id;
    private AdSenseGroupModel head_ad_sense_group;
    private AdSenseGroupModel foot_ad_sense_group;
    private String title;
    private boolean need_filter;
    private String default_city;
    private String default_district;
    private String default_job;
    private String background_color;

    /**
     * Written with writeValue rather than writeParcelable, so the reader must use readValue and
     * cast the result back.
     */
    private PrivilegeCardActivityModel privilege_card_activity;

    private boolean need_data_source;
    private boolean display_bottom_button;

    /**
     * Both field-string hooks return null for this model.
     */
    @Override
    public String tofieldString() {
        return null;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    /************ Parcelable ***************/
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly. Adding
        // or moving a field means changing both places at the same position.
        dest.writeString(this.id);
        dest.writeParcelable(this.head_ad_sense_group, flags);
        dest.writeParcelable(this.foot_ad_sense_group, flags);
        dest.writeString(this.title);
        // Booleans are stored as one byte, 1 for true and 0 for false, and read back as != 0.
        dest.writeByte(this.need_filter ? (byte) 1 : (byte) 0);
        dest.writeString(this.default_city);
        dest.writeString(this.default_district);
        dest.writeString(this.default_job);
        dest.writeString(this.background_color);
        // writeValue also records the value's type, so a null privilege card comes back as null.
        dest.writeValue(this.privilege_card_activity);
        dest.writeByte(this.need_data_source ? (byte) 1 : (byte) 0);
        dest.writeByte(this.display_bottom_button ? (byte) 1 : (byte) 0);
    }

    /**
     * This is the only constructor declared and it is private, so code outside this class gets
     * instances through CREATOR rather than new. The ad groups are read with this class's class
     * loader.
     */
    private RecruitmentActivityModel(Parcel in) {
        this.id = in.readString();
        this.head_ad_sense_group = in.readParcelable(RecruitmentActivityModel.class.getClassLoader());
        this.foot_ad_sense_group = in.readParcelable(RecruitmentActivityModel.class.getClassLoader());
        this.title = in.readString();
        this.need_filter = in.readByte() != 0;
        this.default_city = in.readString();
        this.default_district = in.readString();
        this.default_job = in.readString();
        this.background_color = in.readString();
        // The cast is needed because readValue returns Object. It yields null when null was
        // written.
        this.privilege_card_activity = (PrivilegeCardActivityModel) in.readValue(PrivilegeCardActivityModel.class.getClassLoader());
        this.need_data_source = in.readByte() != 0;
        this.display_bottom_button = in.readByte() != 0;
    }

    /**
     * Required by Parcelable so the framework can rebuild single instances and arrays of this type
     * from a Parcel.
     */
    public static final Creator<RecruitmentActivityModel> CREATOR = new Creator<RecruitmentActivityModel>() {
        @Override
        public RecruitmentActivityModel createFromParcel(Parcel source) {
            return new RecruitmentActivityModel(source);
        }

        @Override
        public RecruitmentActivityModel[] newArray(int size) {
            return new RecruitmentActivityModel[size];
        }
    };

    /***** get set ***************/
    public String getId() {
        return id;
    }

    public AdSenseGroupModel getHead_ad_sense_group() {
        return head_ad_sense_group;
    }

    public AdSenseGroupModel getFoot_ad_sense_group() {
        return foot_ad_sense_group;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isNeed_filter() {
        return need_filter;
    }

    public void setNeed_filter(boolean need_filter) {
        this.need_filter = need_filter;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHead_ad_sense_group(AdSenseGroupModel head_ad_sense_group) {
        this.head_ad_sense_group = head_ad_sense_group;
    }

    public void setFoot_ad_sense_group(AdSenseGroupModel foot_ad_sense_group) {
        this.foot_ad_sense_group = foot_ad_sense_group;
    }

    public String getDefault_city() {
        return default_city;
    }

    public void setDefault_city(String default_city) {
        this.default_city = default_city;
    }

    public String getDefault_district() {
        return default_district;
    }

    public void setDefault_district(String default_district) {
        this.default_district = default_district;
    }

    public String getDefault_job() {
        return default_job;
    }

    public void setDefault_job(String default_job) {
        this.default_job = default_job;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    /**
     * display_bottom_button, need_data_source and privilege_card_activity have getters but no
     * setters in this class, so here they are assigned only in the Parcel constructor.
     */
    public boolean isDisplay_bottom_button() {
        return display_bottom_button;
    }

    public boolean isNeed_data_source() {
        return need_data_source;
    }

    public PrivilegeCardActivityModel getPrivilegeCardActivity() {
        return privilege_card_activity;
    }

}
