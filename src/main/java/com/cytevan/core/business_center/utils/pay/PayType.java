/*
 * Enumerates the payment methods the app distinguishes and maps some of them to Chinese display
 * labels, with both cash-on-delivery constants sharing one label.
 */
package com.cytevan.core.business_center.utils.pay;

/**
 * 功能:支付类型
 */

public enum  PayType {
    Ali,//支付宝支付
    Wechat,//微信支付
    Union,//银联支付
    Wallet,//钱包
    COD,//货到付款
    FinalPaymentCOD,//尾款付款
    Diamond,//钻石
    NoSupport,//平台不支持的付款方式
    AliHuaBei,//支付宝花呗
    AliHuaBeiFenQqi,//支付宝花呗分期
    ;

    public static String getPayTypeText(PayType type) {
        switch (type) {
            case Ali:
                return "支付宝支付";
            case Wechat:
                return "微信支付";
            case Union:
                return "银联支付";
            case Wallet:
                return "钱包";
            case COD:
            case  FinalPaymentCOD:
                return "货到付款";
            // Diamond, NoSupport, AliHuaBei and AliHuaBeiFenQqi all reach this branch and get an
            // empty label.
            default:
                return "";
        }
    }
}
