/*
 * Carries six pay parameters read from JSON: the partner and prepay ids, the package, a nonce, a
 * signature and a timestamp. Every field except the package is matched by its own snake_case name,
 * and the class is Serializable.
 */
package com.cytevan.core.business_center.models.mall;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;

public class WechatPayInfoModelResult implements Serializable {
    /**
     * partner_id : 123123123
     * package : Sign=WXPay
     * nonce_str : 12312312
     * prepay_id : 123123asdasdadsa
     * sign : ASDASDASDASD
     * time_stamp : 1402156906
     */

    private String partner_id;
    /**
     * package is a Java keyword and cannot be a field name, so the field is package_str and the
     * annotation maps the JSON key package onto it. There is no alternate, so only that key
     * matches.
     */
    @SerializedName(value = "package") private String package_str;
    private String nonce_str;
    private String prepay_id;
    private String sign;
    /**
     * This is a primitive long, so it stays 0 when the key is missing, and the getter returns it
     * unchanged.
     */
    private long time_stamp;

    public String getNonce_str() {
        return XTextUtil.isEmpty(nonce_str,"");
    }

    public String getPackage_str() {
        return XTextUtil.isEmpty(package_str,"");
    }

    public String getPartner_id() {
        return XTextUtil.isEmpty(partner_id,"");
    }

    public String getPrepay_id() {
        return XTextUtil.isEmpty(prepay_id,"");
    }

    /**
     * The signature is returned as stored. Nothing in this class computes or checks it.
     */
    public String getSign() {
        return XTextUtil.isEmpty(sign,"");
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public void setPackage_str(String package_str) {
        this.package_str = package_str;
    }

    public void setPartner_id(String partner_id) {
        this.partner_id = partner_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }
}
