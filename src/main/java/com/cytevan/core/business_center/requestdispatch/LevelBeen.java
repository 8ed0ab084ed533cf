package com.cytevan.core.business_center.requestdispatch;

import java.io.Serializable;

/**
 * A dispatch level and the time (epoch seconds) it is in force.
 */
public class LevelBeen implements Serializable {

    private int level;
    private long start_time;
    private long end_time;

    public int getLevel() {
        return level;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }
}
