/*
 * Describes a live lesson room: its id, lesson id, start time, status, host, counters, IM group
 * id, assignment description and live channel. Every field except im_group_id is public, so code
 * can read them directly and skip the getters' null handling. getChannel and getHost create and
 * keep a default object when the field is null. getId and getIm_group_id apply an empty-string
 * fallback through XTextUtil.isEmpty.
 */
package com.cytevan.core.business_center.models.education;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.community.HostModel;
import com.cytevan.core.business_center.models.community.LiveChannelModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;

public class LiveLessonRoomModel extends BaseModel implements Serializable {

    public String id;
    public String lesson_id;
    /**
     * The start time is an int here, not the long used by the lesson and catalog models.
     */
    public int start_time;
    public int status;
    public HostModel host;
    public int attendance_count;
    public int watching_count;
    private String im_group_id;
    public String assignment_description;

    public LiveChannelModel channel;

    public LiveChannelModel getChannel() {
        if (channel == null)
            channel = new LiveChannelModel();

        return channel;
    }

    public void setChannel(LiveChannelModel channel) {
        this.channel = channel;
    }

    public String getId() {
        return XTextUtil.isEmpty(id,"");
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIm_group_id() {
        return XTextUtil.isEmpty(im_group_id,"");
    }

    public void setIm_group_id(String im_group_id) {
        this.im_group_id = im_group_id;
    }

    /**
     * Returned raw, so it can be null, unlike getId.
     */
    public String getLesson_id() {
        return lesson_id;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getAttendance_count() {
        return attendance_count;
    }

    public HostModel getHost() {
        if (host == null)
            host = new HostModel();

        return host;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAssignment_description() {
        return assignment_description;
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
