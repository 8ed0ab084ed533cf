/*
 * Holds one period of a lesson: ids, signed and answered flags, name, title, a list of subtitle
 * lines, assignment description, assignment image and an app route. Its string getters apply an
 * empty-string fallback through XTextUtil.isEmpty. getAssignment_image creates and keeps a default
 * ImageCollectionModel when none is set.
 */
package com.cytevan.core.business_center.models.education;

import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PeriodModel extends BaseModel implements Serializable{

    private String id;
    private String lesson_id;
    /**
     * Gson maps these by field name, as is_signed and is_answered, while code reaches them through
     * isSigned/setSigned and isAnswered/setIsAnswered.
     */
    private boolean is_signed;
    private boolean is_answered;
    private String name;
    private String title;
    private List<String> subtitle;
    private String assignment_description;
    /**
     * The only public field; reading it directly skips the lazy default in getAssignment_image.
     */
    public ImageCollectionModel assignment_image;
    private String app_route;

    public String getName() {
        return XTextUtil.isEmpty(name,"");
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Unlike the lazy list getters in LiveLessonModel, a null subtitle yields a fresh ArrayList on
     * each call that is never stored. Items added to the returned list are lost, and the field
     * stays null.
     */
    public List<String> getSubtitle() {

        return subtitle == null ? new ArrayList<>() : subtitle;
    }

    public void setSubtitle(List<String> subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title,"");
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return XTextUtil.isEmpty(id,"");
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLesson_id() {
        return XTextUtil.isEmpty(lesson_id,"");
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public boolean isSigned() {
        return is_signed;
    }

    public void setSigned(boolean signed) {
        is_signed = signed;
    }

    public boolean isAnswered() {
        return is_answered;
    }

    public void setIsAnswered(boolean isAnswered) {
        is_answered = isAnswered;
    }

    public String getAssignment_description() {
        return XTextUtil.isEmpty(assignment_description,"");
    }

    public void setAssignment_description(String assignment_description) {
        this.assignment_description = assignment_description;
    }

    public ImageCollectionModel getAssignment_image() {
        if(assignment_image == null)
            assignment_image = new ImageCollectionModel();

        return assignment_image;
    }

    public void setAssignment_image(ImageCollectionModel assignment_image) {
        this.assignment_image = assignment_image;
    }

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route,"");
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    @Override
    public String tofieldString() {
        return null;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }
}
