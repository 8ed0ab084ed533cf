/*
 * Holds only a clerk's int id, which is 0 until setId.
 */
package com.velvovex.r2.bean;

/**
 * 店员
 */
public class ClerkData {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
