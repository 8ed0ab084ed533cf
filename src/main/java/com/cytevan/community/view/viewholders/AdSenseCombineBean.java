/*
 * Wraps one AdSenseModel as a combine entry, handing CombineBean the model's own type together
 * with the model.
 */
package com.cytevan.community.view.viewholders;

import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.models.combine.CombineBean;

/**
 * 首页广告流合并实体
 */

public class AdSenseCombineBean extends CombineBean<AdSenseModel> {
    public AdSenseCombineBean(AdSenseModel list) {
        super(list.getType(), list);
    }
}
