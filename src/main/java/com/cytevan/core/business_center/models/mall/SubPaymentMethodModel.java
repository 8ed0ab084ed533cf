package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.business_center.models.base.BaseModel;

/**
 * A sub-option of a payment method (an instalment plan): its name, description, label image,
 * the param sent when it is chosen, and whether it is chosen.
 */
public class SubPaymentMethodModel extends BaseModel implements Cloneable {

    private String name;
    private String desc;
    private String label;
    private String param;
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getLabel() {
        return label;
    }

    public String getParam() {
        return param;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String tofieldString() {
        return "name,desc,label,param";
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }
}
