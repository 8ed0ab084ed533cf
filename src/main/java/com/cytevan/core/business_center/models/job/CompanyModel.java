/*
 * A company record that travels between Android components as a Parcelable and that builds
 * comma-separated field lists, at three levels of detail, naming which of its fields and nested
 * fields to request. clone() copies the object by writing it with writeToParcel and reading it
 * back through CREATOR and the Parcel constructor, so those two must stay in the same order. Most
 * getters replace a null field with a default: text getters pass a default to XTextUtil.isEmpty,
 * and list and object getters create an empty value and store it on the object. getTags has no
 * such default.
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

/**
 * 公司model
 */

public class CompanyModel extends BaseModel implements Parcelable, Cloneable {

    private String company_id; // id
    private String name; // 名称
    private LocationModel location; // 区域
    private String introduce; // 介绍
    private List<ImageCollectionModel> images; // 环境图片
    private String contact; // 联系人
    private String wechat_number; // 微信号
    private int create_time; // 创建时间
    private int update_time; // 更新时间
    private List<TagModel> tags; // 标签
    private UserModel creator; // 创建者
    private List<JobModel> jobs; // 招聘列表
    private boolean is_chain; // 是否是连锁


    private String ornament_image;  // 装饰图
    private List<String> benefits; // 福利

    private String location_type; // 门店位置
    private String style; // 风格
    private String opening_years; // 开业时间
    private List<String> businesses; // 可提供服务
    private String start_time_string; // 营业时间
    private String end_time_string; // 营业时间
    private String area; // 面积
    private String employee; // 员工数

    private boolean completed; // 是否已编辑
    private ShareEntityModel sns_share_entity; // 分享模型

    /**
     * Named only in tofieldString's list, and carried through parcels.
     */
    private String snapshot_h5_url;
    /**
     * Requested only by tofieldString; not used by any getter logic here beyond plain access.
     */
    private int rank; // 显示优先级
    private boolean display;

    /**
     * None of the three field lists name this flag, but it is still written to and read from
     * parcels, so clone() keeps it.
     */
    private boolean collected;



    /**
     * Leaves every field at its Java default; the getters supply empty strings, default hours and
     * empty lists or objects on first read.
     */
    public CompanyModel() {
    }

    /**
     * Gives a copy whose nested models and lists are separate objects, because everything is
     * rebuilt from bytes rather than shared. Only what writeToParcel writes is copied, so a new
     * field must be added to both writeToParcel and the Parcel constructor to survive clone().
     */
    @Override
    public Object clone() {
        Parcel in = Parcel.obtain();
        writeToParcel(in, 0);
        // The bytes are taken before recycle(), because a recycled Parcel goes back to the pool
        // and must not be read again.
        byte[] bytes = in.marshall();
        in.recycle();

        in = Parcel.obtain();
        in.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end of the data, so it is moved back to 0
        // before reading; otherwise every read would return defaults.
        in.setDataPosition(0);

        // Goes through CREATOR, so the copy is built by the protected Parcel constructor in the
        // same field order that writeToParcel used.
        CompanyModel copy = CREATOR.createFromParcel(in);
        in.recycle();
        return copy;
    }


    /**
     * The fullest list: plain fields first, then ShareEntityModel's full list under
     * sns_share_entity, LocationModel's special list under location, two image variants, only the
     * name of each tag, and each job's small list plus the poster's uid and two avatar variants.
     */
    @Override
    public String tofieldString() {
        return getStringBuilder().append("company_id")
                .append(",").append("creator.uid")
                .append(",").append("name")
                .append(",").append("benefits[]")
                .append(",").append("contact")
                .append(",").append("wechat_number")
                .append(",").append("location_type")
                .append(",").append("style")
                .append(",").append("opening_years")
                .append(",").append("businesses[]")
                .append(",").append("start_time_string")
                .append(",").append("end_time_string")
                .append(",").append("area")
                .append(",").append("employee")
                .append(",").append("completed")
                .append(",").append("snapshot_h5_url")
                .append(",").append("update_time")
                .append(",").append("create_time")
                .append(",").append("rank")
                .append(",").append("display")
                .append(",").append(getChildFields("sns_share_entity",
                        tofieldToString(ShareEntityModel.class)))
                .append(",").append(getChildFields("location",
                        tofieldToSpecialString(LocationModel.class)))
                .append(",").append("images[].m(640|webp),images[].l(1024|webp)")
                .append(",").append("tags[].name")
                .append(",").append(getChildFields("jobs[]",
                        tofieldToSmallSpecialString(JobModel.class)
                                + ",poster.uid,poster.avatar.m(320|webp),poster.avatar.s(180|webp)"
                ))
                .toString();
    }

    /**
     * A shorter list built by plain string concatenation. It takes only the city and district of
     * the location and smaller image variants. Unlike the full list, it nests TagModel's full list
     * for each tag.
     */
    @Override
    public String tofieldSpecialString() {
        return "company_id" + "," +
                "name" + "," +
                "update_time" + "," +
                "create_time" + "," +
                "contact" + "," +
                "wechat_number" + "," +
                "location.city" + "," +
                "location.district" + "," +
                "images[].m(320|webp),images[].l(720|webp)" + "," +
                "benefits[]" + "," +
                "creator.uid" + "," +
                getChildFields("tags[]", tofieldToString(TagModel.class)) + "," +
                getChildFields("jobs[]",
                        tofieldToSmallSpecialString(JobModel.class) +
                                ",poster.uid,poster.avatar.m(320|webp),poster.avatar.s(180|webp)");
    }

    /**
     * Used when a company is embedded inside another model, as JobInnerCompanyModel does. It adds
     * is_chain and images[].image_id, which the other two lists omit. Its jobs carry only
     * JobModel's small list, without poster fields.
     */
    @Override
    public String tofieldSmallSpecialString() {
        return getStringBuilder().append("company_id")
                .append(",").append("name")
                .append(",").append("contact")
                .append(",").append("wechat_number")
                .append(",").append("location_type")
                .append(",").append("style")
                .append(",").append("opening_years")
                .append(",").append("start_time_string")
                .append(",").append("completed")
                .append(",").append("end_time_string")
                .append(",").append("area")
                .append(",").append("employee")
                .append(",").append("creator.uid")
                .append(",").append("is_chain")
                .append(",").append("benefits[]")
                .append(",").append("businesses[]")
                .append(",").append("images[].image_id")
                .append(",").append("images[].m(320|webp)")
                .append(",").append("images[].l(720|webp)")
                .append(",").append(getChildFields("tags[]", tofieldToString(TagModel.class)))
                .append(",").append(getChildFields("location", tofieldToSpecialString(LocationModel.class)))
                .append(",").append(getChildFields("jobs[]", tofieldToSmallSpecialString(JobModel.class)))
                .toString();
    }


    /**
     * Android looks up this static field by name to rebuild instances. clone() uses it too.
     * newArray returns an array of nulls for the framework to fill.
     */
    public static final Creator<CompanyModel> CREATOR = new Creator<CompanyModel>() {
        @Override
        public CompanyModel createFromParcel(Parcel in) {
            return new CompanyModel(in);
        }

        @Override
        public CompanyModel[] newArray(int size) {
            return new CompanyModel[size];
        }
    };

    public String getArea() {
        return XTextUtil.isEmpty(area, "");
    }

    public List<String> getBenefits() {
        // Stores the new list instead of returning a temporary one, so an item added to the
        // returned list stays on this object.
        if (benefits == null)
            benefits = new ArrayList<>();
        return benefits;
    }

    public List<String> getBusinesses() {
        if (businesses == null)
            businesses = new ArrayList<>();
        return businesses;
    }

    public String getCompany_id() {
        return XTextUtil.isEmpty(company_id, "");
    }

    public String getContact() {
        return XTextUtil.isEmpty(contact, "");
    }

    public int getCreate_time() {
        return create_time;
    }

    /**
     * Never returns null, so calls such as getCreator().getX() are safe to chain. A creator
     * created here is empty, and it is written to parcels from then on.
     */
    public UserModel getCreator() {
        if (creator == null)
            creator = new UserModel();
        return creator;
    }

    public String getEmployee() {
        return XTextUtil.isEmpty(employee, "");
    }

    /**
     * When end_time_string is empty, the default "22:00" is returned, pairing with the "10:00"
     * start default below.
     */
    public String getEnd_time_string() {
        return XTextUtil.isEmpty(end_time_string, "22:00");
    }

    public List<ImageCollectionModel> getImages() {
        if (images == null)
            images = new ArrayList<>();
        return images;
    }

    public String getIntroduce() {
        return XTextUtil.isEmpty(introduce, "");
    }

    /**
     * An empty jobs list created here is kept, so later parcels write an empty list instead of
     * null.
     */
    public List<JobModel> getJobs() {
        if (jobs == null)
            jobs = new ArrayList<>();
        return jobs;
    }

    /**
     * Creates and stores an empty LocationModel when none is set, so the result is never null.
     */
    public LocationModel getLocation() {
        if (location == null)
            location = new LocationModel();
        return location;
    }

    public String getLocation_type() {
        return XTextUtil.isEmpty(location_type, "");
    }

    public String getName() {
        return XTextUtil.isEmpty(name, "");
    }

    public String getOpening_years() {
        return XTextUtil.isEmpty(opening_years, "");
    }

    public String getStart_time_string() {
        return XTextUtil.isEmpty(start_time_string,"10:00");
    }

    public String getStyle() {
        return XTextUtil.isEmpty(style, "");
    }

    /**
     * The only list getter with no default, so it can return null on an instance built with the
     * no-arg constructor. After a parcel round trip it is a list, empty when none were written,
     * because the Parcel constructor always creates one.
     */
    public List<TagModel> getTags() {
        return tags;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public String getWechat_number() {
        return XTextUtil.isEmpty(wechat_number, "");
    }

    public boolean isIs_chain() {
        return is_chain;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBenefits(List<String> benefits) {
        this.benefits = benefits;
    }

    public void setBusinesses(List<String> businesses) {
        this.businesses = businesses;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setCreator(UserModel creator) {
        this.creator = creator;
    }

    public void setEmployee(String employee) {
        this.employee = employee;
    }

    public void setEnd_time_string(String end_time_string) {
        this.end_time_string = end_time_string;
    }

    public void setImages(List<ImageCollectionModel> images) {
        this.images = images;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIs_chain(boolean is_chain) {
        this.is_chain = is_chain;
    }

    public void setJobs(List<JobModel> jobs) {
        this.jobs = jobs;
    }

    public void setLocation(LocationModel location) {
        this.location = location;
    }

    public void setLocation_type(String location_type) {
        this.location_type = location_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpening_years(String opening_years) {
        this.opening_years = opening_years;
    }

    public void setStart_time_string(String start_time_string) {
        this.start_time_string = start_time_string;
    }

    public void setStyle(String style) {
        this.style = style;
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

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getOrnament_image() {
        return ornament_image;
    }

    public void setOrnament_image(String ornament_image) {
        this.ornament_image = ornament_image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel data carries no field names, only order, so each write here must have a matching read
     * at the same position in the Parcel constructor. Images and jobs use typed lists, which store
     * no class names; tags uses writeList, which records each element's class and is read back
     * with TagModel's class loader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.company_id);
        dest.writeString(this.name);
        dest.writeParcelable(this.location, flags);
        dest.writeString(this.introduce);
        dest.writeTypedList(this.images);
        dest.writeString(this.contact);
        dest.writeString(this.wechat_number);
        dest.writeString(this.location_type);
        dest.writeString(this.style);
        dest.writeString(this.opening_years);
        dest.writeStringList(this.businesses);
        dest.writeString(this.start_time_string);
        dest.writeString(this.end_time_string);
        dest.writeString(this.area);
        dest.writeString(this.employee);
        dest.writeList(this.tags);
        dest.writeInt(this.update_time);
        dest.writeInt(this.create_time);
        dest.writeParcelable(this.creator, flags);
        dest.writeTypedList(this.jobs);
        // Booleans are written as one byte, 1 or 0, and read back as "not zero".
        dest.writeByte(this.is_chain ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.sns_share_entity, flags);
        dest.writeByte(this.completed ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.benefits);
        dest.writeString(this.snapshot_h5_url);
        dest.writeInt(this.rank);
        dest.writeByte(this.display ? (byte) 1 : (byte) 0);
        dest.writeString(this.ornament_image);
        dest.writeByte(this.collected ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Any mismatch would shift every
     * later read onto the wrong bytes. createTypedArrayList and createStringArrayList return null
     * when a null list was written.
     */
    protected CompanyModel(Parcel in) {
        this.company_id = in.readString();
        this.name = in.readString();
        this.location = in.readParcelable(LocationModel.class.getClassLoader());
        this.introduce = in.readString();
        this.images = in.createTypedArrayList(ImageCollectionModel.CREATOR);
        this.contact = in.readString();
        this.wechat_number = in.readString();
        this.location_type = in.readString();
        this.style = in.readString();
        this.opening_years = in.readString();
        this.businesses = in.createStringArrayList();
        this.start_time_string = in.readString();
        this.end_time_string = in.readString();
        this.area = in.readString();
        this.employee = in.readString();
        // Created before readList because readList fills an existing list. As a result, tags is
        // never null after reading from a parcel.
        this.tags = new ArrayList<>();
        in.readList(this.tags, TagModel.class.getClassLoader());
        this.update_time = in.readInt();
        this.create_time = in.readInt();
        this.creator = in.readParcelable(UserModel.class.getClassLoader());
        this.jobs = in.createTypedArrayList(JobModel.CREATOR);
        this.is_chain = in.readByte() != 0;
        this.sns_share_entity = in.readParcelable(ShareEntityModel.class.getClassLoader());
        this.completed = in.readByte() != 0;
        this.benefits = in.createStringArrayList();
        this.snapshot_h5_url = in.readString();
        this.rank = in.readInt();
        this.display = in.readByte() != 0;
        this.ornament_image = in.readString();
        this.collected = in.readByte() != 0;
    }

    public String getSnapshot_h5_url() {
        return snapshot_h5_url;
    }

    public void setSnapshot_h5_url(String snapshot_h5_url) {
        this.snapshot_h5_url = snapshot_h5_url;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public ShareEntityModel getSns_share_entity() {
        return sns_share_entity;
    }

    public void setSns_share_entity(ShareEntityModel sns_share_entity) {
        this.sns_share_entity = sns_share_entity;
    }
}
