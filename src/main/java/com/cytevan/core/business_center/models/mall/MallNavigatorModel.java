/*
 * Describes one mall navigator block: a type, an activity, a ratio, a more_route and a list of
 * NavigatorModel entries. The activity and list getters create and store empty values when null.
 * Both field-string methods build the same key list: navigator keys first, then
 * type,ratio,more_route, then the activity keys from MallActivityModel.
 */
package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.business_center.models.NavigatorModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class MallNavigatorModel extends BaseModel {

    String type;
    /**
     * Public, so direct access can see null, while getActivity never returns null because it
     * stores a new MallActivityModel first.
     */
    public MallActivityModel activity;
    /**
     * A float reading 0.0f when absent, so any code that divides by it must handle that zero.
     */
    float ratio;
    String more_route;
    List<NavigatorModel> navigators;

    public MallActivityModel getActivity() {
        return activity == null ? activity = new MallActivityModel() : activity;
    }

    public String getMore_route() {
        return XTextUtil.isEmpty(more_route, "");
    }

    public List<NavigatorModel> getNavigators() {
        return navigators == null ? navigators = new ArrayList<>() : navigators;
    }

    public float getRatio() {
        return ratio;
    }

    public String getType() {
        return XTextUtil.isEmpty(type, "");
    }

    public void setActivity(MallActivityModel activity) {
        this.activity = activity;
    }

    public void setNavigators(List<NavigatorModel> navigators) {
        this.navigators = navigators;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String tofieldSpecialString() {
        return getStringBuilder()
                .append(getChildFields("navigators[]", tofieldToString(NavigatorModel.class))).append(",")
                .append("type,ratio,more_route").append(",")
                .append(getChildFields("activity", tofieldToString(MallActivityModel.class)))
                .toString();
    }

    @Override
    public String tofieldString() {
        return getStringBuilder()
                .append(getChildFields("navigators[]", tofieldToString(NavigatorModel.class))).append(",")
                .append("type,ratio,more_route").append(",")
                .append(getChildFields("activity", tofieldToString(MallActivityModel.class)))
                .toString();
    }
}
