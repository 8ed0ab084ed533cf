/*
 * Deprecated record of four string ids with an isBuy check and a fixed four-name field string.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

@Deprecated
public class LecloudModel extends BaseModel {
    String uuid;
    String vuid;
    String pay_name;
    String check_code;

    /**
     * Getters return "" for missing values, so a getter result cannot tell an unset field from an
     * empty one.
     */
    public String getUuid() {
        return XTextUtil.isEmpty(uuid, "");
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVuid() {
        return XTextUtil.isEmpty(vuid, "");
    }

    public void setVuid(String vuid) {
        this.vuid = vuid;
    }

    public String getPay_name() {
        return XTextUtil.isEmpty(pay_name, "");
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public String getCheck_code() {
        return XTextUtil.isEmpty(check_code, "");
    }

    public void setCheck_code(String check_code) {
        this.check_code = check_code;
    }

    /**
     * Reads the raw fields, not the getters: any non-null pay_name and check_code count as bought,
     * even empty strings, so pay_name="" with check_code="" returns true.
     */
    public boolean isBuy() {

        if (pay_name != null && check_code != null) {
            return true;
        }
        return false;
    }

    @Override
    public String tofieldSpecialString() {
        return "uuid,vuid,pay_name,check_code";
    }

    @Override
    public String tofieldString() {
        return "uuid,vuid,pay_name,check_code";
    }
}
