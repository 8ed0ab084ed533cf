/*
 * Holds a gift/full-reduction activity with its title, start and end times in seconds, and a list
 * of threshold levels, each level listing its own goods.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftReachDetailModel extends BaseModel {
    private String id;//赠品满减ID
    private String title;//赠品满减活动名称
    private long start_time;//活动开始时间（秒）
    private long end_time;//活动结束时间（秒）
    public List<GiftReachLevelModel> level;

    /**
     * Static, so a request can be built before any instance exists; the braces nest level and its
     * goods the same way getLevel and GiftReachLevelModel.getGoods nest them.
     */
    public static String toV3FieldString() {
        return "{title,start_time,end_time,level{title,goods{id,goods_id,goods_name,goods_spec_name,original_price,promotion_price,quantity,is_selected,goods_image{url},goods_status,enabled}}}";
    }

    public String getId() {
        return XTextUtil.isEmpty(id, "");
    }

    public long getStart_time() {
        return start_time;
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }

    /**
     * level is public, so direct reads can still see null; this getter replaces null with an empty
     * list once.
     */
    public List<GiftReachLevelModel> getLevel() {
        if (level == null) {
            level = new ArrayList<>();
        }
        return level;
    }

    @Override
    public String tofieldString() {
        return null;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }
}
