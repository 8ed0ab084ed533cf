/*
 * Holds one voucher class: name, select code, tip and a list of vouchers, and is Serializable.
 * tofieldString lists name,select_code,tip plus voucher keys written inline rather than taken from
 * MallVoucherModel. tofieldSpecialString returns an empty string.
 */
package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MallVoucherClassModel extends BaseModel implements Serializable{

    private String name;
    private String select_code;
    private String tip;
    private List<MallVoucherModel> vouchers;

    public String getName() {
        return XTextUtil.isEmpty(name,"");
    }

    public String getSelect_code() {
        // Returned raw, unlike name and tip, so it can be null.
        return select_code;
    }

    public String getTip() {
        return XTextUtil.isEmpty(tip,"");
    }

    public List<MallVoucherModel> getVouchers() {
        return vouchers==null?vouchers=new ArrayList<>():vouchers;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect_code(String select_code) {
        this.select_code = select_code;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setVouchers(List<MallVoucherModel> vouchers) {
        this.vouchers = vouchers;
    }

    @Override
    public String tofieldString() {
        // The voucher keys are fixed text here, so a key added to MallVoucherModel appears in this
        // output only once it is also added to this string.
        return "name,select_code,tip," +
                getChildFields("vouchers[]", "mall_voucher_id,availed,amount,tip,expired_time,condition,code,begin_time,type,max_discount");
    }

    @Override
    public String tofieldSpecialString() {
        return "";
    }
}
