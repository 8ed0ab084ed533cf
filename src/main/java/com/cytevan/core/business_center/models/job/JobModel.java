/*
 * Holds one job posting and carries it between Android components as a Parcelable. String getters
 * pass the raw field to XTextUtil.isEmpty with an empty default, and getters for lists and nested
 * models create an empty instance when the field is null and store it on the object. Three
 * field-selection strings, built with BaseModel helpers, name which fields a request fetches at
 * small, special and full detail. writeToParcel and the Parcel constructor must write and read the
 * same values in the same order, and clone reuses that pair to make a copy.
 */
package com.cytevan.core.business_center.models.job;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.LocationModel;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 职位实体
 */

public class JobModel extends BaseModel implements Parcelable, Cloneable {
    String job_id;// 职位id
    String title;
    /**
     * Kept as a double and copied with writeDouble/readDouble, so fractional values survive a
     * parcel round trip.
     */
    double update_time;
    String name;// 职位名称
    String property;// 职位类型
    /**
     * Public, so code that reads the field directly sees null where getSalary_range would have
     * created and stored an empty model.
     */
    public SalaryRangeModel salary_range;// 薪水范围
    public List<String> skills;// 技能要求
    public LocationModel location;// 地址
    String experience;// 工作经验
    String desc;// 职位描述
    public List<String> benefits;// 公司福利
    String contact;// 联系人

    String wechat_number;// 联系微信号
    public int hiring_count;// 在招人数
    boolean is_recommend;// 是否推荐
    int view_count;// 浏览量
    UserModel poster;// 职位发布人
    int status;
    boolean is_refresh;
    public List<ImageCollectionModel> icons;// 图片集合
    boolean has_send_resume;//是否投递简历
    ShareEntityModel sns_share_entity;//分享描述

    public JobModel() {
    }

    @Override
    public Object clone() {
        // Copies by writing this object into one Parcel, taking its bytes, and rebuilding from a
        // second Parcel through CREATOR; each field written by writeToParcel comes back, and the
        // list fields come back as new lists rather than shared ones.
        Parcel p = Parcel.obtain();
        writeToParcel(p, 0);
        // The bytes are taken before recycle, because a recycled Parcel goes back to the pool and
        // its data must not be used afterwards.
        byte[] bytes = p.marshall();
        p.recycle();
        Parcel q = Parcel.obtain();
        q.unmarshall(bytes, 0, bytes.length);
        // After unmarshall the position sits at the end of the data; without rewinding to 0 the
        // constructor would read from the end instead of from the first written value.
        q.setDataPosition(0);
        JobModel copy = CREATOR.createFromParcel(q);
        q.recycle();
        return copy;
    }

    public List<String> getBenefits() {
        // The new list is stored, not just returned, so items a caller adds through it stay in
        // this model; after setBenefits(null) the next call creates a fresh one.
        if(benefits == null){
            benefits = new ArrayList<>();
        }
        return benefits;
    }

    public String getContact() {
        // The raw field goes through XTextUtil.isEmpty with an empty default, so callers get that
        // fallback and not the field as stored.
        return XTextUtil.isEmpty(contact,"");
    }

    public String getDesc() {
        return XTextUtil.isEmpty(desc,"");
    }

    public String getExperience() {
        return XTextUtil.isEmpty(experience,"");
    }

    public int getHiring_count() {
        return hiring_count;
    }

    public List<ImageCollectionModel> getIcons() {
        if(icons == null){
            icons = new ArrayList<>();
        }
        return icons;
    }

    public String getJob_id() {
        return XTextUtil.isEmpty(job_id,"");
    }

    public LocationModel getLocation() {
        // The new LocationModel is kept, so edits made on the returned object persist and later
        // calls return the same instance.
        if(location == null){
            location = new LocationModel();
        }
        return location;
    }

    public String getName() {
        return XTextUtil.isEmpty(name,"");

    }

    public UserModel getPoster() {
        if(poster == null){
            poster = new UserModel();
        }
        return poster;
    }

    public String getProperty() {
        return XTextUtil.isEmpty(property,"");
    }

    public SalaryRangeModel getSalary_range() {
        if(salary_range == null){
            salary_range = new SalaryRangeModel();
        }
        return salary_range;
    }

    public List<String> getSkills() {
        if(skills == null){
            skills = new ArrayList<>();
        }
        return skills;
    }

    public ShareEntityModel getSns_share_entity() {
        if(sns_share_entity == null){
            sns_share_entity = new ShareEntityModel();
        }
        return sns_share_entity;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title,"");
    }

    public double getUpdate_time() {
        return update_time;
    }

    public int getView_count() {
        return view_count;
    }

    public String getWechat_number() {
        return XTextUtil.isEmpty(wechat_number,"");
    }

    public boolean isHas_send_resume() {
        return has_send_resume;
    }

    public boolean is_recommend() {
        return is_recommend;
    }

    public boolean is_refresh() {
        return is_refresh;
    }

    public void setBenefits(List<String> benefits) {
        this.benefits = benefits;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setHas_send_resume(boolean has_send_resume) {
        this.has_send_resume = has_send_resume;
    }

    public void setHiring_count(int hiring_count) {
        this.hiring_count = hiring_count;
    }

    public void setIcons(List<ImageCollectionModel> icons) {
        this.icons = icons;
    }

    public void setIs_recommend(boolean is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setIs_refresh(boolean is_refresh) {
        this.is_refresh = is_refresh;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public void setLocation(LocationModel location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoster(UserModel poster) {
        this.poster = poster;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setSalary_range(SalaryRangeModel salary_range) {
        this.salary_range = salary_range;
    }

    public void setSkills(List<String> skills) {
        this.skills = skills;
    }

    public void setSns_share_entity(ShareEntityModel sns_share_entity) {
        this.sns_share_entity = sns_share_entity;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_time(double update_time) {
        this.update_time = update_time;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public void setWechat_number(String wechat_number) {
        this.wechat_number = wechat_number;
    }

    @Override
    public String tofieldSmallSpecialString() {
        // Smallest selection: identity, type, experience, salary bounds, skills and description
        // plus the ShareEntityModel field list under sns_share_entity, with no location, poster or
        // icons.
        return getStringBuilder().
                append("job_id,name,experience,property,salary_range.min,salary_range.max,skills[],desc").
                append(",").
                append(getChildFields("sns_share_entity",tofieldToString(ShareEntityModel.class))).
                toString();
    }

    @Override
    public String tofieldSpecialString() {
        // Middle selection adds location, icons with the m(100|webp) suffix as written, status
        // flags and a few poster sub-fields, but leaves out property, desc, benefits, view_count,
        // is_recommend, has_send_resume and hiring_count.
        return getStringBuilder().
                append(getChildFields("salary_range",tofieldToSpecialString(SalaryRangeModel.class))).
                append(",").
                append(getChildFields("location",tofieldToSpecialString(LocationModel.class))).
                append(",").
                append("icons[].m(100|webp),").
                append("job_id,title,update_time,name,experience,status,is_refresh,contact,wechat_number").
                append(",").
                append(getChildFields("sns_share_entity",tofieldToString(ShareEntityModel.class))).
                append(",").
                append("poster.uid,poster.nickname,poster.avatar.m(320|webp),poster.cpma.icon,poster.verified_type").
                append(",").
                append("skills[]").
                toString();
    }

    @Override
    public String tofieldString() {
        // Full selection puts the poster's avatar path in front of the UserModel field list inside
        // one prefix; of the three strings it alone requests benefits, has_send_resume and
        // hiring_count, and it asks for no icons.
        return getStringBuilder().
                append(getChildFields("salary_range",tofieldToSpecialString(SalaryRangeModel.class))).
                append(",").
                append(getChildFields("location",tofieldToSpecialString(LocationModel.class))).
                append(",").
                append(getChildFields("poster","avatar.s(160|webp),"+tofieldToSpecialString(UserModel.class))).
                append(",").
                append("poster.shop_authentication_status.status").
                append(",").
                append("job_id,title,update_time,name,property,experience,desc,benefits[],contact,wechat_number,is_recommend,view_count,status,is_refresh,has_send_resume").
                append(",").
                append(getChildFields("sns_share_entity",tofieldToString(ShareEntityModel.class))).
                append(",").
                append("skills[]").
                append(",").
                append("hiring_count").
                toString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence below is the wire format: the Parcel constructor reads the same types in
        // the same order, so a field added, removed or moved here must change identically there,
        // or every later value is misread.
        dest.writeString(this.job_id);
        dest.writeString(this.title);
        dest.writeDouble(this.update_time);
        dest.writeString(this.name);
        dest.writeString(this.property);
        // salary_range goes through Java serialization rather than Parcelable, so it must be read
        // back with readSerializable and SalaryRangeModel has to stay Serializable.
        dest.writeSerializable(this.salary_range);
        dest.writeParcelable(this.location, flags);
        dest.writeString(this.experience);
        dest.writeString(this.desc);
        // A null list is written as a marker and read back as null, so a copy keeps null and the
        // getter fills it in later.
        dest.writeStringList(this.benefits);
        dest.writeString(this.contact);
        dest.writeString(this.wechat_number);
        // Each boolean travels as one byte, 1 or 0, and the constructor treats any non-zero byte
        // as true.
        dest.writeByte(this.is_recommend ? (byte) 1 : (byte) 0);
        dest.writeInt(this.view_count);
        dest.writeParcelable(this.poster, flags);
        dest.writeInt(this.status);
        dest.writeByte(this.is_refresh ? (byte) 1 : (byte) 0);
        dest.writeByte(this.has_send_resume ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.sns_share_entity, flags);
        dest.writeTypedList(this.icons);
        dest.writeStringList(this.skills);
        dest.writeInt(this.hiring_count);
    }

    protected JobModel(Parcel in) {
        this.job_id = in.readString();
        this.title = in.readString();
        this.update_time = in.readDouble();
        this.name = in.readString();
        this.property = in.readString();
        this.salary_range = (SalaryRangeModel) in.readSerializable();
        // Each nested Parcelable is read with its own class's loader so its creator can be found.
        this.location = in.readParcelable(LocationModel.class.getClassLoader());
        this.experience = in.readString();
        this.desc = in.readString();
        this.benefits = in.createStringArrayList();
        this.contact = in.readString();
        this.wechat_number = in.readString();
        this.is_recommend = in.readByte() != 0;
        this.view_count = in.readInt();
        this.poster = in.readParcelable(UserModel.class.getClassLoader());
        this.status = in.readInt();
        this.is_refresh = in.readByte() != 0;
        this.has_send_resume = in.readByte() != 0;
        this.sns_share_entity = in.readParcelable(ShareEntityModel.class.getClassLoader());
        // Reading with ImageCollectionModel.CREATOR pairs with writeTypedList above; a different
        // reader would misread the list.
        this.icons = in.createTypedArrayList(ImageCollectionModel.CREATOR);
        this.skills = in.createStringArrayList();
        this.hiring_count = in.readInt();
    }

    /**
     * Used by Android to rebuild instances and by clone; newArray only allocates an empty array of
     * the requested size.
     */
    public static final Creator<JobModel> CREATOR = new Creator<JobModel>() {
        @Override
        public JobModel createFromParcel(Parcel source) {
            return new JobModel(source);
        }

        @Override
        public JobModel[] newArray(int size) {
            return new JobModel[size];
        }
    };
}
