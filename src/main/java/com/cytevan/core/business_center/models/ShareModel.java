/*
 * Holds one share post as read from a JSON response, together with its author, cover, tags,
 * counters, the current viewer's flags and lists of related courses and shares. Most getters for
 * nested objects and lists never return null: on first read they create an empty instance and
 * store it in the field, so later reads and writes reach that same object. String getters pass
 * their field through XTextUtil.isEmpty with an empty-string default. tofieldString and
 * tofieldSpecialString build comma-separated field lists for a full and a reduced view, and take
 * the nested field lists from the child models' own field methods.
 */
package com.cytevan.core.business_center.models;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.model.pojo.GuideBoxPojo;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.community.ReferenceModel;
import com.cytevan.core.business_center.models.job.RecruitmentRelatedModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareModel extends BaseModel {
    /**
     * Gson fills this from either the key guideBox or guide_box. It is the one nested object here
     * with no lazy default, so getGuideBox may return null and callers must check.
     */
    @SerializedName(value = "guideBox", alternate = "guide_box")
    @Nullable
    private GuideBoxPojo guideBox;
    /**
     * Public, like corresponding_course, similar_courses, reference and video_url below. Code that
     * reads these fields directly can still see null, because only the getters substitute an empty
     * value.
     */
    public BannerModel activity_banner;

    /**
     * Creates and keeps an empty BannerModel when none was set, so this getter also fills the
     * field as a side effect.
     */
    public BannerModel getActivity_banner() {
        if (activity_banner == null)
            activity_banner = new BannerModel();
        return activity_banner;
    }

    public void setActivity_banner(BannerModel activity_banner) {
        this.activity_banner = activity_banner;
    }

    public CourseModel corresponding_course;
    private boolean is_home_recommend;
    private String content;
    private int collect_count;
    private int comment_count;
    /**
     * Kept as a double here, whereas SystemMessageModel stores its create_time as a long.
     */
    private double create_time;
    private String share_id;
    private UserModel user;
    private ImageCollectionModel cover;
    private ShareEntityModel sns_share_entity;
    private List<UserModel> collect_users;
    private List<TagModel> tags;
    public List<CourseModel> similar_courses;
    /**
     * Nests the same type, so each entry is a full ShareModel, though tofieldString asks only for
     * share_id, cover and user on these entries.
     */
    private List<ShareModel> similar_shares;
    private boolean collected;
    private int recommend_goods_count;
    private boolean course_wanted;
    private int course_status;
    private int course_wants_count;
    private boolean is_owner;
    public ReferenceModel reference;
    public String video_url;

    @Nullable
    public GuideBoxPojo getGuideBox() {
        return guideBox;
    }

    public void setGuideBox(@Nullable GuideBoxPojo guideBox) {
        this.guideBox = guideBox;
    }

    public boolean isHome_recommend() {
        return is_home_recommend;
    }

    public void setIs_home_recommend(boolean is_home_recommend) {
        this.is_home_recommend = is_home_recommend;
    }

    public int getRecommend_goods_count() {
        return recommend_goods_count;
    }

    public void setRecommend_goods_count(int recommend_goods_count) {
        this.recommend_goods_count = recommend_goods_count;
    }

    public CourseModel getCorresponding_course() {
        if (corresponding_course == null)
            corresponding_course = new CourseModel();
        return corresponding_course;
    }

    public void setCorresponding_course(CourseModel corresponding_course) {
        this.corresponding_course = corresponding_course;
    }

    public ReferenceModel getReference() {
        if (reference == null)
            reference = new ReferenceModel();
        return reference;
    }

    public void setReference(ReferenceModel reference) {
        this.reference = reference;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * Routes the raw URL through XTextUtil.isEmpty with an empty-string default. The setter stores
     * whatever it is given, null included.
     */
    public String getVideo_url() {
        return XTextUtil.isEmpty(video_url, "");
    }

    public int getCourse_status() {
        return course_status;
    }

    public int getCourse_wants_count() {
        return course_wants_count;
    }

    public boolean is_owner() {
        return is_owner;
    }

    public void setCourse_status(int course_status) {
        this.course_status = course_status;
    }

    public void setCourse_wants_count(int course_wants_count) {
        this.course_wants_count = course_wants_count;
    }

    public void setIs_owner(boolean is_owner) {
        this.is_owner = is_owner;
    }

    public boolean isCourse_wanted() {
        return course_wanted;
    }

    public void setCourse_wanted(boolean course_wanted) {
        this.course_wanted = course_wanted;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to the result changes this model. A
     * new empty ArrayList is stored when the field is null.
     */
    public List<CourseModel> getSimilar_courses() {
        if (similar_courses == null)
            similar_courses = new ArrayList<>();
        return similar_courses;
    }

    public void setSimilar_courses(List<CourseModel> similar_courses) {
        this.similar_courses = similar_courses;
    }

    public List<ShareModel> getSimilar_shares() {
        if (similar_shares == null)
            similar_shares = new ArrayList<>();
        return similar_shares;
    }

    public void setSimilar_shares(List<ShareModel> similar_shares) {
        this.similar_shares = similar_shares;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public int getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(int collect_count) {
        this.collect_count = collect_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getContent() {
        return XTextUtil.isEmpty(content, "");
    }

    public double getCreate_time() {
        return create_time;
    }

    public void setCreate_time(double create_time) {
        this.create_time = create_time;
    }

    public String getShare_id() {
        return XTextUtil.isEmpty(share_id, "");
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }

    /**
     * Like the other lazy getters, a share with no user in the response yields a blank UserModel
     * rather than null.
     */
    public UserModel getUser() {
        if (user == null)
            user = new UserModel();
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public ImageCollectionModel getCover() {
        if (cover == null)
            cover = new ImageCollectionModel();
        return cover;
    }

    public void setCover(ImageCollectionModel cover) {
        this.cover = cover;
    }

    public List<UserModel> getCollect_users() {
        if (collect_users == null)
            collect_users = new ArrayList<>();
        return collect_users;
    }

    public void setCollect_users(List<UserModel> collect_users) {
        this.collect_users = collect_users;
    }

    public List<TagModel> getTags() {
        if (tags == null)
            tags = new ArrayList<>();
        return tags;
    }

    public void setTags(List<TagModel> tags) {
        this.tags = tags;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ShareEntityModel getSns_share_entity() {
        if (sns_share_entity == null)
            sns_share_entity = new ShareEntityModel();
        return sns_share_entity;
    }

    public void setSns_share_entity(ShareEntityModel sns_share_entity) {
        this.sns_share_entity = sns_share_entity;
    }

    /**
     * Joins the field names for the full share view with commas. Nested objects go through
     * getChildFields, with either a literal list or the child class's list from tofieldToString,
     * tofieldToSpecialString or tofieldToSmallSpecialString.
     */
    @Override
    public String tofieldString() {
        // The author fields are collected first so that the recruitment_related child list, taken
        // from RecruitmentRelatedModel's small special list, can be appended inside the user
        // block.
        String user_fields = "is_friend,wechat_id,uid,nickname,hanging_mark,verified_type,cpma.icon,avatar.m(200|webp),opened_job_service,has_resume,"
                + getChildFields("recruitment_related", tofieldToSmallSpecialString(RecruitmentRelatedModel.class));
        // Every segment is followed by a comma except the last one, guide_box. A new segment
        // therefore needs its own separator so that neighbouring names are not run together.
        return getStringBuilder()
                .append("share_id,is_home_recommend,content,collect_count,comment_count,create_time,video_url,recommend_goods_count").append(",")
                .append(getChildFields("corresponding_course", "course_id,view_count,front_cover.m(360|webp),title")).append(",")
                .append("course_status,course_wants_count,course_wanted,is_owner,collected,collect_count").append(",")
                .append("tags[].name").append(",")
                .append(getChildFields("user", user_fields)).append(",")
                .append(getChildFields("cover", tofieldToString(ImageCollectionModel.class))).append(",")
                .append(getChildFields("collect_users[]", "uid,verified_type,avatar.m(200|webp)")).append(",")
                .append(getChildFields("similar_courses[]", "course_id,view_count,front_cover.m(360|webp),title")).append(",")
                .append(getChildFields("similar_shares[]", "share_id,cover.m(240|webp)")).append(",")
                .append(getChildFields("similar_shares[].user", tofieldToSpecialString(UserModel.class))).append(",")
                .append(getChildFields("sns_share_entity", tofieldToSpecialString(ShareEntityModel.class))).append(",")
                .append(getChildFields("reference", tofieldToSpecialString(ReferenceModel.class))).append(",")
                .append(getChildFields("activity_banner", tofieldToSpecialString(BannerModel.class))).append(",")
                .append(getChildFields("guide_box", "position,title,icon,background,app_route,description,tips"))
                .toString();
    }

    /**
     * Reduced list: identifiers, collection state, the video URL, the cover's special fields and a
     * short set of author fields. It has no counters, tags or related items.
     */
    @Override
    public String tofieldSpecialString() {
        return getStringBuilder()
                .append("share_id,collected,collect_count,video_url").append(",")
                .append(getChildFields("cover", tofieldToSpecialString(ImageCollectionModel.class))).append(",")
                .append(getChildFields("user", "is_friend,uid,nickname,verified_type,avatar.m(200|webp)"))
                .toString();
    }
}
