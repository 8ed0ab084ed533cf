/*
 * Holds one course tag as parsed from the server. The string getters pass their fields through
 * XTextUtil.isEmpty with "" as the fallback argument. The cover and course list are created on
 * first access, so callers never see null from them. The field list includes the cover's nested
 * fields.
 */
package com.cytevan.core.business_center.models.community;

import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A course tag (a topic of teaching): its name, description, cover and courses.
 */
public class CourseTagModel extends BaseModel {

    private String id;
    /**
     * Public, unlike the other fields, so it can be set directly as well as through setName.
     */
    public String name;
    private String desc;
    private ImageCollectionModel cover;
    private List<CourseModel> courses;

    public String getId() {
        return XTextUtil.isEmpty(id, "");
    }

    public String getName() {
        return XTextUtil.isEmpty(name, "");
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return XTextUtil.isEmpty(desc, "");
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /** Never null. */
    public ImageCollectionModel getCover() {
        // The new, empty ImageCollectionModel is stored, so later calls return the same object.
        if (cover == null) {
            cover = new ImageCollectionModel();
        }
        return cover;
    }

    /** Never null. */
    public List<CourseModel> getCourses() {
        if (courses == null) {
            courses = new ArrayList<>();
        }
        return courses;
    }

    public void setCourses(List<CourseModel> courses) {
        this.courses = courses;
    }

    @Override
    public String tofieldString() {
        // The list names id, name, desc and the cover's nested fields; courses is not in it.
        return getStringBuilder().append("id,name,desc,")
                .append(getChildFields("cover", tofieldToString(ImageCollectionModel.class))).toString();
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }
}
