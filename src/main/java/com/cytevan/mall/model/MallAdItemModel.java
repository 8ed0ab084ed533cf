/*
 * A single item of a mall ad group, filled from server data. Scalar fields are read through
 * getters that substitute a fallback for unset strings, and image fields are created on demand so
 * callers always get an object back. tofieldString builds the comma-separated field selection for
 * this model by nesting the ImageModel selections for image and background ahead of the plain
 * fields.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.model.bean.GoodsBean;
import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.VoucherGroupModel;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * One item of a mall ad group: its image, texts, route and report parameter; goods for goods
 * items, coupon for coupon items, and extra (an end time for the count-down styles).
 */
public class MallAdItemModel extends BaseModel {
    String id;
    String title;
    String desc;
    String text;
    String type;
    String label;
    String extra;
    String app_route;
    String report_param;
    ImageModel image;
    ImageModel background;
    GoodsBean goods;
    public VoucherGroupModel coupon;
    /**
     * start_time and end_time are 0 when never set; only end_time has a setter.
     */
    long start_time;
    long end_time;

    public MallAdItemModel() {
    }

    @Override
    public String tofieldString() {
        // The image and background sub-selections come from getChildFields over ImageModel's own
        // field string, followed by the plain field names. Goods and coupon are not in this list.
        return getStringBuilder()
                .append(getChildFields("image", tofieldToString(ImageModel.class)))
                .append(",").append(getChildFields("background", tofieldToString(ImageModel.class)))
                .append(",").append("id,title,desc,text,type,label,extra,app_route,report_param,start_time,end_time")
                .toString();
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }

    /**
     * Each string getter returns XTextUtil.isEmpty(field, ""), passing the empty string as the
     * fallback for an unset field.
     */
    public String getId() {
        return XTextUtil.isEmpty(id, "");
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }

    public String getDesc() {
        return XTextUtil.isEmpty(desc, "");
    }

    public String getText() {
        return XTextUtil.isEmpty(text, "");
    }

    public String getType() {
        return XTextUtil.isEmpty(type, "");
    }

    public String getLabel() {
        return XTextUtil.isEmpty(label, "");
    }

    public String getExtra() {
        return XTextUtil.isEmpty(extra, "");
    }

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    public String getReport_param() {
        return XTextUtil.isEmpty(report_param, "");
    }

    /**
     * On the first call with no image, an empty ImageModel is created and stored, so later calls
     * return that same instance; setImage(null) brings back the lazy creation.
     */
    public ImageModel getImage() {
        if (image == null) image = new ImageModel();
        return image;
    }

    public ImageModel getBackground() {
        if (background == null) background = new ImageModel();
        return background;
    }

    /**
     * Unlike image and background, goods has no default and may be null.
     */
    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public void setReport_param(String report_param) {
        this.report_param = report_param;
    }

    public void setImage(ImageModel image) {
        this.image = image;
    }

    public void setBackground(ImageModel background) {
        this.background = background;
    }

    public void setCoupon(VoucherGroupModel coupon) {
        this.coupon = coupon;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
}
