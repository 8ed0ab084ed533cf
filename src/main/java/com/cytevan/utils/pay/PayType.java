/*
 * Payment methods, with a lookup that gives each one its Chinese display label.
 */
package com.cytevan.utils.pay;

public enum PayType {
    Ali, Wechat, Union, COD,FinalPaymentCOD, Diamond;

    public static String getPayTypeText(PayType payType) {
        switch (payType){
            case Wechat:return "微信支付";
            case Ali:return "支付宝支付";
            case Union:return "银联支付";
            case COD:
            case FinalPaymentCOD:return "货到付款";
        }
        // Diamond reaches this line and gets an empty label; COD and FinalPaymentCOD share the
        // cash-on-delivery label.
        return "";
    }
}
