/*
 * Holds one row of the notice list as plain mutable state: the loader fills it through the
 * setters, one per field, and the list reads it back through the getters, with no checks, copying
 * or derived values in between. A marker row differs from a normal notice only by its empty type,
 * so the default given to payMethod is what keeps an unfilled type empty rather than null.
 */
package com.cytevan.model;

/**
 * A notice of the legacy notice list (UserApi.loadNotifications): payMethod holds its type, amount
 * its status, count the group of a marker row (whose payMethod stays empty: NoticeAdapter shows it
 * as its group's header); the other fields keep the notice's values.
 */
public class OrderInfo {

    private String remark;
    private String orderNo;
    private int amount;
    /**
     * Defaults to the empty string, not null, so a marker row for which setPayMethod is never
     * called still reads as empty; a notice row overwrites it with its type.
     */
    private String payMethod = "";
    private String deliveryCode;
    private String receiverAddress;
    private String payTime;
    private String expressNo;
    private String receiverName;
    private String receiverPhone;
    private String title;
    private String cover;
    private String note;
    private String shipTime;
    private int count;

    public int getAmount() {
        return amount;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public int getCount() {
        return count;
    }

    public String getCover() {
        return cover;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getNote() {
        return note;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getTitle() {
        return title;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * Stores the value as given; passing null replaces the empty default, so a row set this way no
     * longer reads as empty.
     */
    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setShipTime(String shipTime) {
        this.shipTime = shipTime;
    }

    /**
     * For a marker row this is its group; the int is stored unchecked, so any value is kept, and a
     * row never given one reads as 0.
     */
    public void setCount(int count) {
        this.count = count;
    }
}
