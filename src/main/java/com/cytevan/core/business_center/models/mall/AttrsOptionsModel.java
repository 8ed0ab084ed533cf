package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.business_center.models.base.BaseModel;

/**
 * One option of a goods filter attribute (AttrsModel): its name, the value sent when it is
 * chosen, and whether it is chosen.
 */
public class AttrsOptionsModel extends BaseModel implements Cloneable {

    private String name;
    private String value;
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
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
        return "name,value";
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }
}
