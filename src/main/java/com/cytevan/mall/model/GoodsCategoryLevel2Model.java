/*
 * A category title over its children. The field string nests the child class's fields under
 * "children".
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A second-level goods category: a title over its third-level children.
 */
public class GoodsCategoryLevel2Model extends BaseModel {
    int id;
    String title;
    List<GoodsCategoryLevel3Model> children;

    public GoodsCategoryLevel2Model() {
    }

    @Override
    public String tofieldString() {
        // Builds "id,title," and then appends whatever getChildFields makes of "children" and the
        // child field list, so the trailing comma joins the two parts.
        return getStringBuilder().append("id,title,")
                .append(getChildFields("children", tofieldToString(GoodsCategoryLevel3Model.class)))
                .toString();
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }

    public List<GoodsCategoryLevel3Model> getChildren() {
        // A missing list is replaced by a stored empty one, so callers can loop over it without a
        // null check, and additions stay in the model.
        if (children == null) children = new ArrayList<>();
        return children;
    }
}
