/*
 * Describes one order for list or result views: ids, status code and text, a time-out value, pay
 * amount, cash-on-delivery support, a route, its items and the packages it is split into. The
 * single action field holds what the server chose for the current status_code. Lazy getters give
 * empty lists for items and packages, and string getters pass a "" default to XTextUtil.isEmpty.
 * Only tofieldSpecialString builds a field list. It requests the order header, the action and, for
 * each package, the special list derived from OrderPackageModel.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.ActionModel;
import com.cytevan.core.business_center.models.mall.OrderItemModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderSummaryModel extends BaseModel {
    private String order_id;
    /**
     * 根据 status_code 返回不同的 action
     */
    public ActionModel action;
    /**
     * 订单状态码
     */
    private int status_code;
    /**
     * 订单sn
     */
    private String order_sn;
    /**
     * 订单状态文案
     */
    private String status_text;
    /**
     * 订单超时时间
     */
    private long time_out;
    /**
     * 付款金额
     */
    private double pay_price;
    /**
     * 跳转路径
     */
    private String app_route;
    /**
     * 是否支持货到付款 false-不支持
     */
    private boolean can_cod;
    /**
     * 不支持货到付款原因
     */
    private String cannot_cod_reason;
    /**
     * 订单明细项
     */
    private List<OrderItemModel> order_items;
    /**
     * 包裹列表*/
    private List<OrderPackageModel> packages;
    
    /**
     * Returns null when no action was sent; unlike the list getters, there is no lazy default. The
     * field is also public.
     */
    public ActionModel getAction() {
        return action;
    }
    
    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }
    
    public String getCannot_cod_reason() {
        return XTextUtil.isEmpty(cannot_cod_reason, "");
    }
    
    public String getOrder_id() {
        return XTextUtil.isEmpty(order_id, "");
    }
    
    public List<OrderItemModel> getOrder_items() {
        if (order_items == null) {
            order_items = new ArrayList<>();
        }
        return order_items;
    }
    
    public String getOrder_sn() {
        return XTextUtil.isEmpty(order_sn, "");
    }
    
    /**
     * There is no setter for packages, so code adds them through the list this getter creates and
     * returns.
     */
    public List<OrderPackageModel> getPackages() {
        if (packages == null) {
            packages = new ArrayList<>();
        }
        return packages;
    }
    
    public double getPay_price() {
        return pay_price;
    }
    
    public String getStatus_text() {
        return XTextUtil.isEmpty(status_text, "");
    }
    
    public long getTime_out() {
        return time_out;
    }
    
    public boolean isCan_cod() {
        return can_cod;
    }
    
    public void setAction(ActionModel action) {
        this.action = action;
    }
    
    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }
    
    public void setCan_cod(boolean can_cod) {
        this.can_cod = can_cod;
    }
    
    public void setCannot_cod_reason(String cannot_cod_reason) {
        this.cannot_cod_reason = cannot_cod_reason;
    }
    
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
    
    public void setOrder_items(List<OrderItemModel> order_items) {
        this.order_items = order_items;
    }
    
    public void setPay_price(double pay_price) {
        this.pay_price = pay_price;
    }
    
    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }
    
    public void setTime_out(long time_out) {
        this.time_out = time_out;
    }
    
    /**
     * Joins the order header names, then the action's three fields, then packages[] nested through
     * getChildFields with OrderPackageModel's special field list.
     */
    @Override
    public String tofieldSpecialString() {
        return getStringBuilder().append
                ("order_id,status_code," +
                        "order_sn,status_text,time_out,pay_price,app_route,can_cod,cannot_cod_reason")
                .append(",").append("action.action,action.text,action.is_highlight")
                .append(",")
                .append(getChildFields("packages[]", tofieldToSpecialString(OrderPackageModel.class)))
                .toString();
    }
    
    /**
     * Returns null; the summary offers only the special field list.
     */
    @Override
    public String tofieldString() {
        return null;
    }
}
