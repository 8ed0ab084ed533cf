/*
 * Holds a contact's name and phone, read through getters with an empty-string fallback, and names
 * both as its fields.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * description：Contact
 */
public class ContactModel extends BaseModel {
    private String name;
    private String phone;

    public String getName() {
        return XTextUtil.isEmpty(name,"");
    }

    public String getPhone() {
        return XTextUtil.isEmpty(phone,"");
    }

    @Override
    public String tofieldSpecialString() {
        // Returns null, whereas AlertModel and AlertActionModel return an empty string.
        return null;
    }

    @Override
    public String tofieldString() {
        return "name,phone";
    }
}
