/*
 * Pairs a time value with a description; both come from the constructor and have no setters.
 */
package com.cytevan.model;

public class MallNewMessageModel {

    private long time;

    private String desc = "";


    public MallNewMessageModel(long time, String desc) {
        this.desc = desc;
        this.time = time;
    }

    public String getDesc() {
        return desc;
    }

    public long getTime() {
        return time;
    }
}
