/*
 * Plain coupon record for a lesson. It is not a BaseModel, so it supplies no field lists. Its
 * BigDecimal getters substitute zero, and its string getters pass an empty default to
 * XTextUtil.isEmpty.
 */
package com.cytevan.core.business_center.models.education;

import com.cytevan.core.support.utils.XTextUtil;

import java.math.BigDecimal;

public class LessonCouponModel{
    /**
     * Money values use BigDecimal, so amounts and discounts keep exact decimal digits.
     */
    private BigDecimal amount;
    private String balance_condition;
    private String balance_title;
    /**
     * can_receive and is_received default to false when absent, and type defaults to 0.
     */
    private boolean can_receive;
    private String id;
    private boolean is_received;
    private BigDecimal max_discount;
    private String name;
    private String time_condition;
    private int type;

    public BigDecimal getAmount() {
        // A missing amount becomes a stored BigDecimal zero, so later calls return the same
        // instance and arithmetic on the result never meets null; getMax_discount does the same.
        if(amount == null)amount = new BigDecimal(0);
        return amount;
    }

    public String getBalance_condition() {
        return XTextUtil.isEmpty(balance_condition,"");
    }

    public String getBalance_title() {
        return XTextUtil.isEmpty(balance_title,"");
    }

    public String getId() {
        return XTextUtil.isEmpty(id,"");
    }

    public BigDecimal getMax_discount() {
        if(max_discount == null)max_discount = new BigDecimal(0);
        return max_discount;
    }

    public String getName() {
        return XTextUtil.isEmpty(name,"");
    }

    public String getTime_condition() {
        return XTextUtil.isEmpty(time_condition,"");
    }

    /**
     * Returns the raw type code; no values are defined or checked here.
     */
    public int getType() {
        return type;
    }

    public boolean isCan_receive() {
        return can_receive;
    }

    /**
     * is_received is independent of can_receive, and nothing here keeps the two consistent.
     */
    public boolean isIs_received() {
        return is_received;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setBalance_condition(String balance_condition) {
        this.balance_condition = balance_condition;
    }

    public void setBalance_title(String balance_title) {
        this.balance_title = balance_title;
    }

    public void setCan_receive(boolean can_receive) {
        this.can_receive = can_receive;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_received(boolean is_received) {
        this.is_received = is_received;
    }

    public void setMax_discount(BigDecimal max_discount) {
        this.max_discount = max_discount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime_condition(String time_condition) {
        this.time_condition = time_condition;
    }

    public void setType(int type) {
        this.type = type;
    }
}
