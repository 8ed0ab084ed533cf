/*
 * Wraps a list of HomeTimelineModel entries together with a next_cursor string and an
 * unread_count. getTimelines creates and stores an empty list when none was set. getNext_cursor
 * passes the cursor through XTextUtil.isEmpty with "" as the fallback. Both selector overrides
 * return null.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeTimelinesModel extends BaseModel {

    private String next_cursor;
    private List<HomeTimelineModel> timelines;
    private int unread_count;

    public String getNext_cursor() {
        return XTextUtil.isEmpty(next_cursor,"");
    }

    /**
     * The returned list is the stored one, so callers that append to it change this model.
     */
    public List<HomeTimelineModel> getTimelines() {
        return timelines == null ? timelines = new ArrayList<>() : timelines;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setNext_cursor(String next_cursor) {
        this.next_cursor = next_cursor;
    }

    public void setTimelines(List<HomeTimelineModel> timelines) {
        this.timelines = timelines;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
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
