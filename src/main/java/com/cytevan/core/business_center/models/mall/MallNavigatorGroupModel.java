/*
 * Groups mall navigator entries under a title and a line colour. It builds a key list of title,
 * line_color and the child keys from MallNavigatorModel. The list getter stores an empty list on a
 * null read.
 */
package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class MallNavigatorGroupModel extends BaseModel {

    String title;
    /**
     * Public, so direct reads skip the empty-string fallback of getLine_color.
     */
    public String line_color;
    List<MallNavigatorModel> mall_navigators;

    public String getLine_color() {
        return XTextUtil.isEmpty(line_color, "");
    }

    public List<MallNavigatorModel> getMall_navigators() {
        return mall_navigators == null ? mall_navigators = new ArrayList<>() : mall_navigators;
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }

    public void setLine_color(String line_color) {
        this.line_color = line_color;
    }

    public void setMall_navigators(List<MallNavigatorModel> mall_navigators) {
        this.mall_navigators = mall_navigators;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String tofieldSpecialString() {
        // The trailing comma in the literal separates the flat keys from the child keys. Both
        // methods return the same text: title,line_color, followed by what getChildFields builds
        // for mall_navigators[].
        return getStringBuilder().append("title,line_color,")
                .append(getChildFields("mall_navigators[]", tofieldToString(MallNavigatorModel.class))).toString();
    }

    @Override
    public String tofieldString() {
        return getStringBuilder().append("title,line_color,")
                .append(getChildFields("mall_navigators[]", tofieldToString(MallNavigatorModel.class))).toString();
    }
}
