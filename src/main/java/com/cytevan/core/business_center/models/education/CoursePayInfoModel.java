/*
 * Wraps the payment parameters for a course, with one optional Alipay result and one optional
 * WeChat result inside PayInfoMode.
 */
package com.cytevan.core.business_center.models.education;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.AliPayInfoModelResult;
import com.cytevan.core.business_center.models.mall.WechatPayInfoModelResult;

public class CoursePayInfoModel extends BaseModel{
    private PayInfoMode pay_info;

    /**
     * Returns null when the response had no pay_info, and PayInfoMode's getters likewise return
     * null for a missing provider.
     */
    public PayInfoMode getPay_info() {
        return pay_info;
    }

    public void setPay_info(PayInfoMode pay_info) {
        this.pay_info = pay_info;
    }

    public class PayInfoMode{
        private AliPayInfoModelResult alipay;
        private WechatPayInfoModelResult wechat;

        public AliPayInfoModelResult getAlipay() {
            return alipay;
        }

        public WechatPayInfoModelResult getWechat() {
            return wechat;
        }
    }

    /**
     * The special field list is an empty string, while tofieldString returns null.
     */
    @Override
    public String tofieldSpecialString() {
        return "";
    }

    @Override
    public String tofieldString() {
        return null;
    }


}
