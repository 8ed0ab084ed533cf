/*
 * Holds the reviewer shown with a review: avatar, user_name, hanging_mark and vip_level, each read
 * through a getter that passes it to XTextUtil.isEmpty with an empty-string fallback.
 */
package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class GoodsReviewUserModel extends BaseModel{

    private String avatar;
    private String user_name;
    private String hanging_mark;
    private String vip_level;

    public String getAvatar() {
        return XTextUtil.isEmpty(avatar,"");
    }

    public String getHanging_mark() {
        return XTextUtil.isEmpty(hanging_mark,"");
    }

    public String getUser_name() {
        return XTextUtil.isEmpty(user_name,"");
    }

    public String getVip_level() {
        return XTextUtil.isEmpty(vip_level,"");
    }

    /**
     * Both field-string methods return null, as GoodsReviewModel's do, so no key list is built for
     * the user.
     */
    @Override
    public String tofieldSpecialString() {
        return null;
    }

    @Override
    public String tofieldString() {
        return null;
    }
}
