package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad groups of one mall advertising position (order list notice, popular services ...).
 */
public class MallAdvertisingModel extends BaseModel {
    String id;
    List<MallAdGroupModel> groups;

    public MallAdvertisingModel() {
    }

    @Override
    public String tofieldString() {
        return null;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    public List<MallAdGroupModel> getGroups() {
        if (groups == null) groups = new ArrayList<>();
        return groups;
    }
}
