/*
 * Holds three lists of NavigatorModel entries: service navigators, hot question navigators and
 * other question navigators. Each getter stores an empty list when its field is null, so later
 * reads and edits share that list. Both field-string methods emit the same key list, but the child
 * lists are not described alike: service_navigators uses NavigatorModel's tofieldToString, while
 * both question lists use tofieldToSpecialString.
 */
package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.business_center.models.NavigatorModel;
import com.cytevan.core.business_center.models.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class MallServiceModel extends BaseModel {

    /**
     * None of the three lists carries a SerializedName with alternate keys, unlike several other
     * models here.
     */
    private List<NavigatorModel> hot_question_navigators;
    private List<NavigatorModel> other_question_navigators;
    private List<NavigatorModel> service_navigators;

    public List<NavigatorModel> getHot_question_navigators() {
        return null==hot_question_navigators?hot_question_navigators=new ArrayList<>():hot_question_navigators;
    }

    public List<NavigatorModel> getOther_question_navigators() {
        return null==other_question_navigators?other_question_navigators=new ArrayList<>():other_question_navigators;
    }

    public List<NavigatorModel> getService_navigators() {
        return null==service_navigators?service_navigators=new ArrayList<>():service_navigators;
    }

    public void setHot_question_navigators(List<NavigatorModel> hot_question_navigators) {
        this.hot_question_navigators = hot_question_navigators;
    }

    public void setOther_question_navigators(List<NavigatorModel> other_question_navigators) {
        this.other_question_navigators = other_question_navigators;
    }

    public void setService_navigators(List<NavigatorModel> service_navigators) {
        this.service_navigators = service_navigators;
    }

    @Override
    public String tofieldSpecialString() {
        // The two question lists take their child keys from NavigatorModel's special field string,
        // so changing their keys means changing that string. The service list follows the normal
        // one.
        return getStringBuilder()
                .append(getChildFields("service_navigators[]", tofieldToString(NavigatorModel.class))).append(",")
                .append(getChildFields("hot_question_navigators[]", tofieldToSpecialString(NavigatorModel.class))).append(",")
                .append(getChildFields("other_question_navigators[]", tofieldToSpecialString(NavigatorModel.class))).toString();
    }

    @Override
    public String tofieldString() {
        return getStringBuilder()
                .append(getChildFields("service_navigators[]", tofieldToString(NavigatorModel.class))).append(",")
                .append(getChildFields("hot_question_navigators[]", tofieldToSpecialString(NavigatorModel.class))).append(",")
                .append(getChildFields("other_question_navigators[]", tofieldToSpecialString(NavigatorModel.class))).toString();
    }
}
