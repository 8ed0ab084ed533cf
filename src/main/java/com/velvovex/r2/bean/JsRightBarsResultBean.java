/*
 * Built with the state and index of the tapped button. The setters can change either afterwards,
 * and no no-argument constructor exists.
 */
package com.velvovex.r2.bean;

/**
 * 点击右侧按钮组中的一个时回传给 H5 的内容
 */
public class JsRightBarsResultBean {
    private String state;
    private int index;

    public JsRightBarsResultBean(String state, int index) {
        this.state = state;
        this.index = index;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
