/*
 * Bundles an alert, a toast and a tooltip. The alert and toast getters create and keep an empty
 * instance when the field is null. The tooltip getter returns the field as it is, so callers must
 * handle a null tooltip.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.model.pojo.TooltipPojo;
import com.cytevan.core.business_center.models.base.BaseModel;

public class ExtraModel extends BaseModel {

    /**
     * Public fields can be read directly, which skips the defaulting in the getters and can expose
     * null.
     */
    public AlertModel alert;
    public ToastModel toast;
    public TooltipPojo tooltip;

    public AlertModel getAlert() {
        return alert == null ? alert = new AlertModel() : alert;
    }

    public ToastModel getToast() {
        return toast == null ? toast = new ToastModel() : toast;
    }

    public TooltipPojo getTooltip() {
        return tooltip;
    }

    public void setAlert(AlertModel alert) {
        this.alert = alert;
    }

    public void setToast(ToastModel toast) {
        this.toast = toast;
    }

    public void setTooltip(TooltipPojo tooltip) {
        this.tooltip = tooltip;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    /**
     * Builds the selector from the toast and alert child field lists only; tooltip is never
     * requested.
     */
    @Override
    public String tofieldString() {
        return getStringBuilder()
                .append(BaseModel.getChildFields("toast", BaseModel.tofieldToString(ToastModel.class)))
                .append(",")
                .append(BaseModel.getChildFields("alert", BaseModel.tofieldToString(AlertModel.class)))
                .toString();
    }

}
