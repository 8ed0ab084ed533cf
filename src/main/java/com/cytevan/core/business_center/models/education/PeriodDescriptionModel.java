/*
 * Holds one period's outline as parsed from the server. The name and title getters pass their
 * fields through XTextUtil.isEmpty with "" as the fallback argument. The subtitle list is created
 * on first access. Both field-list methods return the same names.
 */
package com.cytevan.core.business_center.models.education;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The outline of one period of a lesson: its name, title and subtitle lines.
 */
public class PeriodDescriptionModel extends BaseModel implements Serializable {

    /**
     * Has no getter here, but it is still named in the field list.
     */
    private String lesson_id;
    private String name;
    private String title;
    private List<String> subtitle;

    public String getName() {
        return XTextUtil.isEmpty(name, "");
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }

    /** Never null. */
    public List<String> getSubtitle() {
        // The created list is kept in the field, so lines added through the getter persist.
        if (subtitle == null) {
            subtitle = new ArrayList<>();
        }
        return subtitle;
    }

    @Override
    public String tofieldString() {
        return "lesson_id,name,title,subtitle";
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }
}
