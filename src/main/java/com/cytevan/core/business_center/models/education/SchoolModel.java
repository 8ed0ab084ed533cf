/*
 * Holds one school record as a serializable BaseModel: texts, cover and icon images, tags, image
 * lists, location, teachers, lessons, an intro video, a share entity, hot and signed flags, a mode
 * number and a view count. Every String getter passes its field through XTextUtil.isEmpty with an
 * empty-string fallback. Each list getter, and the icon and location getters, create and store an
 * empty instance on first read, so later reads share that instance. The two overrides assemble
 * comma-separated field lists from nested child models and plain field names, and differ in which
 * children they include.
 */
package com.cytevan.core.business_center.models.education;

import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.LocationModel;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.community.VideoModel;
import com.cytevan.core.business_center.models.mall.ImageTagModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SchoolModel extends BaseModel implements Serializable {

    /**
     * getCover hands this back as stored, so it can be null if never set, even though setCover
     * never stores null.
     */
    private ImageCollectionModel cover;
    private String id;
    private String name;
    private String content;                                             /* 字段 content 介绍 string */
    private String introduce;                                           /* 字段 introduce 简介 string */
    private String phone;                                               /* 字段 phone 联系电话 string */
    private ImageCollectionModel icon;
    private List<ImageTagModel> tags;                                   /* 字段 tags 标签列表 array of ImageTag */
    private List<ImageCollectionModel> images;                          /* 字段 images 图片列表 array of ImageCollection */
    private LocationModel location;                                     /* 字段 location 地址 Location */
    private List<TeacherModel> teachers;                                /* 字段 teachers 学校的老师列表 array of Teacher */
    private List<ImageCollectionModel> introduce_images;                /* 字段 introduce_images 学校的引用图片列表 array of ImageCollection */
    private boolean is_hot;                                             /* 字段 is_hot 是否热门状态 bool */
    private String byname;                                              /* 字段 byname 简称 string */
    private VideoModel lesson_video;                                         /* 字段 lesson_video 学校介绍的视频 Video */
    private String lesson_video_title;                                  /* 字段 lesson_video_title 学校介绍的视频标题 string */
    private List<LessonModel> lessons;                                  /* 字段 lessons 课程列表 array of Lesson */
    private ShareEntityModel sns_share_entity;                          /* 字段 sns_share_entity 社区分享实体 sns_share_entity */
    private boolean signed;                                     /* 字段 signed 是否已报名 boolean */

    /**
     * Starts at 1, so a model built without calling setType reports false from isYanXiShe until it
     * is set to 2.
     */
    private int type = 1;                                       /* 字段 type 模式 1:自助模式 2:研习社 int  后台请求不需要带,给前端用*/

    /* 字段 view_count 查看人数 int */
    private int view_count;
    public String getByname() {
        return XTextUtil.isEmpty(byname,"");
    }
    public String getContent() {
        return XTextUtil.isEmpty(content,"");
    }
    public ImageCollectionModel getCover() {
        return cover;
    }
    public ImageCollectionModel getIcon() {
        // The new ImageCollectionModel is kept in the field, so edits a caller makes to the
        // returned object remain in this model; setIcon(null) makes the next read build a fresh
        // one.
        if (icon == null){
            icon = new ImageCollectionModel();
        }
        return icon;
    }
    public String getId() {
        return XTextUtil.isEmpty(id,"");
    }
    public List<ImageCollectionModel> getImages() {
        // Because the empty list is stored before returning, a caller can add images to the result
        // and they stay in the model; the same lazy pattern backs introduce_images, lessons, tags
        // and teachers.
        if (images == null){
            images = new ArrayList<>();
        }
        return images;
    }
    public String getIntroduce() {
        return XTextUtil.isEmpty(introduce,"");
    }
    public List<ImageCollectionModel> getIntroduce_images() {
        if (introduce_images == null){
            introduce_images = new ArrayList<>();
        }
        return introduce_images;
    }
    /**
     * No fallback here: null comes back when no video was set.
     */
    public VideoModel getLesson_video() {
        return lesson_video;
    }
    public String getLesson_video_title() {
        return XTextUtil.isEmpty(lesson_video_title,"");
    }
    public List<LessonModel> getLessons() {
        if (lessons == null){
            lessons = new ArrayList<>();
        }
        return lessons;
    }
    public LocationModel getLocation() {
        // Lazily filled like icon, so callers may read location sub-fields without a null check
        // even after setLocation(null).
        if (location == null){
            location = new LocationModel();
        }
        return location;
    }
    public String getName() {
        return XTextUtil.isEmpty(name,"");
    }
    public String getPhone() {
        return XTextUtil.isEmpty(phone,"");
    }
    /**
     * Returned as stored, so it may be null.
     */
    public ShareEntityModel getSns_share_entity() {
        return sns_share_entity;
    }
    public List<ImageTagModel> getTags() {
        if (tags == null){
            tags = new ArrayList<>();
        }
        return tags;
    }
    public List<TeacherModel> getTeachers() {
        if (teachers == null){
            teachers = new ArrayList<>();
        }
        return teachers;
    }
    public int getType() {
        return type;
    }
    public int getView_count() {
        return view_count;
    }
    /**
     * isHot and isIs_hot both read the same is_hot flag and always agree.
     */
    public boolean isHot() {
        return is_hot;
    }
    public boolean isIs_hot() {
        return is_hot;
    }
    public boolean isSigned() {
        return signed;
    }
    /**
     * True only for mode 2; for example, the default type 1 gives false.
     */
    public boolean isYanXiShe(){
        return type == 2;
    }
    public void setByname(String byname) {
        this.byname = byname;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setCover(ImageCollectionModel cover) {
        // A null argument is swapped for a new empty ImageCollectionModel, so after any setCover
        // call getCover returns non-null.
        this.cover = cover == null ? new ImageCollectionModel():cover;
    }
    public void setIcon(ImageCollectionModel icon) {
        this.icon = icon;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setImages(List<ImageCollectionModel> images) {
        this.images = images;
    }
    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
    public void setIntroduce_images(List<ImageCollectionModel> introduce_images) {
        this.introduce_images = introduce_images;
    }
    public void setIs_hot(boolean is_hot) {
        this.is_hot = is_hot;
    }
    public void setLesson_video(VideoModel lesson_video) {
        this.lesson_video = lesson_video;
    }
    public void setLesson_video_title(String lesson_video_title) {
        this.lesson_video_title = lesson_video_title;
    }
    public void setLessons(List<LessonModel> lessons) {
        this.lessons = lessons;
    }
    public void setLocation(LocationModel location) {
        this.location = location;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public void setSigned(boolean signed) {
        this.signed = signed;
    }
    public void setSns_share_entity(ShareEntityModel sns_share_entity) {
        this.sns_share_entity = sns_share_entity;
    }
    public void setTags(List<ImageTagModel> tags) {
        this.tags = tags;
    }
    public void setTeachers(List<TeacherModel> teachers) {
        this.teachers = teachers;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    /**
     * The special variant lists tags, icon, images and location through tofieldToString, but
     * lessons and cover through tofieldToSpecialString, leaves out teachers, and ends with the
     * plain fields id, name, introduce, content and signed.
     */
    @Override
    public String tofieldSpecialString() {
        return getStringBuilder()
                .append(getChildFields("tags[]", tofieldToString(ImageTagModel.class))).append(",")
                .append(getChildFields("icon", tofieldToString(ImageCollectionModel.class))).append(",")
                .append(getChildFields("images[]",tofieldToString(ImageCollectionModel.class))).append(",")
                .append(getChildFields("location", tofieldToString(LocationModel.class))).append(",")
                .append(getChildFields("lessons[]", tofieldToSpecialString(LessonModel.class))).append(",")
                .append(getChildFields("cover",tofieldToSpecialString(ImageCollectionModel.class))).append(",")
                .append("id,name,introduce,content,signed")
                .toString();
    }
    /**
     * The regular variant adds teachers, builds lessons with tofieldToString, leaves out cover,
     * and ends with the same five plain fields as the special variant.
     */
    @Override
    public String tofieldString() {
        return getStringBuilder()
                .append(getChildFields("tags[]", tofieldToString(ImageTagModel.class))).append(",")
                .append(getChildFields("icon", tofieldToString(ImageCollectionModel.class))).append(",")
                .append(getChildFields("images[]",tofieldToString(ImageCollectionModel.class))).append(",")
                .append(getChildFields("location", tofieldToString(LocationModel.class))).append(",")
                .append(getChildFields("teachers[]", tofieldToString(TeacherModel.class))).append(",")
                .append(getChildFields("lessons[]",tofieldToString(LessonModel.class))).append(",")
                .append("id,name,introduce,content,signed")
                .toString();
    }
}
