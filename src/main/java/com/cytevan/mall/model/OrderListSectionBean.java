/*
 * One row of the my-orders list, tagged with an int type code: HEAD for an order header with a
 * title and deadline, PACKAGE for one package, ORDER_ACTION for the order summary and its action.
 * Rows are filled through the set... methods, three of which overwrite type, so the last of those
 * calls decides the row kind. getAction and getSummary create and keep empty objects when unset.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.mall.ActionModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 我的订单多条目布局model
 */
public class OrderListSectionBean implements Serializable{

    private String title;
    private String appRoute;
    private OrderPackageModel orderPackage;
    private boolean showCompletedIcon;
    private long time_out;
    private @Type int type;
    private String id;
    public ActionModel action;


    private OrderSummaryModel summary;

    public OrderListSectionBean() {
        // Rows start as HEAD until a setter changes the type.
        type = HEAD;
    }

    public ActionModel getAction() {
        if (action == null) action = new ActionModel();
        return action;
    }

    public String getAppRoute() {
        return XTextUtil.isEmpty(appRoute, "");
    }

    public long getDistanceTime() {
        // Treats time_out as seconds and scales it to milliseconds before subtracting the current
        // time. For example, time_out 1,000,000 read at 999,940,000 ms gives 60,000 ms left; a
        // deadline that has passed gives a negative value.
        return time_out * 1000 - System.currentTimeMillis();
    }

    public String getId() {
        return XTextUtil.isEmpty(id, "");
    }

    public OrderPackageModel getOrderPackage() {
        return orderPackage;
    }

    public OrderSummaryModel getSummary() {
        if (summary == null) summary = new OrderSummaryModel();
        return summary;
    }

    public long getTime_out() {
        return time_out;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isShowCompletedIcon() {
        return showCompletedIcon;
    }

    /**
     * Leaves type unchanged, so it can be applied on top of a row that another setter has already
     * set up.
     */
    public void setDeleteAction(ActionModel action, String id) {
        this.action = action;
        this.id = id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderAction(OrderSummaryModel summary, ActionModel action) {
        this.summary = summary;
        // summary must be non-null, because its app_route is read here.
        appRoute = summary.getApp_route();
        this.action = action;
        type = ORDER_ACTION;
    }

    public void setOrderHead(String title, String route, long time_out) {
        this.title = title;
        this.time_out = time_out;
        appRoute = route;
        type = HEAD;
    }

    public void setPackage(OrderPackageModel model, String route, OrderSummaryModel summary) {
        orderPackage = model;
        appRoute = route;
        this.summary = summary;
        type = PACKAGE;
    }

    public void setShowCompletedIcon(boolean showCompletedIcon) {
        this.showCompletedIcon = showCompletedIcon;
    }

    public static final int HEAD = 100;
    public static final int PACKAGE = 89;
    public static final int ORDER_ACTION = 90;

    /**
     * Source-retained marker on the type field; it does no checking at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type{}

}
