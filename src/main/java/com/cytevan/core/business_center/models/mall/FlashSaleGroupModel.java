/*
 * BaseModel subclass for one flash sale group: its ID, start and end times, status text, default
 * flag, title and a list of FlashSaleModel entries. String getters pass their fields through
 * XTextUtil.isEmpty with an empty second argument. tofieldString lists this model's field names
 * separated by commas and appends the nested flash_sales[] fields, which BaseModel helpers build
 * from FlashSaleModel.
 */
package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class FlashSaleGroupModel extends BaseModel {
    String flash_sale_group_id;
    long start_time;
    long end_time;
    String status_string;
    boolean is_default;

    public String getFlash_sale_group_id() {
        return XTextUtil.isEmpty(flash_sale_group_id, "");
    }

    public void setFlash_sale_group_id(String flash_sale_group_id) {
        this.flash_sale_group_id = flash_sale_group_id;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getStatus_string() {
        return XTextUtil.isEmpty(status_string, "");
    }

    public void setStatus_string(String status_string) {
        this.status_string = status_string;
    }

    /**
     * This accessor is named is_default rather than following the isX or getX pattern that the
     * other getters use.
     */
    public boolean is_default() {
        return is_default;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    private String title;

    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private List<FlashSaleModel> flash_sales;

    public List<FlashSaleModel> getFlash_sales() {
        // The new list is stored in the field, so items a caller adds through this getter stay in
        // the model. A later setFlash_sales(null) makes the next call create a fresh empty list.
        if (flash_sales == null) {
            flash_sales = new ArrayList<>();
        }
        return flash_sales;
    }

    public void setFlash_sales(List<FlashSaleModel> flash_sales) {
        this.flash_sales = flash_sales;
    }

    @Override
    public String tofieldString() {
        // The plain names come before the nested part, and each is separated by a comma, including
        // the one before the text from getChildFields.
        return "title,flash_sale_group_id,start_time,end_time,status_string,is_default," + getChildFields("flash_sales[]", tofieldToString(FlashSaleModel.class));
    }

    @Override
    public String tofieldSpecialString() {
        return "";
    }
}
