/*
 * Models one selectable attribute, such as color, with its option list and a currently chosen
 * option. clone returns a copy whose option list can be changed without touching the original's
 * list. Both field-list methods return null.
 */
package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * "key": "color",
 "name": "颜色",
 "options": []
 */
public class AttrsModel extends BaseModel implements Cloneable {

    /**
     * key : color
     * name : 颜色
     * options : [{"is_selected":false,"name":"白"}]
     */

    private String key;
    private String name;
    private List<AttrsOptionsModel> options;
    /**
     * This field is public and can be set directly or through setSelectOptions. clone copies the
     * reference unchanged, so the copy's selectOptions still points at an option object from the
     * original's list, not at one of the copy's cloned options.
     */
    public AttrsOptionsModel selectOptions;

    @Override
    public Object clone(){
        AttrsModel attrsModel = null;
        try {
            // super.clone gives a shallow copy, so at this point key, name and selectOptions are
            // shared references.
            attrsModel = (AttrsModel) super.clone();
            // A null options list stays null on the copy.
            if (attrsModel.getOptions() != null) {
                List<AttrsOptionsModel> mList = new ArrayList<>();
                for (AttrsOptionsModel attrsOptionsModel : attrsModel.getOptions()) {
                    // Each option is cloned into a fresh list, so the copy and the original hold
                    // separate option objects in the same order.
                    mList.add((AttrsOptionsModel)attrsOptionsModel.clone());
                }
                attrsModel.options = mList;
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return attrsModel;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptions(List<AttrsOptionsModel> options) {
        this.options = options;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return XTextUtil.isEmpty(name, "");
    }

    public List<AttrsOptionsModel> getOptions() {
        return options;
    }

    public AttrsOptionsModel getSelectOptions() {
        return selectOptions;
    }

    public void setSelectOptions(AttrsOptionsModel selectOptions) {
        this.selectOptions = selectOptions;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    @Override
    public String tofieldString() {
        return null;
    }

}
