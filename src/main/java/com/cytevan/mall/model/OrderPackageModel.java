/*
 * Holds one package of an order: its ids, title, status texts, the actions allowed in that status
 * and the items it contains. The two list getters never return null, and the string getters pass a
 * "" default to XTextUtil.isEmpty. The two overridden BaseModel methods each build a
 * comma-separated list of field names: a full one, and a shorter special one. OrderSummaryModel
 * requests its packages[] entries through tofieldToSpecialString on this class.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.ActionModel;
import com.cytevan.core.business_center.models.mall.OrderItemModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderPackageModel extends BaseModel {

    /**
     * 包裹排序ID
     */
    private String id;
    /**
     * 订单号
     */
    private String order_id;
    /**
     * 包裹排序标题
     */
    private String title;
    /**
     * 包裹状态
     */
    private String order_status_text;
    /**
     * 订单状态文案
     */
    private String status_text;
    /**
     * 订单当前状态可进行的操作集合
     */
    private List<ActionModel> actions;
    /**
     * 订单明细项
     * pay_price 付款价格
     * pay_price_string  格式化后的付款价格
     * count 物品数量
     * sale_price  销售价
     * vip_price  vip 价
     * app_route   APP链接
     * group_count 归属一个节点的商品数量 group_count 
     * promotion_type 显示促销标签 
     * goods_id 商品 ID 
     * name 商品名称
     * image 商品图
     * group_and_spec_name 商品规格名称
     */
    private List<OrderItemModel> order_items;
    
    /**
     * Creates and stores an empty list when none was parsed, so callers can iterate without a null
     * check. Items a caller adds through the returned list stay on this model. After
     * setActions(null), the next call makes a fresh list.
     */
    public List<ActionModel> getActions() {
        if (actions == null) {
            actions = new ArrayList<>();
        }
        return actions;
    }
    
    public String getId() {
        return XTextUtil.isEmpty(id, "");
    }
    
    public String getOrder_id() {
        return XTextUtil.isEmpty(order_id, "");
    }
    
    /**
     * Follows the same lazy empty-list rule as getActions, here for the package's items.
     */
    public List<OrderItemModel> getOrder_items() {
        if (order_items == null) {
            order_items = new ArrayList<>();
        }
        return order_items;
    }
    
    public String getOrder_status_text() {
        return XTextUtil.isEmpty(order_status_text, "");
    }
    
    public String getStatus_text() {
        return XTextUtil.isEmpty(status_text, "");
    }
    
    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }
    
    public void setActions(List<ActionModel> actions) {
        this.actions = actions;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public void setOrder_items(List<OrderItemModel> order_items) {
        this.order_items = order_items;
    }
    
    public void setOrder_status_text(String order_status_text) {
        this.order_status_text = order_status_text;
    }
    
    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    /**
     * Slim field list: the package header and the three action fields, plus only name, goods_id
     * and image for each entry under order_items[].
     */
    @Override
    public String tofieldSpecialString() {
        return getStringBuilder().append("id,title,status_text,order_id")
                .append(",").append("actions[].action,actions[].is_highlight,actions[].text")
                .append(",")
                .append(getChildFields("order_items[]",
                        "name,goods_id,image.m(160|webp)"
                ))
                
                .toString();
    }
    
    /**
     * Full field list: the same header and action fields, with prices, count, route, grouping,
     * promotion, freebie, voucher and spec fields added for each item under the order_items[]
     * prefix.
     */
    @Override
    public String tofieldString() {
        return getStringBuilder().append("id,title,status_text,order_id")
                .append(",").append("actions[].action,actions[].is_highlight,actions[].text")
                .append(",")
                .append(getChildFields("order_items[]",
                        "sale_price,vip_price," +
                                "pay_price_string,count,app_route,group_count,promotion_type,name,goods_id,image.m(160|webp),group_and_spec_name,is_freebies,limited_use_voucher"
                ))
                
                .toString();
    }
}
