/*
 * Groups bill lines into four lists of BillInfoModel entries: detail, order, paid and unpaid. Each
 * getter creates and stores an empty ArrayList when its field is null, so callers can iterate or
 * add without a null check, and later calls return that same list. The public fields can still be
 * null when read directly or after a setter stores null. The field list nests the field names of
 * BillInfoModel under each list path.
 */
package com.cytevan.mall.model.presale;

import com.cytevan.core.business_center.models.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class BillModel extends BaseModel {

    public List<BillInfoModel> getDetail_info() {
        if(detail_info==null){
            detail_info = new ArrayList<>();
        }
        return detail_info;
    }

    public List<BillInfoModel> getOrder_info() {
        if(order_info==null){
            order_info = new ArrayList<>();
        }
        return order_info;
    }

    public List<BillInfoModel> getPaid_info() {
        if(paid_info==null){
            paid_info = new ArrayList<>();
        }
        return paid_info;
    }

    public List<BillInfoModel> getUnpaid_info() {
        if(unpaid_info==null){
            unpaid_info = new ArrayList<>();
        }
        return unpaid_info;
    }

    public void setDetail_info(List<BillInfoModel> detail_info) {
        this.detail_info = detail_info;
    }

    public void setOrder_info(List<BillInfoModel> order_info) {
        this.order_info = order_info;
    }

    public void setPaid_info(List<BillInfoModel> paid_info) {
        this.paid_info = paid_info;
    }

    public void setUnpaid_info(List<BillInfoModel> unpaid_info) {
        this.unpaid_info = unpaid_info;
    }

    public List<BillInfoModel> detail_info;
    public List<BillInfoModel> order_info;
    public List<BillInfoModel> paid_info;
    public List<BillInfoModel> unpaid_info;

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    @Override
    public String tofieldString() {
        // Each list path ends in [] and is paired with the field names of BillInfoModel. Commas
        // separate the four groups, which come in the order detail, paid, unpaid, order.
        return getStringBuilder()
                .append(getChildFields("detail_info[]", tofieldToString(BillInfoModel.class)))
                .append(",")
                .append(getChildFields("paid_info[]", tofieldToString(BillInfoModel.class)))
                .append(",")
                .append(getChildFields("unpaid_info[]", tofieldToString(BillInfoModel.class)))
                .append(",")
                .append(getChildFields("order_info[]", tofieldToString(BillInfoModel.class)))
                .toString();
    }
}
