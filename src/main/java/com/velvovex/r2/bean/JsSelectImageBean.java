/*
 * A mutable holder for the selection parameters. Strings and options start null, and edit starts
 * false, so no cropping is asked for unless it is set.
 */
package com.velvovex.r2.bean;

import java.util.List;

/**
 * H5 选图并上传的参数：来源、是否裁剪、裁剪形状、上传的 bucket 与回传方式
 */
public class JsSelectImageBean {
    private String type;
    /**
     * getOptions returns this stored list itself, not a copy.
     */
    private List<String> options;
    private boolean edit;
    private String shape;
    private String bucket;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }
}
