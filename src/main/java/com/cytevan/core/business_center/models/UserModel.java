/*
 * Holds one user's profile and counters, filled by Gson from JSON, passed between Android
 * components as a Parcelable, and able to describe which fields to request. Getters guard callers
 * against missing data in two ways. String getters route the raw value through XTextUtil.isEmpty
 * with a substitute value. Nested-model getters create and keep an empty model on first use. Two
 * instances are the same user exactly when their uid values from getUid match. writeToParcel and
 * the Parcel constructor share one field order, and that order is the only contract between them.
 */
package com.cytevan.core.business_center.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.model.pojo.mall.PremiumVipPojo;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.community.CPMAModel;
import com.cytevan.core.business_center.models.job.RecruitmentRelatedModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;

/**
 * Java serialization of this class also serializes every nested model it holds, so each of those
 * classes must itself be serializable for writeObject to succeed.
 */
public class UserModel extends BaseModel implements Serializable,Parcelable {

    /**
     * uid is never read directly outside parceling; equals, hashCode and callers go through
     * getUid.
     */
    private String uid;
    @SerializedName(value = "createTime",alternate = "create_time")
    private double create_time;
    @SerializedName(value = "isAdmin",alternate = "is_admin")
    private boolean is_admin;
    @SerializedName(value = "isMale",alternate = "is_male")
    private boolean is_male;
    /**
     * nickname is public and may be null. Direct reads see the raw value, while getNickname passes
     * it through XTextUtil.isEmpty with "" as the substitute.
     */
    @Nullable
    public String nickname;
    private String introduce;
    private double birthday;
    private ImageCollectionModel avatar;
    private LocationModel location;
    private String phone;
    private int identity;
    @SerializedName(value = "collectTopicCount",alternate = "collect_topic_count")
    private int collect_topic_count;
    @SerializedName(value = "collectShareCount",alternate = "collect_share_count")
    private int collect_share_count;
    @SerializedName(value = "shareCount",alternate = "share_count")
    private int share_count;
    @SerializedName(value = "topicCount",alternate = "topic_count")
    private int topic_count;
    @SerializedName(value = "totalCollectCount",alternate = "total_collect_count")
    private int total_collect_count;
    @SerializedName(value = "totalPostCount",alternate = "total_post_count")
    private int total_post_count;
    @SerializedName(value = "hasPassword",alternate = "has_password")
    private boolean has_password;

    @SerializedName(value = "verifiedType",alternate = "verified_type")
    private String verified_type;
    @SerializedName(value = "verifiedDesc",alternate = "verified_desc")
    @Nullable
    public String verified_desc;
    @SerializedName(value = "tieVerifiedType",alternate = "tie_verified_type")
    private String tie_verified_type;
    @SerializedName(value = "followerCount",alternate = "follower_count")
    private int follower_count;
    @SerializedName(value = "praisedCount",alternate = "praised_count")
    private int praised_count;
    @SerializedName(value = "isFriend",alternate = "is_friend")
    private boolean is_friend;
    @SerializedName(value = "shopAuthenticationStatus",alternate = "shop_authentication_status")
    private ShopAuthenticationStatusModel shop_authentication_status;

    /**
     * access_token has no annotation, so Gson matches only the exact key "access_token". It is
     * also written to the parcel, so the token travels with any parcelled copy.
     */
    String access_token;

    @SerializedName(value = "expiredDate",alternate = "expired_date")
    @Nullable
    public String expired_date;


    @SerializedName(value = "recommendReason",alternate = "recommend_reason")
    private String recommend_reason;
    @SerializedName(value = "popularityCount",alternate = "popularity_count")
    private int popularity_count;
    @SerializedName(value = "friendCount",alternate = "friend_count")
    private int friend_count;
    @SerializedName(value = "isTeacher",alternate = "is_teacher")
    private boolean is_teacher;
    boolean opened_job_service;
    boolean has_resume;

    ImageCollectionModel cover;
    @Nullable
    public CPMAModel cpma;
    String hot_tags;
    String wechat_number;

    @SerializedName(value = "newestNotice",alternate = "newest_notice")
    @Nullable
    public NoticeModel newest_notice;

    int feed_count;

    @SerializedName(value = "recruitmentRelated",alternate = "recruitment_related")
    private RecruitmentRelatedModel recruitment_related;
    @SerializedName(value = "hangingMark",alternate = "hanging_mark")
    String hanging_mark;

    @SerializedName(value = "identityDescription",alternate = "identity_description")
    @Nullable
    public String identity_description;

    @SerializedName(value = "courseCount",alternate = "course_count")
    int courseCount;

    @SerializedName(value = "onlineCourseCount",alternate = "online_course_count")
    int onlineCourseCount;

    @SerializedName(value = "liveRoomCount",alternate = "live_room_count")
    int liveRoomCount;

    /**
     * Unlike the other nested models, shareEntity is not created on demand, so getShareEntity can
     * return null.
     */
    @SerializedName(value = "shareEntity",alternate = "share_entity")
    ShareEntityModel shareEntity;

    boolean show_talent_entrance;

    /**
     * wechatId is kept apart from wechat_number and comes back from its getter unchanged, null
     * included.
     */
    @SerializedName(value = "wechatId",alternate = "wechat_id")
    @Nullable
    String wechatId;

    /**
     * vip is created on demand by getVip but is not written to the parcel.
     */
    @Nullable
    public PremiumVipPojo vip;

    /**
     * oftenVisitCity is read from JSON and served through its getter, but it is not part of the
     * parcel format.
     */
    @SerializedName(value = "oftenVisitCity",alternate = "often_visit_city")
    String oftenVisitCity;

    @SerializedName(value = "salesGroupId",alternate = "sales_group_id")
    int salesGroupId;

    @SerializedName(value = "salesQualificationAuditStatus",alternate = "sales_qualification_audit_status")
    int salesQualificationAuditStatus;

    @SerializedName(value = "hasWindow",alternate = "has_window")
    boolean hasWindow;

    @SerializedName(value = "coinCount",alternate = "coin_count")
    int coinCount;



    /**
     * Gson uses this no-arg constructor when present. All fields start at Java defaults: null, 0
     * or false.
     */
    public UserModel() {}

    /**
     * Only the uid strings from getUid are compared. Two models of the same user that differ in
     * nickname or counters are equal, so a list lookup works with a fresh instance holding just
     * the uid.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof UserModel){
            return ((UserModel)obj).getUid().equals(getUid());
        }
        return false;
    }

    /**
     * This hashes the same getUid value that equals compares, so equal models land in the same
     * HashMap or HashSet bucket.
     */
    @Override
    public int hashCode() {
        return getUid().hashCode();
    }

    /**
     * The raw token and a substitute of "" go to XTextUtil.isEmpty, and its result is returned.
     * The other String getters below follow the same pattern with their own substitutes.
     */
    public String getAccess_token() {
        return XTextUtil.isEmpty(access_token,"");
    }

    /**
     * When no avatar was parsed or set, an empty ImageCollectionModel is created and stored. Later
     * calls return that same instance, so edits to it change this model. Once created,
     * writeToParcel writes that object instead of null. getCover, getCpmaModel, getLocation,
     * getNewest_notice, getRecruitment_related, getShop_authentication_status and getVip follow
     * this pattern.
     */
    public ImageCollectionModel getAvatar() {
        if (avatar == null){
            avatar = new ImageCollectionModel();
        }
        return avatar;
    }

    public double getBirthday() {
        return birthday;
    }

    public int getCoinCount() {
        return coinCount;
    }

    public int getCollect_share_count() {
        return collect_share_count;
    }

    public int getCollect_topic_count() {
        return collect_topic_count;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public ImageCollectionModel getCover() {
        if (cover == null){
            cover = new ImageCollectionModel();
        }
        return cover;
    }

    /**
     * The getter name differs from the public cpma field. Code reading cpma directly can still see
     * null until this method has run once.
     */
    public CPMAModel getCpmaModel(){
        if(cpma == null){
            cpma = new CPMAModel();
        }
        return cpma;
    }

    public double getCreate_time() {
        return create_time;
    }

    public String getExpired_date() {
        return XTextUtil.isEmpty(expired_date,"");
    }

    public int getFeed_count() {
        return feed_count;
    }

    public int getFollower_count() {
        return follower_count;
    }

    public int getFriend_count() {
        return friend_count;
    }

    public String getHanging_mark() {
        return XTextUtil.isEmpty(hanging_mark,"");
    }

    public String getHot_tags() {
        return XTextUtil.isEmpty(hot_tags,"");
    }

    public int getIdentity() {
        return identity;
    }

    public String getIdentity_description() {
        return XTextUtil.isEmpty(identity_description,"");
    }

    /**
     * A fixed Chinese placeholder sentence is passed as the substitute instead of "", so a profile
     * without an introduction still has text to display.
     */
    public String getIntroduce() {
        return XTextUtil.isEmpty(introduce,"这个家伙很懒，什么都没留下");
    }

    public int getLiveRoomCount() {
        return liveRoomCount;
    }

    public LocationModel getLocation() {
        if (location == null){
            location = new LocationModel();
        }
        return location;
    }

    public NoticeModel getNewest_notice() {
        if(newest_notice == null){
            newest_notice = new NoticeModel();
        }
        return newest_notice;
    }

    public String getNickname() {
        return XTextUtil.isEmpty(nickname,"");
    }

    public String getOftenVisitCity() {
        return XTextUtil.isEmpty(oftenVisitCity,"");
    }

    public int getOnlineCourseCount() {
        return onlineCourseCount;
    }

    public String getPhone() {
        return XTextUtil.isEmpty(phone,"");
    }

    public int getPopularity_count() {
        return popularity_count;
    }

    public int getPraised_count() {
        return praised_count;
    }

    public String getRecommend_reason() {
        return XTextUtil.isEmpty(recommend_reason,"");
    }

    public RecruitmentRelatedModel getRecruitment_related() {
        if (recruitment_related == null){
            recruitment_related = new RecruitmentRelatedModel();
        }
        return recruitment_related;
    }

    public int getSalesGroupId() {
        return salesGroupId;
    }

    public int getSalesQualificationAuditStatus() {
        return salesQualificationAuditStatus;
    }

    /**
     * The field is returned as is, with no on-demand creation, so callers must handle null.
     */
    public ShareEntityModel getShareEntity() {
        return shareEntity;
    }

    public int getShare_count() {
        return share_count;
    }

    public ShopAuthenticationStatusModel getShop_authentication_status() {
        if(shop_authentication_status == null){
            shop_authentication_status = new ShopAuthenticationStatusModel();
        }
        return shop_authentication_status;
    }

    public String getTieVerifiedType() {
        return XTextUtil.isEmpty(tie_verified_type,"");
    }

    public int getTopic_count() {
        return topic_count;
    }

    public int getTotal_collect_count() {
        return total_collect_count;
    }

    public int getTotal_post_count() {
        return total_post_count;
    }

    /**
     * The substitute here is "0", not "". Every model with a null uid yields the same getUid
     * result, so all of them compare equal and share one hash code.
     */
    public String getUid() {
        return XTextUtil.isEmpty(uid,"0");
    }

    public String getVerified_desc() {
        return XTextUtil.isEmpty(verified_desc,"");
    }

    public String getVerified_type() {
        return XTextUtil.isEmpty(verified_type,"");
    }

    public PremiumVipPojo getVip() {
        if(vip == null){
            vip = new PremiumVipPojo();
        }
        return vip;
    }

    /**
     * This getter returns the raw nullable value, unlike getWechat_number, which goes through
     * XTextUtil.isEmpty.
     */
    @Nullable
    public String getWechatId() {
        return wechatId;
    }

    public String getWechat_number() {
        return XTextUtil.isEmpty(wechat_number,"");
    }

    public boolean isHasWindow() {
        return hasWindow;
    }

    public boolean isHas_password() {
        return has_password;
    }

    public boolean isHas_resume() {
        return has_resume;
    }

    public boolean isIs_admin() {
        return is_admin;
    }

    public boolean isIs_male() {
        return is_male;
    }

    public boolean isOpened_job_service() {
        return opened_job_service;
    }

    public boolean isShow_talent_entrance() {
        return show_talent_entrance;
    }

    public boolean is_friend() {
        return is_friend;
    }

    public boolean is_teacher() {
        return is_teacher;
    }

    /**
     * Setters store the argument exactly as given, null included. A nested model set to null is
     * recreated empty by its getter on the next call.
     */
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAvatar(ImageCollectionModel avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(double birthday) {
        this.birthday = birthday;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public void setCollect_share_count(int collect_share_count) {
        this.collect_share_count = collect_share_count;
    }

    public void setCollect_topic_count(int collect_topic_count) {
        this.collect_topic_count = collect_topic_count;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public void setCover(ImageCollectionModel cover) {
        this.cover = cover;
    }

    /**
     * This replaces the object that getCpmaModel and the public cpma field both expose.
     */
    public void setCpmaModel(CPMAModel cpma) {
        this.cpma = cpma;
    }

    public void setCreate_time(double create_time) {
        this.create_time = create_time;
    }

    public void setExpired_date(String expired_date) {
        this.expired_date = expired_date;
    }

    public void setFeed_count(int feed_count) {
        this.feed_count = feed_count;
    }

    public void setFollower_count(int follower_count) {
        this.follower_count = follower_count;
    }

    public void setFriend_count(int friend_count) {
        this.friend_count = friend_count;
    }

    public void setHanging_mark(String hanging_mark) {
        this.hanging_mark = hanging_mark;
    }

    public void setHasWindow(boolean hasWindow) {
        this.hasWindow = hasWindow;
    }

    public void setHas_password(boolean has_password) {
        this.has_password = has_password;
    }

    public void setHas_resume(boolean has_resume) {
        this.has_resume = has_resume;
    }

    public void setHot_tags(String hot_tags) {
        this.hot_tags = hot_tags;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setIdentity_description(String identity_description) {
        this.identity_description = identity_description;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIs_admin(boolean is_admin) {
        this.is_admin = is_admin;
    }

    public void setIs_friend(boolean is_friend) {
        this.is_friend = is_friend;
    }

    public void setIs_male(boolean is_male) {
        this.is_male = is_male;
    }

    public void setIs_teacher(boolean is_teacher) {
        this.is_teacher = is_teacher;
    }

    public void setLiveRoomCount(int liveRoomCount) {
        this.liveRoomCount = liveRoomCount;
    }

    public void setLocation(LocationModel location) {
        this.location = location;
    }

    public void setNewest_notice(NoticeModel newest_notice) {
        this.newest_notice = newest_notice;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOftenVisitCity(String oftenVisitCity) {
        this.oftenVisitCity = oftenVisitCity;
    }

    public void setOnlineCourseCount(int onlineCourseCount) {
        this.onlineCourseCount = onlineCourseCount;
    }

    public void setOpened_job_service(boolean opened_job_service) {
        this.opened_job_service = opened_job_service;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPopularity_count(int popularity_count) {
        this.popularity_count = popularity_count;
    }

    public void setPraised_count(int praised_count) {
        this.praised_count = praised_count;
    }

    public void setRecommend_reason(String recommend_reason) {
        this.recommend_reason = recommend_reason;
    }

    public void setRecruitment_related(RecruitmentRelatedModel recruitment_related) {
        this.recruitment_related = recruitment_related;
    }

    public void setSalesGroupId(int salesGroupId) {
        this.salesGroupId = salesGroupId;
    }

    public void setSalesQualificationAuditStatus(int salesQualificationAuditStatus) {
        this.salesQualificationAuditStatus = salesQualificationAuditStatus;
    }

    public void setShareEntity(ShareEntityModel shareEntity) {
        this.shareEntity = shareEntity;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public void setShop_authentication_status(ShopAuthenticationStatusModel shop_authentication_status) {
        this.shop_authentication_status = shop_authentication_status;
    }

    public void setTieVerifiedType(String tie_verified_type) {
        this.tie_verified_type = tie_verified_type;
    }

    public void setTopic_count(int topic_count) {
        this.topic_count = topic_count;
    }

    public void setTotal_collect_count(int total_collect_count) {
        this.total_collect_count = total_collect_count;
    }

    public void setTotal_post_count(int total_post_count) {
        this.total_post_count = total_post_count;
    }

    /**
     * Changing uid changes equals and hashCode. A model already held as a key in a HashSet or
     * HashMap should be removed before this call and re-added after it.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVerified_desc(String verified_desc) {
        this.verified_desc = verified_desc;
    }

    public void setVerified_type(String verified_type) {
        this.verified_type = verified_type;
    }

    public void setVip(PremiumVipPojo vip) {
        this.vip = vip;
    }

    public void setWechatId(@Nullable String wechatId) {
        this.wechatId = wechatId;
    }

    public void setWechat_number(String wechat_number) {
        this.wechat_number = wechat_number;
    }

    /**
     * This is the smallest field selection. It builds on BaseModel's builder a comma-joined list
     * of snake_case keys, matching the alternate names Gson accepts. It appends one avatar entry
     * with a parenthesised qualifier.
     */
    @Override
    public String tofieldSmallSpecialString() {
        return getStringBuilder()
                .append("uid,nickname,phone,wechat_number,opened_job_service,has_resume,hanging_mark,tie_verified_type")
                .append(",")
                .append("avatar.s(180|webp)")
                .toString();
    }

    /**
     * This is the middle-sized selection. It adds verification, friendship, cpma.icon and
     * sales_group_id entries and an avatar.m entry. UserRecommendModel embeds this list under its
     * "user" key.
     */
    @Override
    public String tofieldSpecialString() {
        return getStringBuilder()
                .append("uid,nickname,verified_type,is_friend,wechat_id,verified_desc,friend_count,tie_verified_type")
                .append(",")
                .append("cpma.icon,hanging_mark,sales_group_id")
                .append(",")
                .append("avatar.m(320|webp)")
                .toString();
    }

    /**
     * This is the full selection. Nested models contribute their own lists through
     * tofieldToSpecialString, tofieldToString or tofieldToSmallSpecialString, and getChildFields
     * places each one under the parent key. Editing a nested class's list therefore changes this
     * string too. Every group is separated by an explicit "," append; dropping one would run two
     * groups together.
     */
    @Override
    public String tofieldString() {
        return getStringBuilder()
                .append("uid,is_admin,is_teacher,is_male,nickname,is_friend,introduce,birthday," +
                        "verified_type,verified_desc,tie_verified_type," +
                        "topic_count,follower_count,praised_count,access_token,expired_date," +
                        "share_count,hot_tags,feed_count,hanging_mark,identity_description," +
                        "course_count,online_course_count,live_room_count,wechat_id,sales_group_id,sales_qualification_audit_status," +
                        "has_window,coin_count")
                .append(",")
                .append("avatar.l(480|webp),avatar.s(180|webp)")
                .append(",")
                .append("phone,identity,has_password")
                .append(",")
                .append(getChildFields("location", tofieldToSpecialString(LocationModel.class)))
                .append(",")
                .append(getChildFields("shop_authentication_status", tofieldToSpecialString(ShopAuthenticationStatusModel.class)))
                .append(",")
                .append("friend_count,opened_job_service,has_resume,show_talent_entrance")
                .append(",")
                .append("newest_notice.title")
                .append(",")
                .append(getChildFields("cpma", tofieldToString(CPMAModel.class)))
                .append(",")
                .append(getChildFields("recruitment_related", tofieldToSmallSpecialString(RecruitmentRelatedModel.class)))
                .append(",")
                .append(getChildFields("share_entity", tofieldToString(ShareEntityModel.class)))
                .append(",")
                .append("vip.type,vip.grade,vip.icon,vip.tips.valid_tips,vip.tips.profit_tips")
                .toString();
    }

    /**
     * Android's Parcel finds this public static final field by the name CREATOR to rebuild
     * instances. createFromParcel delegates to the protected Parcel constructor, and newArray only
     * allocates an empty array.
     */
    public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
        public UserModel createFromParcel(Parcel source) {
            return new UserModel(source);
        }
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence of writes here is the wire format. The Parcel constructor must read the same
     * types in the same order. Adding, removing or reordering a field in only one of them shifts
     * every later value into the wrong field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeDouble(this.create_time);
        // Booleans go out as one byte, 1 for true and 0 for false, and are read back with != 0.
        dest.writeByte(this.is_admin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_male ? (byte) 1 : (byte) 0);
        dest.writeString(this.nickname);
        dest.writeString(this.introduce);
        dest.writeDouble(this.birthday);
        // writeParcelable stores the nested object's class name along with its data and accepts
        // null. On reading, the nested class's class loader is needed to resolve it.
        dest.writeParcelable(this.avatar, flags);
        dest.writeString(this.phone);
        dest.writeInt(this.identity);
        dest.writeParcelable(this.location, flags);
        dest.writeInt(this.collect_topic_count);
        dest.writeInt(this.collect_share_count);
        dest.writeInt(this.share_count);
        dest.writeInt(this.topic_count);
        dest.writeInt(this.total_collect_count);
        dest.writeInt(this.total_post_count);
        dest.writeByte(this.has_password ? (byte) 1 : (byte) 0);
        dest.writeString(this.verified_type);
        dest.writeString(this.verified_desc);
        dest.writeString(this.tie_verified_type);
        dest.writeInt(this.follower_count);
        dest.writeInt(this.praised_count);
        dest.writeByte(this.is_friend ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.shop_authentication_status, flags);
        dest.writeString(this.access_token);
        dest.writeString(this.expired_date);
        dest.writeString(this.recommend_reason);
        dest.writeInt(this.popularity_count);
        dest.writeInt(this.friend_count);
        dest.writeByte(this.is_teacher ? (byte) 1 : (byte) 0);
        dest.writeByte(this.opened_job_service ? (byte) 1 : (byte) 0);
        dest.writeByte(this.has_resume ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.cover, flags);
        dest.writeParcelable(this.cpma, flags);
        dest.writeString(this.hot_tags);
        dest.writeString(this.wechat_number);
        // These three models are embedded with Java serialization inside the parcel:
        // newest_notice, recruitment_related and shareEntity. Their runtime classes must be
        // Serializable, and the constructor casts them back.
        dest.writeSerializable(this.newest_notice);
        dest.writeInt(this.feed_count);
        dest.writeSerializable(this.recruitment_related);
        dest.writeInt(this.courseCount);
        dest.writeInt(this.onlineCourseCount);
        dest.writeInt(this.liveRoomCount);
        dest.writeSerializable(this.shareEntity);
        dest.writeString(this.wechatId);
        dest.writeInt(this.salesGroupId);
        dest.writeInt(this.salesQualificationAuditStatus);
        dest.writeByte(this.hasWindow? (byte) 1 : (byte) 0);
        // show_talent_entrance, oftenVisitCity and vip are not written. A copy rebuilt from this
        // parcel has false, null and null for them, and getVip then creates an empty vip.
        dest.writeInt(this.coinCount);

    }

    /**
     * This mirrors writeToParcel read for read. Each readString, readInt, readDouble, readByte,
     * readParcelable and readSerializable consumes exactly what the matching write produced.
     */
    protected UserModel(Parcel in) {
        this.uid = in.readString();
        this.create_time = in.readDouble();
        this.is_admin = in.readByte() != 0;
        this.is_male = in.readByte() != 0;
        this.nickname = in.readString();
        this.introduce = in.readString();
        this.birthday = in.readDouble();
        // Passing ImageCollectionModel's class loader lets Parcel resolve the nested class; the
        // default loader may not see app classes.
        this.avatar = in.readParcelable(ImageCollectionModel.class.getClassLoader());
        this.phone = in.readString();
        this.identity = in.readInt();
        this.location = in.readParcelable(LocationModel.class.getClassLoader());
        this.collect_topic_count = in.readInt();
        this.collect_share_count = in.readInt();
        this.share_count = in.readInt();
        this.topic_count = in.readInt();
        this.total_collect_count = in.readInt();
        this.total_post_count = in.readInt();
        this.has_password = in.readByte() != 0;
        this.verified_type = in.readString();
        this.verified_desc = in.readString();
        this.tie_verified_type = in.readString();
        this.follower_count = in.readInt();
        this.praised_count = in.readInt();
        this.is_friend = in.readByte() != 0;
        this.shop_authentication_status = in.readParcelable(ShopAuthenticationStatusModel.class.getClassLoader());
        this.access_token = in.readString();
        this.expired_date = in.readString();
        this.recommend_reason = in.readString();
        this.popularity_count = in.readInt();
        this.friend_count = in.readInt();
        this.is_teacher = in.readByte() != 0;
        this.opened_job_service = in.readByte() != 0;
        this.has_resume = in.readByte() != 0;
        this.cover = in.readParcelable(ImageCollectionModel.class.getClassLoader());
        this.cpma = in.readParcelable(CPMAModel.class.getClassLoader());
        this.hot_tags = in.readString();
        this.wechat_number = in.readString();
        // The cast follows readSerializable. If the order has drifted from writeToParcel, this is
        // typically where a ClassCastException appears.
        this.newest_notice = (NoticeModel) in.readSerializable();
        this.feed_count = in.readInt();
        this.recruitment_related = (RecruitmentRelatedModel) in.readSerializable();
        this.courseCount = in.readInt();
        this.onlineCourseCount = in.readInt();
        this.liveRoomCount = in.readInt();
        this.shareEntity = (ShareEntityModel) in.readSerializable();
        this.wechatId = in.readString();
        this.salesGroupId = in.readInt();
        this.salesQualificationAuditStatus = in.readInt();
        this.hasWindow = in.readByte() != 0;
        this.coinCount = in.readInt();
    }
}
