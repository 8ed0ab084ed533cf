/*
 * Models one daily-special item: its goods, sales and limit figures, and the group countdown bean
 * attached to it. It also builds a short label from the goods' sold count.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;

/**
 * 每日特惠单品的bean
 */

public class DailyPromotionModel extends BaseModel {
    private GoodsModel goods;     // 产品
    private int        sale_count;  // 目前售出数量
    private int        buy_count_limit;  // 用户限购数量
    private int        save_price;    // 省去金额，单位：元
    private double     discount;// 折扣

    private boolean isGroupFirst;//是不是组中第一个

    private DailyPromotionInGroupBean groupBean;//组内每日特惠倒计时bean

    public DailyPromotionInGroupBean getGroupBean() {
        return groupBean;
    }

    public void setGroupBean(DailyPromotionInGroupBean groupBean) {
        this.groupBean = groupBean;
    }

    public double getDiscount() {
        return discount;
    }

    public GoodsModel getGoods() {
        return goods;
    }

    public int getSave_price() {
        return save_price;
    }

    public int getBuy_count_limit() {
        return buy_count_limit;
    }

    public int getSale_count() {
        return sale_count;
    }

    public String getLabelBySoldCount(){
        // Reads goods directly, so goods must be set or this throws NullPointerException.
        long count = getGoods().getPreview().getSold_count();
        String label = "";
        // Under 1000 sold shows the good-comment figure; 1000 to 10000 inclusive shows the raw
        // count, e.g. 10000 gives 热销10000件.
        if (count < 1000){
            label = getGoods().getGood_comment_percent()+"好评";
        }else if (count>=1000&&count<=10000){
            label = "热销"+count+"件";
        }else {
            // Above 10000 the count is shown in ten-thousands to one decimal, e.g. 12345 / 10000.0
            // = 1.2345, formatted as 1.2 for 热销1.2万件; String.format uses the default locale for
            // the decimal separator.
            float f = count/10000.0f;
            label = "热销"+String.format("%.1f", f)+"万件";
        }
        return label;
    }

    @Override
    public String tofieldString() {
        return null;
    }

    /**
     * Requests the flat sales fields plus a fixed subset of goods, including the
     * preview.sold_count and good_comment_percent that getLabelBySoldCount reads.
     */
    @Override
    public String tofieldSpecialString() {
        return getStringBuilder().append("sale_count").append(",")
                .append("buy_count_limit").append(",")
                .append("save_price").append(",")
                .append("discount").append(",")
                .append(getChildFields("goods","goods_id,good_comment_percent,preview.name,preview.cover,preview.mall_price,preview.sold_count")).toString();
    }
}
