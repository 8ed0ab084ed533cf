/*
 * A plain holder, not Parcelable, that pairs an item id and a long money amount with a list of
 * clerk ids; it offers only getters and setters and performs no checks.
 */
package com.velvovex.r2.bean;

import java.util.List;

public class OrderItemBean {
    private List<Integer> clerkIds;
    private int itemId;
    private long itemMoney;

    public List<Integer> getClerkIds() {
        return clerkIds;
    }

    public void setClerkIds(List<Integer> clerkIds) {
        this.clerkIds = clerkIds;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public long getItemMoney() {
        return itemMoney;
    }

    public void setItemMoney(long itemMoney) {
        this.itemMoney = itemMoney;
    }
}
