/*
 * Holds one assignment review: the ids of the review, assignment and lesson, the text content, the
 * reviewing teacher, and an optional voice path with its duration. It implements
 * IAssignmentReviewModel alongside BaseModel. isRecordReview decides whether the review is a
 * recorded one from the voice path alone.
 */
package com.cytevan.core.business_center.models.education;

import android.text.TextUtils;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;

public class LiveLessonReviewModel extends BaseModel implements IAssignmentReviewModel, Serializable {

    public int id;

    public int assignment_id;
    public int lesson_id;

    public String content;
    public TeacherModel teacher;

    public String voice_path;
    public int voice_duration;


    public int getAssignment_id() {
        return assignment_id;
    }

    public void setAssignment_id(int assignment_id) {
        this.assignment_id = assignment_id;
    }

    public String getContent() {
        return XTextUtil.isEmpty(content, "");
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }

    public TeacherModel getTeacher() {
        return teacher;
    }

    public void setTeacher(TeacherModel teacher) {
        this.teacher = teacher;
    }


    public int getVoice_duration() {
        return voice_duration;
    }

    public void setVoice_duration(int voice_duration) {
        this.voice_duration = voice_duration;
    }

    public String getVoice_path() {
        return XTextUtil.isEmpty(voice_path, "");
    }

    public void setVoice_path(String voice_path) {
        this.voice_path = voice_path;
    }

    /**
     * getVoice_path first applies the XTextUtil.isEmpty fallback, then TextUtils.isEmpty treats
     * null and zero-length strings as empty. A review with text but no path therefore returns
     * false, and voice_duration is never consulted.
     */
    public boolean isRecordReview(){
        return !TextUtils.isEmpty(getVoice_path());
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
