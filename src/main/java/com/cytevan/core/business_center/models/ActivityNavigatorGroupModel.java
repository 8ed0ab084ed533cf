/*
 * Holds a list of activity navigators with a line colour, normalising the colour to a "#rrggbb"
 * string and never returning a null list.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityNavigatorGroupModel extends BaseModel {

    private String line_color;
    private List<ActivityNavigatorModel> activity_navigators;


    public void setLine_color(String line_color) {
        this.line_color = line_color;
    }

    /**
     * Empty, null or the literal "null" give ""; six hex digits get a "#" prefix, so "ff8800"
     * becomes "#ff8800"; anything else, such as "#ff8800" or "red", falls back to "#dddddd".
     */
    public String getLine_color() {
        if (XTextUtil.isEmpty(line_color) || line_color.equals("null")) {
            return "";
        }
        return "#" + (line_color.matches("^[0-9a-fA-F]{6}$") ? line_color : "dddddd");
    }

    public void setActivity_navigators(List<ActivityNavigatorModel> activity_navigators) {
        this.activity_navigators = activity_navigators;
    }

    public List<ActivityNavigatorModel> getActivity_navigators() {

        if (activity_navigators == null) {
            activity_navigators = new ArrayList<>();
        }

        return activity_navigators;
    }

    @Override
    public String tofieldString() {

        // Lists line_color followed by the activity_navigators[] child fields taken from
        // ActivityNavigatorModel.
        return "line_color," + getChildFields("activity_navigators[]", tofieldToString(ActivityNavigatorModel.class));
    }

    @Override
    public String tofieldSpecialString() {
        return "";
    }
}
