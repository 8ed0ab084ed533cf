/*
 * Holds one group of voucher classes with a name, a selection flag, a shipment tip and a type
 * code, and reports whether the group is a shipment coupon group. It implements Serializable as
 * well as extending BaseModel. tofieldString lists the flat keys plus the class keys from
 * MallVoucherClassModel, and tofieldSpecialString returns an empty string.
 */
package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MallVoucherClassGroupModel extends BaseModel implements Serializable {

    private static final int TYPE_COMMON_COUPON = 1;//通用券
    private static final int TYPE_SPECIFIC_COUPON = 2;//专用券（部分商品使用）
    private static final int TYPE_SHIPMENT_COUPON = 3;//运费券
    private static final String SHIPMENT_TAG = "运费券";

    private List<MallVoucherClassModel> classes;
    private boolean is_selected;
    private String name;
    private String shipment_add_on_tip;
    private int type;

    public List<MallVoucherClassModel> getClasses() {
        return null == classes ? classes = new ArrayList<>() : classes;
    }

    public String getName() {
        return XTextUtil.isEmpty(name, "");
    }

    public String getShipment_add_on_tip() {
        // Returned raw, unlike getName, so it can be null.
        return shipment_add_on_tip;
    }

    public int getType() {
        return type;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public boolean isShipmentCoupon() {
        // True when either test matches: type 3, or a name exactly equal to SHIPMENT_TAG. For
        // example, type 1 with that name still counts. Calling equals on the constant also handles
        // a null name.
        return getType() == TYPE_SHIPMENT_COUPON || SHIPMENT_TAG.equals(getName());
    }

    /**
     * Returns the same value as isIs_selected, since both read is_selected.
     */
    public boolean is_selected() {
        return is_selected;
    }

    public void setClasses(List<MallVoucherClassModel> classes) {
        this.classes = classes;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShipment_add_on_tip(String shipment_add_on_tip) {
        this.shipment_add_on_tip = shipment_add_on_tip;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String tofieldString() {
        return getStringBuilder().append("name,is_selected,shipment_add_on_tip,type").append(",")
                .append(getChildFields("classes[]", tofieldToString(MallVoucherClassModel.class))).toString();
    }

    @Override
    public String tofieldSpecialString() {
        return "";
    }
}
