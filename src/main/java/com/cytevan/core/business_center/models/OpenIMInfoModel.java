package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;

/**
 * The OpenIM account of a user: the id and password the chat logs in with.
 */
public class OpenIMInfoModel extends BaseModel {

    private String user_id;
    private String password;

    public String getUser_id() {
        return user_id;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public String tofieldString() {
        return "user_id,password";
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }
}
