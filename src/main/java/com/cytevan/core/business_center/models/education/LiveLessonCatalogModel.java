/*
 * Holds one catalog entry of a live lesson: id, title, subtitle, type, start time, app route and
 * two teacher uids, plus two step flags marking its place in a sequence. LiveLessonModel keeps a
 * list of these in its catalogs field. The title, subtitle and app_route getters pass the field
 * through XTextUtil.isEmpty with an empty-string fallback. The two uid getters return the raw
 * field, which stays null when never set.
 */
package com.cytevan.core.business_center.models.education;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;

public class LiveLessonCatalogModel extends BaseModel implements Serializable {
    String second_teacher_uid;
    int id;
    String title;
    int type;
    String subtitle;
    String app_route;
    /**
     * Stored as a long with no unit conversion, so it comes back exactly as set or deserialized.
     */
    long start_time;

    String teacher_uid;

    /**
     * Nothing here derives the step flags from the other fields; they hold only what setFirstStep
     * and setLastStep store, and default to false.
     */
    private boolean isFirstStep;
    private boolean isLastStep;

    public LiveLessonCatalogModel() {
    }

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    public int getId() {
        return id;
    }

    public String getSecond_teacher_uid() {
        return second_teacher_uid;
    }

    public long getStart_time() {
        return start_time;
    }

    public String getSubtitle() {
        return XTextUtil.isEmpty(subtitle, "");
    }

    public String getTeacher_uid() {
        return teacher_uid;
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }

    public int getType() {
        return type;
    }

    public boolean isFirstStep() {
        return isFirstStep;
    }

    public boolean isLastStep() {
        return isLastStep;
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public void setFirstStep(boolean firstStep) {
        isFirstStep = firstStep;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastStep(boolean lastStep) {
        isLastStep = lastStep;
    }

    public void setSecond_teacher_uid(String second_teacher_uid) {
        this.second_teacher_uid = second_teacher_uid;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTeacher_uid(String teacher_uid) {
        this.teacher_uid = teacher_uid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    @Override
    public String tofieldString() {
        return null;
    }
}
