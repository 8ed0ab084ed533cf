/*
 * Carries one live lesson as Gson reads it: teacher, images, notices, purchase and progress state,
 * room id, playback, learning-map catalog, share entity, counters, tags and related courses.
 * String getters mostly apply an empty-string fallback through XTextUtil.isEmpty. List and object
 * getters create an empty instance on first call and store it, so later calls return that same
 * instance and changes made through it stay on this model. Getters such as those for teacher,
 * cover, consult_app_route, record_title and free_video return the raw field and can yield null.
 */
package com.cytevan.core.business_center.models.education;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.NoticeModel;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.community.VideoInfoModel;
import com.cytevan.core.business_center.models.community.VideoModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveLessonModel extends BaseModel implements Serializable {
    /**
     * The id is a String here, while catalog entries use an int id; getId applies the empty-string
     * fallback.
     */
    String id;
    String title;
    int attendance_count;
    /**
     * No relation to attendance_count is enforced; the two are independent ints.
     */
    int limited_count;
    TeacherModel teacher;
    String target;
    List<ImageCollectionModel> content_images;
    String content_text;
    List<ImageCollectionModel> preview_images;
    List<NoticeModel> notices;
    /**
     * A plain boolean, so it is false until set.
     */
    boolean bought;
    /**
     * Gson writes this under room_id and, when reading, accepts either room_id or roomId.
     */
    @SerializedName(alternate = "roomId", value = "room_id")
    String room_id;
    //上课状态
    int status;
    VideoInfoModel playback;
    @Deprecated
    String lesson_time;
    /**
     * The price is kept as text and returned with the empty-string fallback; nothing here parses
     * it as a number.
     */
    String sale_price;
    /*上课时间毫秒数*/
    @Deprecated
    long start_time;
    /**
     * Same pattern as room_id: diamond_coins is the primary key and diamondCoins an accepted
     * alternate on input.
     */
    @SerializedName(alternate = "diamondCoins", value = "diamond_coins")
    int diamond_coins;
    //推荐流派
    SchoolModel recommend_school;
    //直播间学习地图
    List<LiveLessonCatalogModel> catalogs;

    //分享实体
    ShareEntityModel sns_share_entity;

    /**
     * These counters are 0 until set. image_count has a getter but no setter, so only
     * deserialization or direct field access from this package changes it.
     */
    int lesson_count;
    int image_count;
    int video_count;
    int live_count;

    //已购买课程
    int play_back_count;
    int new_comment_count;
    //作业总条数
    int comment_count;
    //最近上课时间 时间戳
    long recently_lesson_time;

    /**
     * show_tags is the primary key and showTags the alternate.
     */
    @SerializedName(alternate = "showTags", value = "show_tags")
    List<String> show_tags;

    //答疑目标地址
    String consult_app_route;

    //我的课程进度
    private float percent;
    //正在学习的章节，无则为空
    private String record_title;

    /**
     * The order is reversed from the other annotated fields: appRoute is the primary key and
     * app_route the alternate. The field starts as an empty string on construction, but
     * getAppRoute returns it unguarded, so setAppRoute(null) makes it return null.
     */
    @SerializedName(alternate = "app_route", value = "appRoute")
    private String appRoute = "";

    /**
     * free_video is the primary key and freeVideo the alternate; getFree_video returns the raw
     * field, null when absent.
     */
    @SerializedName(alternate = "freeVideo", value = "free_video")
    private VideoModel free_video;

    //课程相关课程
    List<CoursesModel> related_courses;

    //作业说明
    String assignment_description;



    /**
     * Applies the empty-string fallback, so callers get no null from the raw field.
     */
    public String getAssignment_description() {
        return XTextUtil.isEmpty(assignment_description, "");
    }

    public String getAppRoute() {
        return appRoute;
    }

    public void setAppRoute(String appRoute) {
        this.appRoute = appRoute;
    }

    public int getAttendance_count() {
        return attendance_count;
    }

    public void setAttendance_count(int attendance_count) {
        this.attendance_count = attendance_count;
    }

    /**
     * A null catalogs list is replaced by an empty ArrayList that is kept in the field. The result
     * is therefore never null, and entries a caller adds stay on this model.
     */
    public List<LiveLessonCatalogModel> getCatalogs() {
        if (catalogs == null) {
            catalogs = new ArrayList<>();
        }
        return catalogs;
    }

    public void setCatalogs(List<LiveLessonCatalogModel> catalogs) {
        this.catalogs = catalogs;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public boolean isBought() {
        return bought;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    /**
     * The same store-on-first-call pattern as getCatalogs; the other list getters below follow it
     * too.
     */
    public List<ImageCollectionModel> getContent_images() {
        if (content_images == null) {
            content_images = new ArrayList<>();
        }
        return content_images;
    }

    public void setContent_images(List<ImageCollectionModel> content_images) {
        this.content_images = content_images;
    }

    public String getContent_text() {

        return XTextUtil.isEmpty(content_text, "");
    }

    public void setContent_text(String content_text) {
        this.content_text = content_text;
    }

    public int getDiamond_coins() {
        return diamond_coins;
    }

    public void setDiamond_coins(int diamond_coins) {
        this.diamond_coins = diamond_coins;
    }

    public String getId() {

        return XTextUtil.isEmpty(id, "");
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * introduce_images is declared further down, after this accessor pair, and toString leaves it
     * out.
     */
    public List<ImageCollectionModel> getIntroduce_images() {
        if (introduce_images == null) {
            introduce_images = new ArrayList<>();
        }
        return introduce_images;
    }

    public void setIntroduce_images(List<ImageCollectionModel> introduce_images) {
        this.introduce_images = introduce_images;
    }

    List<ImageCollectionModel> introduce_images;

    public int getLesson_count() {
        return lesson_count;
    }

    public void setLesson_count(int lesson_count) {
        this.lesson_count = lesson_count;
    }

    @Deprecated
    public String getLesson_time() {
        return XTextUtil.isEmpty(lesson_time, "");
    }

    @Deprecated
    public void setLesson_time(String lesson_time) {
        this.lesson_time = lesson_time;
    }

    public int getLimited_count() {
        return limited_count;
    }

    public void setLimited_count(int limited_count) {
        this.limited_count = limited_count;
    }

    public List<NoticeModel> getNotices() {
        if (notices == null) {
            notices = new ArrayList<>();
        }
        return notices;
    }

    public void setNotices(List<NoticeModel> notices) {
        this.notices = notices;
    }

    public int getPlay_back_count() {
        return play_back_count;
    }

    public void setPlay_back_count(int play_back_count) {
        this.play_back_count = play_back_count;
    }

    /**
     * When playback is null, a new VideoInfoModel is created and kept, so callers get an object
     * even when the lesson has no playback data.
     */
    public VideoInfoModel getPlayback() {
        if (playback == null) {
            playback = new VideoInfoModel();
        }
        return playback;
    }

    public void setPlayback(VideoInfoModel playback) {
        this.playback = playback;
    }

    public List<ImageCollectionModel> getPreview_images() {
        if (preview_images == null) {
            preview_images = new ArrayList<>();
        }
        return preview_images;
    }

    public void setPreview_images(List<ImageCollectionModel> preview_images) {
        this.preview_images = preview_images;
    }

    public String getRoom_id() {
        return XTextUtil.isEmpty(room_id, "");
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getImage_count() {
        return image_count;
    }

    public int getVideo_count() {
        return video_count;
    }

    public void setVideo_count(int video_count) {
        this.video_count = video_count;
    }

    /**
     * Deprecated accessor for the millisecond start time; it returns the raw long, which is 0 when
     * never set.
     */
    @Deprecated
    public long getStart_time() {
        return start_time;
    }

    @Deprecated
    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public String getSale_price() {
        return XTextUtil.isEmpty(sale_price, "");
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getTitle() {

        return XTextUtil.isEmpty(title, "");
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLive_count() {
        return live_count;
    }

    public void setLive_count(int live_count) {
        this.live_count = live_count;
    }

    /**
     * Returns the raw teacher, null when none was set; unlike playback, no default object is
     * created.
     */
    public TeacherModel getTeacher() {
        return teacher;
    }

    public void setTeacher(TeacherModel teacher) {
        this.teacher = teacher;
    }

    public String getTarget() {

        return XTextUtil.isEmpty(target, "");
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * Like teacher, cover is returned without a null guard; the field is declared just below its
     * accessors.
     */
    public ImageCollectionModel getCover() {
        return cover;
    }

    public void setCover(ImageCollectionModel cover) {
        this.cover = cover;
    }

    ImageCollectionModel cover;

    public SchoolModel getRecommend_school() {
        return recommend_school;
    }

    public void setRecommend_school(SchoolModel recommend_school) {
        this.recommend_school = recommend_school;
    }

    public int getNew_comment_count() {
        return new_comment_count;
    }

    public void setNew_comment_count(int new_comment_count) {
        this.new_comment_count = new_comment_count;
    }

    public long getRecently_lesson_time() {
        return recently_lesson_time;
    }

    public void setRecently_lesson_time(long recently_lesson_time) {
        this.recently_lesson_time = recently_lesson_time;
    }

    /**
     * Same lazy pattern as getPlayback: a null share entity is replaced with a new
     * ShareEntityModel that stays on this model.
     */
    public ShareEntityModel getSns_share_entity() {
        if (sns_share_entity == null) {
            sns_share_entity = new ShareEntityModel();
        }
        return sns_share_entity;
    }

    public void setSns_share_entity(ShareEntityModel sns_share_entity) {
        this.sns_share_entity = sns_share_entity;
    }

    /**
     * Unlike getTarget or getTitle, no empty-string fallback is applied, so this can return null.
     */
    public String getConsult_app_route() {
        return consult_app_route;
    }

    public void setConsult_app_route(String consult_app_route) {
        this.consult_app_route = consult_app_route;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    /**
     * Per the field comment, this is null when nothing is being studied; the getter passes that
     * null through unchanged.
     */
    public String getRecord_title() {
        return record_title;
    }

    public void setRecord_title(String record_title) {
        this.record_title = record_title;
    }

    public List<String> getShow_tags() {
        if (show_tags == null) {
            show_tags = new ArrayList<>();
        }
        return show_tags;
    }

    public void setShow_tags(List<String> show_tags) {
        this.show_tags = show_tags;
    }

    public VideoModel getFree_video() {
        return free_video;
    }

    public void setFree_video(VideoModel free_video) {
        this.free_video = free_video;
    }

    /**
     * Uses the same lazy empty-list pattern as the other list getters.
     */
    public List<CoursesModel> getRelated_courses() {
        if(related_courses == null){
            related_courses = new ArrayList<>();
        }
        return related_courses;
    }

    public void setRelated_courses(List<CoursesModel> related_courses) {
        this.related_courses = related_courses;
    }

    /**
     * Both BaseModel field-string hooks return null here.
     */
    @Override
    public String tofieldString() {
        return null;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    /**
     * Builds the text from the fields directly, not from the getters, so null strings and lists
     * print as null and no lazy defaults get created. It leaves out cover, introduce_images,
     * show_tags, percent, record_title, free_video, related_courses and assignment_description.
     */
    @Override
    public String toString() {
        return "LiveLessonModel{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", attendance_count=" + attendance_count +
                ", limited_count=" + limited_count +
                ", teacher=" + teacher +
                ", target='" + target + '\'' +
                ", content_images=" + content_images +
                ", content_text='" + content_text + '\'' +
                ", preview_images=" + preview_images +
                ", notices=" + notices +
                ", bought=" + bought +
                ", status=" + status +
                ", room_id='" + room_id + '\'' +
                ", playback=" + playback +
                ", lesson_time='" + lesson_time + '\'' +
                ", sale_price=" + sale_price +
                ", start_time=" + start_time +
                ", diamond_coins=" + diamond_coins +
                ", recommend_school=" + recommend_school +
                ", catalogs=" + catalogs +
                ", sns_share_entity=" + sns_share_entity +
                ", lesson_count=" + lesson_count +
                ", image_count=" + image_count +
                ", video_count=" + video_count +
                ", live_count=" + live_count +
                ", play_back_count=" + play_back_count +
                ", new_comment_count=" + new_comment_count +
                ", comment_count=" + comment_count +
                ", recently_lesson_time=" + recently_lesson_time +
                ", consult_app_route='" + consult_app_route + '\'' +
                ", appRoute='" + appRoute + '\'' +
                '}';
    }
}
