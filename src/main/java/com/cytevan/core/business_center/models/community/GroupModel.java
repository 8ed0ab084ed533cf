/*
 * Describes a community group: its identity, name, icon and description, topic and comment
 * counters, whether topics may be created, and a list of popular users. It is filled through
 * setters, through the two-argument constructor, or from an Android Parcel. The Parcel path writes
 * and reads the same twelve fields in one fixed order, through writeToParcel and the protected
 * Parcel constructor, which the framework reaches via CREATOR. String getters route through
 * XTextUtil.isEmpty with fallbacks, and getPopularity_users creates an empty list on demand.
 * tofieldString and tofieldSpecialString build comma-joined field-name strings for the scalars,
 * followed by the popular users' child spec.
 */
package com.cytevan.core.business_center.models.community;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupModel extends BaseModel implements Parcelable {
    private int best_topic_count ;
    private boolean can_create_topic ;
    private int comment_count ;
    private String desc ;
    private String group_id ;
    private String icon ;
    private String name ;
    public String type ;
    private List<UserModel> popularity_users ;
    private int topic_count ;
    private int update_count ;
    private String ui_type ;

    public GroupModel() {

    }

    public int getBest_topic_count() {
        return best_topic_count;
    }

    public boolean getCan_create_topic() {
        return can_create_topic;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getDesc() {
        return XTextUtil.isEmpty(desc,"");
    }

    public String getGroup_id() {
        // Unlike the other string getters, the fallback here is "1" rather than "". writeToParcel
        // still writes the raw field, not this value.
        return XTextUtil.isEmpty(group_id,"1");
    }

    public String getIcon() {
        return XTextUtil.isEmpty(icon,"");
    }

    public String getName() {
        return XTextUtil.isEmpty(name,"");
    }

    public List<UserModel> getPopularity_users() {
        // A missing list is replaced with a new ArrayList and kept, so items a caller adds to the
        // returned list stay on the model.
        if(popularity_users == null) popularity_users = new ArrayList<UserModel>();
        return popularity_users;
    }

    public int getTopic_count() {
        return topic_count;
    }

    public String getType() {
        return XTextUtil.isEmpty(type,"");
    }

    public String getUi_type() {
        return XTextUtil.isEmpty(ui_type,"");
    }

    public int getUpdate_count() {
        return update_count;
    }

    public void setBest_topic_count(int best_topic_count) {
        this.best_topic_count = best_topic_count;
    }

    public void setCan_create_topic(boolean can_create_topic) {
        this.can_create_topic = can_create_topic;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPopularity_users(List<UserModel> popularity_users) {
        this.popularity_users = popularity_users;
    }

    public void setTopic_count(int topic_count) {
        this.topic_count = topic_count;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUi_type(String ui_type) {
        this.ui_type = ui_type;
    }

    public void setUpdate_count(int update_count) {
        this.update_count = update_count;
    }

    @Override
    public String tofieldSpecialString() {
        // Names the same scalar fields as tofieldString, only in a different order. Both end with
        // the popularity_users[] child spec built from tofieldToSpecialString(UserModel.class).
        return getStringBuilder().append("group_id,icon,ui_type,can_create_topic,topic_count,name,type,desc,best_topic_count,update_count")
                .append(",")
                .append(getChildFields("popularity_users[]", tofieldToSpecialString(UserModel.class)))
                .toString();
    }

    @Override
    public String tofieldString() {
        return getStringBuilder().append("can_create_topic,icon,ui_type,topic_count,name,group_id,desc")
                .append(",")
                .append("type,best_topic_count,update_count")
                .append(",")
                .append(getChildFields("popularity_users[]", tofieldToSpecialString(UserModel.class)))
                .toString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is a contract with GroupModel(Parcel): each value must be read back at the same
     * position and with the matching type. Adding, removing or reordering a field means changing
     * both methods together. The boolean travels as one byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.comment_count);
        dest.writeByte(this.can_create_topic ? (byte) 1 : (byte) 0);
        dest.writeString(this.icon);
        dest.writeString(this.ui_type);
        dest.writeInt(this.topic_count);
        dest.writeString(this.name);
        dest.writeString(this.group_id);
        dest.writeString(this.type);
        dest.writeString(this.desc);
        dest.writeInt(this.update_count);
        dest.writeInt(this.best_topic_count);
        dest.writeTypedList(this.popularity_users);
    }

    /**
     * Sets only the id and ui_type. Every other field keeps its Java default (0, false or null)
     * until set, and the getters then return their fallbacks.
     */
    public GroupModel(String group_id,String ui_type){
        this.group_id = group_id;
        this.ui_type = ui_type;
    }

    /**
     * Reads in the exact order writeToParcel wrote, and any byte other than 0 counts as true.
     * popularity_users is rebuilt as a new list through UserModel.CREATOR.
     */
    protected GroupModel(Parcel in) {
        this.comment_count = in.readInt();
        this.can_create_topic = in.readByte() != 0;
        this.icon = in.readString();
        this.ui_type = in.readString();
        this.topic_count = in.readInt();
        this.name = in.readString();
        this.group_id = in.readString();
        this.type = in.readString();
        this.desc = in.readString();
        this.update_count = in.readInt();
        this.best_topic_count = in.readInt();
        this.popularity_users = in.createTypedArrayList(UserModel.CREATOR);
    }

    /**
     * Required by Parcelable: Android looks up this static field to rebuild GroupModel objects and
     * arrays from a Parcel.
     */
    public static final Creator<GroupModel> CREATOR = new Creator<GroupModel>() {
        @Override
        public GroupModel createFromParcel(Parcel source) {
            return new GroupModel(source);
        }

        @Override
        public GroupModel[] newArray(int size) {
            return new GroupModel[size];
        }
    };
}
