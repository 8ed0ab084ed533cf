/*
 * Holds a full lesson record, with teachers, school, periods, images, coupons and share data, for
 * Gson and Java serialization. Lists, school and tag are created empty and stored on first access.
 * String getters pass an empty default to XTextUtil.isEmpty. Callers can therefore chain calls and
 * add to the returned lists directly. app_route and sns_share_entity are the exceptions and are
 * returned as stored. Two field lists exist: a flat one with scalar fields only, and a full one
 * that also nests child objects.
 */
package com.cytevan.core.business_center.models.education;

import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.ImageTagModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LessonModel extends BaseModel implements Serializable {
    private String id;
    private String title;
    private List<TeacherModel> teachers;
    private SchoolModel school;
    /**
     * Tuition is a double, but setTuition accepts only an int, so fractional tuition can arrive
     * only through deserialization.
     */
    private double tuition;
    /**
     * Deprecated single-string period, kept next to the periods list; toString still prints it and
     * both field lists still request it.
     */
    @Deprecated
    private String period;
    private List<PeriodModel> periods;
    private String course_time;
    private String target;
    private String objective;
    private String content_text;
    private List<ImageCollectionModel> content_images;
    private String phone;
    private List<ImageCollectionModel> images;
    private int days;
    private List<TeacherModel> instruct_teachers;
    private String app_route;
    private ImageTagModel tag;
    /**
     * Coupons hold LessonCouponModel records, whose own getters also avoid null amounts.
     */
    private List<LessonCouponModel> coupons;
    private List<PeriodDescriptionModel> periods_description;
    private String period_summary;
    /**
     * getSns_share_entity returns this as stored, so it may be null.
     */
    private ShareEntityModel sns_share_entity;

    public String getApp_route() {
        return app_route;
    }

    public List<ImageCollectionModel> getContent_images() {
        // Lazy creation keeps the returned list attached to the model, so items a caller adds
        // persist; the other list getters follow the same pattern.
        if (content_images == null) content_images = new ArrayList<>();
        return content_images;
    }

    public String getContent_text() {
        return XTextUtil.isEmpty(content_text,"");
    }

    public List<LessonCouponModel> getCoupons() {
        if(coupons == null)coupons = new ArrayList<>();
        return coupons;
    }

    public String getCourse_time() {
        return XTextUtil.isEmpty(course_time,"");
    }

    public int getDays() {
        return days;
    }

    public String getId() {
        // Ids are strings here, and a missing id reads as "" rather than the "0" that the
        // community models use.
        return XTextUtil.isEmpty(id,"") ;
    }

    public List<ImageCollectionModel> getImages() {
        if(images == null)images = new ArrayList<>();
        return images;
    }

    public List<TeacherModel> getInstruct_teachers() {
        if(instruct_teachers == null)instruct_teachers = new ArrayList<>();
        return instruct_teachers;
    }

    public String getObjective() {
        return XTextUtil.isEmpty(objective,"");
    }

    @Deprecated
    public String getPeriod() {
        return XTextUtil.isEmpty(period,"");
    }

    public String getPeriod_summary() {
        return XTextUtil.isEmpty(period_summary,"");
    }

    public List<PeriodModel> getPeriods() {
        if(periods == null)periods = new ArrayList<>();
        return periods;
    }

    public List<PeriodDescriptionModel> getPeriods_description() {
        if(periods_description == null)periods_description = new ArrayList<>();
        return periods_description;
    }

    public String getPhone() {
        return XTextUtil.isEmpty(phone,"") ;
    }

    public SchoolModel getSchool() {
        // Creates an empty SchoolModel on first access, which isYanXiShe relies on to avoid a null
        // school.
        if(school == null)school = new SchoolModel();
        return school;
    }

    public ShareEntityModel getSns_share_entity() {
        return sns_share_entity;
    }

    public ImageTagModel getTag() {
        if(tag == null)tag = new ImageTagModel();
        return tag;
    }

    public String getTarget() {
        return XTextUtil.isEmpty(target,"");
    }

    public List<TeacherModel> getTeachers() {
        if(teachers == null)teachers = new ArrayList<>();
        return teachers;
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title,"") ;
    }

    public double getTuition() {
        return tuition;
    }

    /**
     * Delegates to the school; with no school set, it asks a freshly stored empty SchoolModel.
     */
    public boolean isYanXiShe(){
        return getSchool().isYanXiShe();
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public void setContent_images(List<ImageCollectionModel> content_images) {
        this.content_images = content_images;
    }

    public void setContent_text(String content_text) {
        this.content_text = content_text;
    }

    public void setCoupons(List<LessonCouponModel> coupons) {
        this.coupons = coupons;
    }

    public void setCourse_time(String course_time) {
        this.course_time = course_time;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<ImageCollectionModel> images) {
        this.images = images;
    }

    public void setInstruct_teachers(List<TeacherModel> instruct_teachers) {
        this.instruct_teachers = instruct_teachers;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    @Deprecated
    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPeriod_summary(String period_summary) {
        this.period_summary = period_summary;
    }

    public void setPeriods(List<PeriodModel> periods) {
        this.periods = periods;
    }

    public void setPeriods_description(List<PeriodDescriptionModel> periods_description) {
        this.periods_description = periods_description;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSchool(SchoolModel school) {
        this.school = school;
    }

    public void setSns_share_entity(ShareEntityModel sns_share_entity) {
        this.sns_share_entity = sns_share_entity;
    }

    public void setTag(ImageTagModel tag) {
        this.tag = tag;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTeachers(List<TeacherModel> teachers) {
        this.teachers = teachers;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTuition(int tuition) {
        this.tuition = tuition;
    }

    @Override
    public String toString() {
        // Reads fields directly rather than through getters, so missing values print as null. It
        // omits every list, days, app_route, tag, period_summary and the share entity.
        return "LessonModel{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", school=" + school +
                ", tuition=" + tuition +
                ", period='" + period + '\'' +
                ", course_time='" + course_time + '\'' +
                ", target='" + target + '\'' +
                ", objective='" + objective + '\'' +
                ", content_text='" + content_text + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }

    @Override
    public String tofieldSpecialString() {
        // Flat variant: scalar fields only, with no nested objects or lists.
        return getStringBuilder().append("id,title,tuition,period,course_time,target,objective,content_text,phone").toString();
    }

    @Override
    public String tofieldString() {
        // Nests the field lists of tag, images, school, content_images and teachers, each taken
        // from tofieldToString for that class, then appends the same scalars as the flat variant.
        // periods, periods_description, coupons, instruct_teachers, days, period_summary,
        // app_route and sns_share_entity appear in neither field list.
        return getStringBuilder()
                .append(getChildFields("tag",tofieldToString(ImageTagModel.class))).append(",")
                .append(getChildFields("images[]",tofieldToString(ImageCollectionModel.class))).append(",")
                .append(getChildFields("school",tofieldToString(SchoolModel.class))).append(",")
                .append(getChildFields("content_images[]",tofieldToString(ImageCollectionModel.class))).append(",")
                .append(getChildFields("teachers[]",tofieldToString(TeacherModel.class))).append(",")
                .append("id,title,tuition,period,course_time,target,objective,content_text,phone").toString();
    }
}
