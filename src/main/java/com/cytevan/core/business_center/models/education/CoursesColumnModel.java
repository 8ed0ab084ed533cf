/*
 * Holds a course column and implements ICoursesColumn. The id is an int, the name and description
 * pass through XTextUtil.isEmpty with "" as the fallback argument, and the course list is created
 * on first access. Its field list nests the fields of both the cover and each course.
 */
package com.cytevan.core.business_center.models.education;

import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A course column: a named, described group of courses with a cover.
 */
public class CoursesColumnModel extends BaseModel implements ICoursesColumn {

    private int id;
    private String name;
    private String description;
    private ImageCollectionModel cover;
    private List<CoursesModel> courses;

    public int getId() {
        return id;
    }

    public String getName() {
        return XTextUtil.isEmpty(name, "");
    }

    public String getDescription() {
        return XTextUtil.isEmpty(description, "");
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Unlike getCourses, this returns the raw field, so it is null when the server sent no cover.
     */
    public ImageCollectionModel getCover() {
        return cover;
    }

    /** Never null. */
    public List<CoursesModel> getCourses() {
        if (courses == null) {
            courses = new ArrayList<>();
        }
        return courses;
    }

    @Override
    public String tofieldString() {
        // The cover's fields are nested under "cover" and each course's fields under "courses[]",
        // each taken from that model's own tofieldString.
        return getStringBuilder().append("id,name,description,")
                .append(getChildFields("cover", tofieldToString(ImageCollectionModel.class))).append(",")
                .append(getChildFields("courses[]", tofieldToString(CoursesModel.class))).toString();
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }
}
