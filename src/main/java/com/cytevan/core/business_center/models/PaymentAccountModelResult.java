/*
 * Serializable holder for one bound payment account (the platform field's comment lists WeChat and
 * Alipay), with its ID, logo address, account, name, a day count and a modify flag. Each string
 * getter passes its field through XTextUtil.isEmpty with an empty string as the second argument.
 * The int and boolean getters return the raw field, which is 0 or false when never set.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;

/**
 * 功能描述：获取绑定微信、支付宝信息
 */
public class PaymentAccountModelResult implements Serializable{
    /**
     wechat：微信
     alipay: 支付宝
     */
    private String platform;
    //账号ID
    private String account_id;
    //图标地址
    private String logo;
    //账号
    private String account;
    //账号名称
    private String name;
    //天数
    private int days_for_cashing;
    //能否修改
    private boolean can_modify;

    public String getPlatform() {
        return XTextUtil.isEmpty(platform,"");
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAccount_id() {
        return XTextUtil.isEmpty(account_id,"");
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getLogo() {
        return XTextUtil.isEmpty(logo,"");
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAccount() {
        return XTextUtil.isEmpty(account,"");
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return XTextUtil.isEmpty(name,"");
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The value is returned as stored, and the setter does no range check, so zero or negative
     * counts pass through unchanged.
     */
    public int getDays_for_cashing() {
        return days_for_cashing;
    }

    public void setDays_for_cashing(int days_for_cashing) {
        this.days_for_cashing = days_for_cashing;
    }

    public boolean isCan_modify() {
        return can_modify;
    }

    public void setCan_modify(boolean can_modify) {
        this.can_modify = can_modify;
    }
}
