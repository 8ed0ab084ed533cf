/*
 * Course post filled from a server response by Gson, extending PostModel with counts, flags,
 * nested videos, teacher, share entity, homework and related course lists. Several getters create
 * and store an empty object or list on first read. getUserHomework, getTeacher,
 * getRelated_courses, getSns_share_entity, getRecord_title and getUserPayTimeDescription can
 * return null. tofieldString and tofieldSpecialString build this course's comma-separated field
 * selectors from its own names, each nested model's selectors prefixed through getChildFields, and
 * the inherited togerenalfieldString.
 */
package com.cytevan.core.business_center.models.community;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.education.CoursesModel;
import com.cytevan.core.business_center.models.education.TeacherModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseModel extends PostModel {
    /**
     * Requested with ShareEntityModel's special field string rather than its full one.
     */
    private ShareEntityModel sns_share_entity;
    /**
     * Only group.group_id is requested for the group; getGroup returns a new GroupModel when none
     * was parsed.
     */
    private GroupModel group;
    private boolean collected;
    private float percent;
    private boolean praised;
    private List<UserModel> praise_users;
    private boolean is_expand;
    private int paid_count;
    private int uv;
    /**
     * Gson reads praiseCount or praise_count into this field and writes praiseCount, while the
     * field string asks for praise_count.
     */
    @SerializedName(value = "praiseCount", alternate = "praise_count")
    private int praise_count;
    /**
     * May stay null, because its getter has no fallback.
     */
    List<HomeworkModel> user_homework;
    int user_latest_homework_time;
    String user_pay_time_description;
    private int good_homework_count;
    @SerializedName(value = "collectCount", alternate = "collect_count")
    private int collect_count;
    private String record_title;
    private String content_url;
    private List<CoursesModel> related_courses;
    /**
     * Uses the same dual naming as praise_count: isFree or is_free is read, and tofieldString
     * requests is_free.
     */
    @SerializedName(value = "isFree", alternate = "is_free")
    boolean is_free;
    @SerializedName(value = "diamondCoins", alternate = "diamond_coins")
    int diamond_coins;

    public int getCollect_count() {
        return collect_count;
    }

    public String getContent_url() {
        return XTextUtil.isEmpty(content_url,"");
    }

    /**
     * Not part of either field string; it is only read and written through isDummyAd and
     * setDummyAd.
     */
    private boolean isDummyAd;

    public String getSale_price() {
        return XTextUtil.isEmpty(sale_price,"");
    }

    String sale_price;

    /**
     * This field is public as well as lazily filled by getRecommend_courses, so code that reads it
     * directly can still see null.
     */
    @Nullable
    public List<CourseModel> recommend_courses;

    private List<ReferenceModel> references;
    /**
     * Requested through TeacherModel's special field string; getTeacher has no null fallback.
     */
    private TeacherModel teacher;
    /**
     * Public; getVideo replaces null with a new VideoModel and stores it, so later direct reads
     * see that same instance.
     */
    @Nullable
    public VideoModel video;

    @Nullable
    public List<VideoInfoModel> title_videos;
    @Nullable
    public VideoModel paid_video;
    /**
     * Filled from the good_homeworks key and requested with HomeworkModel's special string;
     * getGoodHomeworks and setGoodHomeworks are its accessors.
     */
    List<HomeworkModel> good_homeworks;

    @Nullable
    public List<CourseTagModel> course_tags;

    public int getGood_homework_count() {
        return good_homework_count;
    }

    public int getDiamond_coins() {
        return diamond_coins;
    }

    /**
     * Creates and stores an empty VideoModel on first read, as getVideo, getGroup and several list
     * getters do.
     */
    public VideoModel getPaid_video() {
        if (paid_video == null){
            paid_video = new VideoModel();
        }
        return paid_video;
    }

    public List<ReferenceModel> getReferences() {
        if (references == null) {
            references = new ArrayList<>();
        }
        return references;
    }

    public float getPercent() {
        return percent;
    }

    public List<HomeworkModel> getGoodHomeworks() {
        if (good_homeworks == null) {
            good_homeworks = new ArrayList<>();
        }
        return good_homeworks;
    }

    public List<HomeworkModel> getUserHomework() {
        return user_homework;
    }

    public int getUserLatestHomeworkTime() {
        return user_latest_homework_time;
    }

    public String getUserPayTimeDescription() {
        return user_pay_time_description;
    }

    public List<VideoInfoModel> getTitle_videos() {
        // When the field is null, returns a fresh empty list without storing it, so items added to
        // that list are not kept on the model.
        return title_videos == null ? new ArrayList<>() : title_videos;
    }

    public VideoModel getVideo() {
        if (video == null) {
            video = new VideoModel();
        }
        return video;
    }

    public TeacherModel getTeacher() {
        return teacher;
    }

    public List<CoursesModel> getRelated_courses() {
        return related_courses;
    }

    public List<CourseModel> getRecommend_courses() {
        if (recommend_courses == null) {
            recommend_courses = new ArrayList<>();
        }
        return recommend_courses;
    }

    public GroupModel getGroup() {
        if (group == null) {
            group = new GroupModel();
        }
        return group;
    }

    public int getPaid_count() {
        return paid_count;
    }

    public List<UserModel> getPraise_users() {
        if (praise_users == null) {
            praise_users = new ArrayList<>();
        }
        return praise_users;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public String getRecord_title() {
        return record_title;
    }

    public ShareEntityModel getSns_share_entity() {
        return sns_share_entity;
    }

    public boolean isCollected() {
        return collected;
    }

    public boolean isDummyAd() {
        return isDummyAd;
    }

    public boolean isPraised() {
        return praised;
    }

    public boolean is_expand() {
        return is_expand;
    }

    public int getUv() {
        return uv;
    }

    public boolean is_free() {
        return is_free;
    }

    public List<CourseTagModel> getCourse_tags() {
        if (course_tags == null) {
            course_tags = new ArrayList<>();
        }
        return course_tags;
    }

    public void setCollect_count(int collect_count) {
        this.collect_count = collect_count;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setContenturl(String content_url) {
        this.content_url = content_url;
    }

    public void setCourse_tags(@Nullable List<CourseTagModel> course_tags) {
        this.course_tags = course_tags;
    }

    public void setDiamond_coins(int diamond_coins) {
        this.diamond_coins = diamond_coins;
    }

    public void setDummyAd(boolean dummyAd) {
        isDummyAd = dummyAd;
    }

    public void setGoodHomeworks(List<HomeworkModel> good_homeworks) {
        this.good_homeworks = good_homeworks;
    }

    public void setGood_homework_count(int good_homework_count) {
        this.good_homework_count = good_homework_count;
    }

    public void setGroup(GroupModel group) {
        this.group = group;
    }

    public void setIs_expand(boolean is_expand) {
        this.is_expand = is_expand;
    }

    public void setIs_free(boolean is_free) {
        this.is_free = is_free;
    }

    public void setPaid_count(int paid_count) {
        this.paid_count = paid_count;
    }

    public void setPaid_video(VideoModel paid_video) {
        this.paid_video = paid_video;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public void setPraise_users(List<UserModel> praise_users) {
        this.praise_users = praise_users;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public void setRecommend_courses(@Nullable List<CourseModel> recommend_courses) {
        this.recommend_courses = recommend_courses;
    }

    public void setRecord_title(String record_title) {
        this.record_title = record_title;
    }

    public void setReferences(List<ReferenceModel> references) {
        this.references = references;
    }

    public void setRelated_courses(List<CoursesModel> related_courses) {
        // Turns null into an empty list. A model that never had this setter called still returns
        // null from getRelated_courses.
        if (related_courses==null){
            this.related_courses = new ArrayList<>();
        } else {
            this.related_courses = related_courses;
        }
    }

    public void setSns_share_entity(ShareEntityModel sns_share_entity) {
        this.sns_share_entity = sns_share_entity;
    }

    public void setTeacher(TeacherModel teacher) {
        this.teacher = teacher;
    }

    public void setUv(int uv) {
        this.uv = uv;
    }

    public void setVideo(VideoModel video) {
        this.video = video;
    }

    @Override
    public String tofieldSpecialString() {
        // Requests only course_id plus the inherited general fields. For example, if
        // togerenalfieldString() returned "a", the result would be "course_id,a".
        return getStringBuilder()
                .append("course_id")
                .append(",")
                .append(togerenalfieldString())
                .toString();
    }

    /**
     * Starts with the course's own keys, then adds one block per nested model, then percent and
     * the inherited general fields. For example, if VideoModel.tofieldString() returned "a,b", the
     * video block would read "video.a,video.b" and the paid_video block
     * "paid_video.a,paid_video.b". recommend_courses is listed bare, because expanding it with
     * tofieldToString(CourseModel.class) would call this method again without end.
     */
    @Override
    public String tofieldString() {
        // Each call makes one throwaway instance by reflection per expanded nested model, eight in
        // all, since VideoModel is built twice. Any of them that is not a BaseModel or lacks a
        // no-argument constructor shrinks to a bare prefix such as "teacher.".
        return getStringBuilder()
                .append("course_id" +//id
                        ",collect_count" +//收藏数量
                        ",group.group_id" +//所属小组
                        ",comment_count" +//评论数量
                        ",view_count" +//浏览数量
                        ",good_homework_count" +//优秀作业数量
                        ",content_url" +//内容地址
                        ",collected" +//是否被收藏
                        ",praised" +//是否被点赞
                        ",praise_count" +//点赞数量
                        ",is_expand" +
                        ",diamond_coins" +
                        ",sale_price" +//收费价格
                        ",is_free" +//是否免费
                        ",recommend_courses"//推荐课程
                )
                .append(",")
                .append(getChildFields("sns_share_entity",
                        tofieldToSpecialString(ShareEntityModel.class)))
                .append(",")
                .append(getChildFields("references[]",
                        tofieldToString(ReferenceModel.class)))
                .append(",")
                .append(getChildFields("good_homeworks[]",
                        tofieldToSpecialString(HomeworkModel.class)))
                .append(",")
                .append(getChildFields("video",
                        tofieldToString(VideoModel.class)))
                .append(",")
                .append(getChildFields("paid_video",
                        tofieldToString(VideoModel.class)))
                .append(",")
                .append(getChildFields("title_videos[]",
                        tofieldToString(VideoInfoModel.class)))
                .append(",")
                .append(getChildFields("teacher",
                        tofieldToSpecialString(TeacherModel.class)))
                .append(",")
                .append(getChildFields("related_courses[]",
                        tofieldToString(CoursesModel.class)))
                .append(",percent").append(",")
                .append(togerenalfieldString())
                .toString();
    }
}
