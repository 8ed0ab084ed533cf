/*
 * Holds one payment option with its display strings, flags and a list of sub-options, and can copy
 * itself so the copy gets its own sub-option list. The getters for name, desc, icon and type pass
 * the field to XTextUtil.isEmpty with "" as the fallback argument. The getters for param and
 * selectedDesc return the stored value, which can be null. tofieldString builds the requested
 * field names and adds the sub-option fields through getChildFields.
 */
package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethodModel extends BaseModel implements Cloneable {
    private String name;
    private String icon;
    private String type;
    private String desc;
    private String selectedDesc;
    private String param;
    private boolean available;
    private boolean selected;
    private List<SubPaymentMethodModel> sub_payment_methods;

    /**
     * After super.clone(), the copy gets a new ArrayList holding each sub-option's own clone()
     * result. Adding entries to the copy's list, or removing them, leaves the original's list
     * unchanged. The list is read through getSub_payment_methods, so a null list becomes an empty
     * one on the copy.
     */
    public Object clone() {
        PaymentMethodModel paymentMethodModel = null;

        try {
            paymentMethodModel = (PaymentMethodModel)super.clone();
            List<SubPaymentMethodModel> sub_payment_methods_temp = new ArrayList<>();
            for (SubPaymentMethodModel subPaymentMethodModel : paymentMethodModel.getSub_payment_methods()) {
                sub_payment_methods_temp.add((SubPaymentMethodModel)subPaymentMethodModel.clone());
            }
            paymentMethodModel.setSub_payment_methods(sub_payment_methods_temp);
        } catch  (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return paymentMethodModel;
    }


    public String getDesc() {
        return XTextUtil.isEmpty(desc,"");
    }

    public String getIcon() {
        return XTextUtil.isEmpty(icon,"");
    }

    public String getName() {
        return XTextUtil.isEmpty(name,"");
    }

    public String getParam() {
        return param;
    }

    public String getSelectedDesc() {
        return selectedDesc;
    }

    /**
     * On the first read with no list set, an empty list is created and stored on this object. The
     * result is never null, and changes made to it stay on this object.
     */
    public List<SubPaymentMethodModel> getSub_payment_methods() {
        if (sub_payment_methods==null){
            sub_payment_methods=new ArrayList<>();
        }
        return sub_payment_methods;
    }

    public String getType() {
        return XTextUtil.isEmpty(type,"");
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelectedDesc(String selectedDesc) {
        this.selectedDesc = selectedDesc;
    }

    public void setSub_payment_methods(List<SubPaymentMethodModel> sub_payment_methods) {
        this.sub_payment_methods = sub_payment_methods;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    @Override
    public String tofieldString() {
        // The literal ends with "available," so the child-field text from getChildFields follows
        // it directly. param, selected and selectedDesc are not named here.
        return "name,desc,type,icon,available,"+
                getChildFields("sub_payment_methods[]",tofieldToString(SubPaymentMethodModel.class));
    }
}
