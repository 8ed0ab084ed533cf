/*
 * A feed entry built from a timestamp string, which also becomes its feed_id.
 */
package com.cytevan.core.business_center.models;

public class TimeFeedModel extends FeedModel {

    public String timestamp;

    public TimeFeedModel(String timestamp) {
        this.timestamp = timestamp;
        this.feed_id = timestamp;
    }
}
