/*
 * One row of the tag-editing list, either a group title or a selectable tag. Each row carries a
 * status, a per-group selection limit, a description and a flag for rows that came from the
 * server. It is Serializable and Cloneable so lists of rows can be snapshotted and restored.
 */
package com.cytevan.community.model;

import android.support.annotation.IntDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * UI-交互-编辑标签（包括标题+标签）bean
 */

public class CombinePhotoTagBean implements Serializable, Cloneable {
    public static final int ITEM_TITLE = 991;
    public static final int ITEM_TAG = 992;

    public static final int CHECKED = 881;
    public static final int UNCHECKED = 882;
    public static final int DISABLE = 883;

    public static final String TAG = "CombinePhotoTagBean";

    /**
     * 图片标签，不能为空
     */
    private String text;
    /**
     * 所属模块
     */
    private int type;
    /**
     * 图片标签选中状态
     *
     */

    private int tagStatus;

    /**
     * 最多可以选中的标签数
     */
    private int maxCheckedLimit = 1;

    /**
     * 只用于标题部分显示，具体限制作为描述内容!
     */
    private String desc;

    /**
     * 标识此条UI是否是为服务器拉取的数据
     */
    private boolean isServerData = false;

    /**
     * SOURCE retention means these annotations only drive lint checks and leave nothing at
     * runtime, and no code here rejects other ints.
     */
    @IntDef({ITEM_TITLE, ITEM_TAG})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    @IntDef({CHECKED, UNCHECKED,DISABLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TagStatus {
    }

    /**
     * Title rows ignore the tagStatus argument and start UNCHECKED, so isChecked() is false for
     * every title until setChecked is called.
     */
    public CombinePhotoTagBean(String text, int tagStatus, @Type int type) {
        this.text = text;
        this.type = type;
        // 只有标签才适用此方法
        this.tagStatus = (type == ITEM_TAG) ? tagStatus : UNCHECKED;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isChecked() {
        return this.tagStatus == CHECKED;
    }

    public int getTagStatus() {
        return tagStatus;
    }

    /**
     * Despite its name, this stores any status int, DISABLE included, without checking it.
     */
    public void setChecked(int tagStatus) {
        this.tagStatus = tagStatus;
    }

    public int getMaxCheckedLimit() {
        return maxCheckedLimit;
    }

    public void setMaxCheckedLimit(int maxCheckedLimit) {
        this.maxCheckedLimit = maxCheckedLimit;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isServerData() {
        return isServerData;
    }

    public void setServerData(boolean serverData) {
        isServerData = serverData;
    }

    /**
     * All fields are Strings, ints or a boolean, so the shallow Object.clone gives a copy whose
     * later setter calls leave the source row unchanged.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
