/*
 * Holds one group of daily single-item promotions as received, with its title, sale window, type
 * and list of items, and names the fields to request for it.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 单品分类组<br/>
 * type:表明是正在售卖的还是即将开始售卖的：1：售价中，2，未到开始时间
 */
public class DailyPromotionGroupModel extends BaseModel{
    private String               title;
    private List<DailyPromotionModel> promotions;
    private long end_time;
    private long start_time;
    private int type;
    public String getTitle() {
        return title;
    }

    /**
     * Creates an empty list on the first call when none was set, so callers can iterate without a
     * null check; the same list is returned on every later call.
     */
    public List<DailyPromotionModel> getPromotions() {
        if(promotions == null){
            promotions = new ArrayList<>();
        }
        return promotions;
    }

    public int getType() {
        return type;
    }

    public long getEnd_time() {
        return end_time;
    }

    public long getStart_time() {
        return start_time;
    }

    @Override
    public String tofieldString() {
        return null;
    }

    /**
     * Requests the group's flat fields plus nested promotions[] built from DailyPromotionModel's
     * own field list, while tofieldString above returns null instead.
     */
    @Override
    public String tofieldSpecialString() {
        return getStringBuilder().append("title").append(",")
                .append("type").append(",")
                .append("start_time").append(",")
                .append("end_time").append(",")
                .append(getChildFields("promotions[]",tofieldToSpecialString(DailyPromotionModel.class))).toString();
    }
}
