/*
 * Holds one teacher record as a serializable BaseModel: identity, texts, avatar, linked user,
 * share entity, two course lists and a hanging mark. Most String getters pass through
 * XTextUtil.isEmpty with an empty-string fallback. The avatar, user and course-list getters create
 * and store empty instances on first read. Gson fills hanging_mark from either the "hanging_mark"
 * or the "hangingMark" JSON key. The two overrides emit comma-separated field lists that include
 * the avatar and, in the special form, the user.
 */
package com.cytevan.core.business_center.models.education;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeacherModel extends BaseModel implements Serializable {
    /**
     * No access modifier, so other classes in this package can read these fields directly and get
     * raw nulls that the getters would replace.
     */
    String id;                          /* 字段 id id string */
    String name;                        /* 字段 name 姓名 string */
    String award;                       /* 字段 award 奖项 string */
    String introduction;
    String title;                       /* 字段 title 教师标题 string */
    String specialty;                       /* 字段 specialty 专长 string */
    String uid;                         /* 字段 uid uid string */
    ImageCollectionModel avatar;
    UserModel user;
    ShareEntityModel sns_share_entity;      /* 字段 sns_share_entity 社区分享实体 sns_share_entity */
    /* 字段 coming_courses 推荐课程列表 array of Courses */
    List<CoursesModel> coming_courses;
    /* 字段 hot_courses 推荐课程列表 array of Courses */
    List<CoursesModel> hot_courses;
    /* 字段 hangingMark 悬挂标记(正在直播:直播中,没有直播: '') string */
    @SerializedName(value = "hanging_mark",alternate = "hangingMark")
    String hanging_mark;
    /**
     * The created avatar is stored, so repeated calls return the same object and edits to it
     * persist.
     */
    public ImageCollectionModel getAvatar() {
        if (avatar == null){
            avatar = new ImageCollectionModel();
        }
        return avatar;
    }
    public String getAward() {
        return XTextUtil.isEmpty(award,"");
    }
    /**
     * The lazily stored list lets callers append courses in place; hot_courses behaves the same
     * way.
     */
    public List<CoursesModel> getComing_courses() {
        if (coming_courses == null){
            coming_courses = new ArrayList<>();
        }
        return coming_courses;
    }
    /**
     * Gson fills the field from "hanging_mark" or its alternate "hangingMark" and writes it back
     * out under "hanging_mark"; null becomes the empty-string fallback here.
     */
    public String getHanging_mark() {
        return XTextUtil.isEmpty(hanging_mark,"");
    }
    public List<CoursesModel> getHot_courses() {
        if (hot_courses == null){
            hot_courses = new ArrayList<>();
        }
        return hot_courses;
    }
    public String getId() {
        return XTextUtil.isEmpty(id,"");
    }

    /**
     * Unlike the other text getters, this returns the raw field, so it can be null.
     */
    public String getIntroduction() {
        return introduction;
    }

    public String getName() {
        return XTextUtil.isEmpty(name,"");
    }
    public ShareEntityModel getSns_share_entity() {
        return sns_share_entity;
    }
    public String getSpecialty() {
        return XTextUtil.isEmpty(specialty,"");
    }
    public String getTitle() {
        return XTextUtil.isEmpty(title,"");
    }
    /**
     * Also returned raw, so a missing uid reads as null.
     */
    public String getUid() {
        return uid;
    }
    /**
     * A UserModel created here is stored, so callers may read user fields without a null check.
     */
    public UserModel getUser() {
        if (user == null){
            user  = new UserModel();
        }
        return user;
    }
    public void setAvatar(ImageCollectionModel avatar) {
        this.avatar = avatar;
    }
    public void setAward(String award) {
        this.award = award;
    }
    public void setComing_courses(List<CoursesModel> coming_courses) {
        this.coming_courses = coming_courses;
    }
    public void setHanging_mark(String hanging_mark) {
        this.hanging_mark = hanging_mark;
    }
    public void setHot_courses(List<CoursesModel> hot_courses) {
        this.hot_courses = hot_courses;
    }
    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setName(String name) {
        this.name = name;
    }
    public void setSns_share_entity(ShareEntityModel sns_share_entity) {
        this.sns_share_entity = sns_share_entity;
    }
    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    /**
     * Special list: avatar fields, then id, name, award, introduction and hanging_mark, then the
     * user's special field list.
     */
    @Override
    public String tofieldSpecialString() {
        return getStringBuilder()
                .append(getChildFields("avatar", tofieldToString(ImageCollectionModel.class))).append(",")
                .append("id,name,award,introduction,hanging_mark").append(",")
                .append(getChildFields("user",tofieldToSpecialString(UserModel.class)))

                .toString();
    }

    /**
     * Shorter list: avatar fields plus id, name, title and award; it includes title, which the
     * special list does not.
     */
    @Override
    public String tofieldString() {
        return getStringBuilder()
                .append(getChildFields("avatar", tofieldToString(ImageCollectionModel.class))).append(",")
                .append("id,name,title,award")
                .toString();
    }
}
