/*
 * A row that is either a catalog entry or a plain text info line. The constructor chosen fixes
 * type to 991 or 992, and the setters leave type unchanged.
 */
package com.cytevan.education.model;

import androidx.annotation.IntDef;

import com.cytevan.core.business_center.models.education.LiveLessonCatalogModel;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CombineCatalogModel implements Serializable{
    public static final String TAG = "CombineCatalogModel";

    private LiveLessonCatalogModel catalog;
    private int type;
    private String info;

    /**
     * Values 991 and 992 are what getType returns to tell the two row kinds apart.
     */
    public static final int TYPE_CATALOG = 991;
    public static final int TYPE_INFO = 992;

    @IntDef({TYPE_CATALOG, TYPE_INFO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type{}

    public CombineCatalogModel(LiveLessonCatalogModel catalog) {
        this.catalog = catalog;
        this.type = TYPE_CATALOG;
    }

    public LiveLessonCatalogModel getCatalog() {
        return catalog;
    }

    /**
     * Does not switch type, so an info row given a catalog still reports TYPE_INFO.
     */
    public void setCatalog(LiveLessonCatalogModel catalog) {
        this.catalog = catalog;
    }

    public int getType() {
        return type;
    }

    public void setType(@Type int type) {
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Leaves catalog null, so code reading an info row must not expect one.
     */
    public CombineCatalogModel(String info) {
        this.info = info;
        this.type = TYPE_INFO;
    }
}
