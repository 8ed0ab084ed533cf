/*
 * Holds one job resume for an Android app as a plain data object with getters, setters and
 * Parcelable support. Three field-string methods build comma-separated lists of field paths at
 * three levels of detail, nesting child models through BaseModel helpers. Many getters create and
 * store an empty object or list when the field is null, so reading a model can change what is
 * later written out. writeToParcel and the Parcel constructor must keep one identical field order,
 * and clone reuses both to copy the model through a marshalled byte array.
 */
package com.cytevan.core.business_center.models.job;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.LocationModel;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.models.TagModel;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class ResumeModel extends BaseModel implements Cloneable,Parcelable {
    String resume_id;//简历id
    String full_name;//姓名
    boolean is_male;//性别 true：男  false：女
    String phone;//手机号
    public ImageCollectionModel avatar;//个人照片
    String wechat_number;//微信号
    String career_length;//从业年限
    List<JobExperienceModel> job_experiences;//工作经历
    ExpectedJobModel expected_job;//期望工作
    @Deprecated
    public LocationModel location;//个人居住地址

    List<String> skills;//技能标签
    @Deprecated
    String prize;//获奖信息
    @Deprecated
    int completion_percent;//完成度
    @Deprecated
    long send_time;//最近投递时间
    List<ImageCollectionModel> opus_images;//作品图片
    UserModel creator;//发布简历的用户
    @Deprecated
    String job_mark;// 职位标记
    /*职位*/
    String job_id;
    int status;//简历的状态
    int age;// 年龄

    String specialty;//擅长专业
    int update_time;//保存编辑内容的时间(时间戳)
    int create_time;//简历创建时间(时间戳)


    List<TagModel> tags;// 标签
    String icon;// 职位icon
    boolean completed;//简历是否填写完整

    String snapshot_h5_url;//快照url
    int rank;// 匹配度
    boolean display;//简历是否对企业展示
    /**
     * Carried through the parcel and named in tofieldString, but its getter creates no default, so
     * callers can get null.
     */
    private ShareEntityModel sns_share_entity;

    /**
     * Written and read by the parcel code but absent from all three field strings; its getter
     * returns it as stored, possibly null.
     */
    private String ornament_image;

    private String arrival_day;// 到岗时间

    @Override
    public String tofieldString() {
        // Joins one comma-separated selector: nested models go through getChildFields with their
        // own lists from tofieldToString, while plain fields are listed by name. Every piece but
        // the last is followed by a comma, so a new piece needs its own separator.
        return getStringBuilder()
                .append(getChildFields("avatar", "l(720|webp),m(320|webp)")).append(",")
                .append(getChildFields("job_experiences[]", tofieldToString(JobExperienceModel.class))).append(",")
                .append(getChildFields("expected_job", tofieldToString(ExpectedJobModel.class))).append(",")
                .append(getChildFields("opus_images[]", "m(320|webp),l(720|webp)")).append(",")
                .append(getChildFields("creator", "uid,avatar.s(180|webp),m(320|webp)")).append(",")
                .append("tags[].name,skills[],snapshot_h5_url,rank,display,update_time,create_time").append(",")
                .append("resume_id,full_name,is_male,phone,wechat_number,career_length,job_id,status,age,specialty,completed,arrival_day").append(",")
                .append(getChildFields("sns_share_entity", tofieldToString(ShareEntityModel.class)))
                .toString();
    }

    @Override
    public String tofieldSmallSpecialString() {
        // Spells nested paths directly with dots, such as expected_job.location.city, instead of
        // calling getChildFields, so the child fields it asks for are fixed here rather than taken
        // from the child classes.
        return getStringBuilder()
                .append("resume_id,phone,wechat_number,creator.uid,creator.avatar.s(180|webp),creator.avatar.m(320|webp),full_name,is_male,career_length,expected_job.salary,expected_job.name,expected_job.property," +
                        "expected_job.location.city,expected_job.location.district," +
                        "tags[].name,," +
                        "skills[],opus_images[].m(320|webp),opus_images[].l(720|webp),avatar.m(320|webp),avatar.l(720|webp),update_time,create_time")
                .toString();
    }

    @Override
    public String tofieldSpecialString() {
        // Avatar uses the child's special list, and this string names location.city, send_time and
        // icon, none of which tofieldString asks for.
        return getStringBuilder()
                .append(getChildFields("avatar", tofieldToSpecialString(ImageCollectionModel.class))).append(",")
                .append("resume_id,full_name,career_length,location.city,expected_job.salary,send_time,job_id,icon")
                .toString();
    }

    public int getAge() {
        return age;
    }

    public List<ImageCollectionModel> getAllImages(){
        // Builds a new list on each call, avatar first and then every opus image, so an avatar
        // plus two opus images gives three entries with the avatar at index 0. Adding to or
        // removing from the returned list leaves opus_images unchanged.
        List<ImageCollectionModel> allImages = new ArrayList<>();
        // Reads the field directly rather than through getAvatar, so no empty avatar is created
        // here; but if getAvatar already ran on a null avatar, the empty object it stored is
        // included.
        if(avatar != null){
            allImages.add(avatar);
        }
        if(opus_images != null && !opus_images.isEmpty()){
            allImages.addAll(opus_images);
        }
        return allImages;
    }

    public String getArrival_day() {
        return arrival_day;
    }

    /**
     * Stores a new empty ImageCollectionModel in the field when null, so the model keeps it
     * afterward and writeToParcel and getAllImages see it.
     */
    public ImageCollectionModel getAvatar() {
        if (avatar == null) {
            avatar = new ImageCollectionModel();
        }
        return avatar;
    }

    public String getCareer_length() {
        return XTextUtil.isEmpty(career_length, "");
    }

    public String getCombineTitle() {
        // Builds a space-separated summary where each part, including the last, is followed by one
        // space.
        StringBuilder combieTitle = new StringBuilder();
        combieTitle.append(getFull_name()).append(" ");
        // getExpected_job creates and stores an empty ExpectedJobModel when none is set, so this
        // check passes and calling this method leaves expected_job non-null.
        if (getExpected_job() != null)
            combieTitle.append(getExpected_job().getName()).append(" ");

        combieTitle.append(getCareer_length()).append(" ");
        // Only the male case adds a word; nothing is added when is_male is false.
        if (is_male()) {
            combieTitle.append("男").append(" ");
        }
        // The property is added unless it equals 全职 ignoring case; for example name N, job J,
        // career 3年, male and property 兼职 give "N J 3年 男 兼职 ".
        if (getExpected_job() != null && !getExpected_job().getProperty().equalsIgnoreCase("全职")) {
            combieTitle.append(getExpected_job().getProperty()).append(" ");
        }
        return combieTitle.toString();
    }

    public int getCompletion_percent() {
        return completion_percent;
    }

    public int getCreate_time() {
        return create_time;
    }

    public UserModel getCreator() {
        // Same lazy pattern as getAvatar: a new empty UserModel is stored and then written by
        // writeToParcel.
        if (creator == null) {
            creator = new UserModel();
        }
        return creator;
    }

    public ExpectedJobModel getExpected_job() {
        if (expected_job == null) {
            expected_job = new ExpectedJobModel();
        }
        return expected_job;
    }
    public String getFull_name() {
        return XTextUtil.isEmpty(full_name, "");
    }

    public String getIcon() {
        return XTextUtil.isEmpty(icon, "");
    }

    /**
     * Returns the stored list itself, creating and storing an empty ArrayList when null, so items
     * a caller adds become part of the model.
     */
    public List<JobExperienceModel> getJob_experiences() {
        if (job_experiences == null) {
            job_experiences = new ArrayList<>();
        }
        return job_experiences;
    }

    public String getJob_id() {
        return XTextUtil.isEmpty(job_id, "");
    }

    public String getJob_mark() {
        return XTextUtil.isEmpty(job_mark, "");
    }

    /**
     * Lazily stores an empty LocationModel like the other getters; the deprecated location still
     * travels through the parcel and tofieldSpecialString.
     */
    @Deprecated
    public LocationModel getLocation() {
        if (location == null) {
            location = new LocationModel();
        }
        return location;
    }

    public List<ImageCollectionModel> getOpus_images() {
        // Same lazy pattern as getJob_experiences, so callers may fill the returned list in place.
        if (opus_images == null) {
            opus_images = new ArrayList<>();
        }
        return opus_images;
    }

    public String getOrnament_image() {
        return ornament_image;
    }

    public String getPhone() {
        return XTextUtil.isEmpty(phone, "");
    }

    public String getPrize() {
        return XTextUtil.isEmpty(prize, "");
    }

    public int getRank() {
        return rank;
    }

    public String getResume_id() {
        return XTextUtil.isEmpty(resume_id, "");
    }

    public long getSend_time() {
        return send_time;
    }

    public List<String> getSkills() {
        // Same lazy pattern as getJob_experiences.
        if (skills == null) {
            skills = new ArrayList<>();
        }
        return skills;
    }

    public String getSnapshot_h5_url() {
        return snapshot_h5_url;
    }

    /**
     * Unlike the object getters above, returns the field as stored with no default.
     */
    public ShareEntityModel getSns_share_entity() {
        return sns_share_entity;
    }

    public String getSpecialty() {
        return XTextUtil.isEmpty(specialty, "");
    }

    public int getStatus() {
        return status;
    }

    public List<TagModel> getTags() {
        // Same lazy pattern as getJob_experiences.
        if (tags == null) {
            tags = new ArrayList<>();
        }
        return tags;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public String getWechat_number() {
        return XTextUtil.isEmpty(wechat_number, "");
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isDisplay() {
        return display;
    }

    public boolean is_male() {
        return is_male;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setArrival_day(String arrival_day) {
        this.arrival_day = arrival_day;
    }

    public void setAvatar(ImageCollectionModel avatar) {
        this.avatar = avatar;
    }

    public void setCareer_length(String career_length) {
        this.career_length = career_length;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setCompletion_percent(int completion_percent) {
        this.completion_percent = completion_percent;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setCreator(UserModel creator) {
        this.creator = creator;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public void setExpected_job(ExpectedJobModel expected_job) {
        this.expected_job = expected_job;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIs_male(boolean is_male) {
        this.is_male = is_male;
    }

    public void setJob_experiences(List<JobExperienceModel> job_experiences) {
        this.job_experiences = job_experiences;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public void setJob_mark(String job_mark) {
        this.job_mark = job_mark;
    }

    public void setLocation(LocationModel location) {
        this.location = location;
    }

    public void setOpus_images(List<ImageCollectionModel> opus_images) {
        this.opus_images = opus_images;
    }

    public void setOrnament_image(String ornament_image) {
        this.ornament_image = ornament_image;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setResume_id(String resume_id) {
        this.resume_id = resume_id;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public void setSkills(List<String> skills) {
        this.skills = skills;
    }

    public void setSnapshot_h5_url(String snapshot_h5_url) {
        this.snapshot_h5_url = snapshot_h5_url;
    }

    public void setSns_share_entity(ShareEntityModel sns_share_entity) {
        this.sns_share_entity = sns_share_entity;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTags(List<TagModel> tags) {
        this.tags = tags;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public void setWechat_number(String wechat_number) {
        this.wechat_number = wechat_number;
    }

    /**
     * Leaves every field declared here at its Java default; the lazy getters fill the object and
     * list fields on first access.
     */
    public ResumeModel() {
    }

    // Deep copy via a marshalled parcel round-trip
    @Override
    public Object clone() {
        // Writes this model into a pooled Parcel and copies its bytes out so that Parcel can be
        // recycled before reading.
        Parcel p = Parcel.obtain();
        writeToParcel(p, 0);
        byte[] bytes = p.marshall();
        p.recycle();
        Parcel p2 = Parcel.obtain();
        // Loads the bytes into a second Parcel; the position must be reset to 0 before the
        // constructor reads, or reading would start past the data.
        p2.unmarshall(bytes, 0, bytes.length);
        p2.setDataPosition(0);
        // The copy is rebuilt from bytes by the Parcel constructor, so its lists are new ArrayList
        // instances rather than this model's.
        ResumeModel copy = CREATOR.createFromParcel(p2);
        p2.recycle();
        return copy;

    }

    /***** 序列化相关 ********/

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here is the parcel format: the Parcel constructor must read the same
        // types in the same order, so a field added or moved must change both places together, or
        // every later field is misread.
        dest.writeString(this.resume_id);
        dest.writeString(this.full_name);
        // Booleans travel as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.is_male ? (byte) 1 : (byte) 0);
        dest.writeString(this.phone);
        dest.writeParcelable(this.avatar, flags);
        dest.writeString(this.wechat_number);
        dest.writeString(this.career_length);
        dest.writeList(this.job_experiences);
        // expected_job is written as a Serializable, not a Parcelable, and the reader casts it
        // back to ExpectedJobModel.
        dest.writeSerializable(this.expected_job);
        dest.writeParcelable(this.location, flags);
        // skills and opus_images use the string and typed list forms, read back with
        // createStringArrayList and createTypedArrayList over ImageCollectionModel.CREATOR.
        dest.writeStringList(this.skills);
        dest.writeString(this.prize);
        dest.writeInt(this.completion_percent);
        dest.writeLong(this.send_time);
        dest.writeTypedList(this.opus_images);
        dest.writeParcelable(this.creator, flags);
        dest.writeString(this.job_mark);
        dest.writeString(this.job_id);
        dest.writeInt(this.status);
        dest.writeInt(this.age);
        dest.writeString(this.specialty);
        dest.writeInt(this.update_time);
        dest.writeInt(this.create_time);
        dest.writeList(this.tags);
        dest.writeString(this.icon);
        dest.writeByte(this.completed ? (byte) 1 : (byte) 0);
        dest.writeString(this.snapshot_h5_url);
        dest.writeInt(this.rank);
        dest.writeByte(this.display ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.sns_share_entity, flags);
        dest.writeString(this.ornament_image);
        dest.writeString(this.arrival_day);
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; CREATOR and clone both reach it.
     */
    protected ResumeModel(Parcel in) {
        this.resume_id = in.readString();
        this.full_name = in.readString();
        this.is_male = in.readByte() != 0;
        this.phone = in.readString();
        // Each readParcelable gets the child class's loader so the child's CREATOR can be found.
        this.avatar = in.readParcelable(ImageCollectionModel.class.getClassLoader());
        this.wechat_number = in.readString();
        this.career_length = in.readString();
        // job_experiences and tags are read into freshly created lists, so after reading they are
        // never null even if they were null when written.
        this.job_experiences = new ArrayList<>();
        in.readList(this.job_experiences, JobExperienceModel.class.getClassLoader());
        // The cast depends on the writer having stored an ExpectedJobModel at this position.
        this.expected_job = (ExpectedJobModel) in.readSerializable();
        this.location = in.readParcelable(LocationModel.class.getClassLoader());
        this.skills = in.createStringArrayList();
        this.prize = in.readString();
        this.completion_percent = in.readInt();
        this.send_time = in.readLong();
        this.opus_images = in.createTypedArrayList(ImageCollectionModel.CREATOR);
        this.creator = in.readParcelable(UserModel.class.getClassLoader());
        this.job_mark = in.readString();
        this.job_id = in.readString();
        this.status = in.readInt();
        this.age = in.readInt();
        this.specialty = in.readString();
        this.update_time = in.readInt();
        this.create_time = in.readInt();
        this.tags = new ArrayList<>();
        in.readList(this.tags, TagModel.class.getClassLoader());
        this.icon = in.readString();
        this.completed = in.readByte() != 0;
        this.snapshot_h5_url = in.readString();
        this.rank = in.readInt();
        this.display = in.readByte() != 0;
        this.sns_share_entity = in.readParcelable(ShareEntityModel.class.getClassLoader());
        this.ornament_image = in.readString();
        this.arrival_day = in.readString();
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the protected constructor and newArray
     * gives an array of nulls of the asked size.
     */
    public static final Parcelable.Creator<ResumeModel> CREATOR = new Parcelable.Creator<ResumeModel>() {
        @Override
        public ResumeModel createFromParcel(Parcel source) {
            return new ResumeModel(source);
        }

        @Override
        public ResumeModel[] newArray(int size) {
            return new ResumeModel[size];
        }
    };
}
