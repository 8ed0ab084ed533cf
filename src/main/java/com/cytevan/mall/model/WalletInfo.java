/*
 * Holds the wallet balance, a tip text and two flags, and reports the four field names to
 * BaseModel.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;

public class WalletInfo extends BaseModel {
    private double balance;// 钱包余额
    private boolean enable;// 点亮没点亮
    private String tips;// 钱包提示
    private boolean selected;// 钱包是否使用

    public WalletInfo() {

    }

    public double getBalance() {
        return balance;
    }

    public String getTips() {
        return tips;
    }

    /**
     * The accessor pair is named enabled, but the stored field and the name listed in
     * tofieldString are enable, so renaming one does not rename the other.
     */
    public boolean isEnabled() {
        return enable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setEnabled(boolean enabled) {
        this.enable = enabled;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    @Override
    public String tofieldString() {
        // Returns the names as a plain literal rather than going through getStringBuilder as the
        // other models here do.
        return "balance,enable,tips,selected";
    }
}
