/*
 * Holds one review attached to a period and an assignment, with text, a rating, the reviewing
 * teacher and an optional voice recording. Its fields are public and also reachable through
 * getters and setters. isRecordReview tells a voice review from a text-only one.
 */
package com.cytevan.core.business_center.models.education;

import android.text.TextUtils;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;

/**
 *
 * @describe 期的点评
 */

public class YanXiShePeriodReviewModel extends BaseModel implements IAssignmentReviewModel,Serializable {
    /**
     * These fields are public, so direct reads skip the empty-string fallback that getContent and
     * getVoice_path apply.
     */
    public int assignment_id;
    public String content;
    public int id;
    public int period_id;
    public int rating;
    public TeacherModel teacher;
    public int voice_duration;
    public String voice_path;

    public int getAssignment_id() {
        return assignment_id;
    }

    public String getContent() {
        return XTextUtil.isEmpty(content,"");
    }

    public int getId() {
        return id;
    }

    public int getPeriod_id() {
        return period_id;
    }

    public int getRating() {
        return rating;
    }

    public TeacherModel getTeacher() {
        return teacher;
    }

    public int getVoice_duration() {
        return voice_duration;
    }

    public String getVoice_path() {
        return XTextUtil.isEmpty(voice_path,"");
    }

    public void setAssignment_id(int assignment_id) {
        this.assignment_id = assignment_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPeriod_id(int period_id) {
        this.period_id = period_id;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setTeacher(TeacherModel teacher) {
        this.teacher = teacher;
    }

    public void setVoice_duration(int voice_duration) {
        this.voice_duration = voice_duration;
    }

    public void setVoice_path(String voice_path) {
        this.voice_path = voice_path;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    @Override
    public String tofieldString() {
        return null;
    }

    /**
     * getVoice_path turns null into the empty-string fallback, and TextUtils.isEmpty is true for
     * null or zero length; so a null or "" path gives false, and any non-empty path gives true.
     */
    public boolean isRecordReview(){
        return !TextUtils.isEmpty(getVoice_path());
    }
}
