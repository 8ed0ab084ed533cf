/*
 * Carries the extra payload of a resource slot: generic image, text, boolean, colour, route and
 * URL fields, nested goods, user and coupon data, two router icons and a raw JSON report element.
 * Most String getters pass their field through XTextUtil.isEmpty with an empty-string fallback.
 * Goods and both icons are created on first access when null, whereas user, coupon, color and
 * report can come back null.
 */
package com.cytevan.core.business_center.models.slot;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.models.mall.VoucherGroupModel;
import com.cytevan.core.support.utils.XTextUtil;

public class ResourceExtraModel extends BaseModel {
    private GoodsModel goods;
    private UserModel user;
    private String background;
    private String image1;
    private String image2;
    private String text1;
    private String text2;
    private String text3;
    private String text4;
    private String text5;
    private String color;

    private boolean boolean1;
    private boolean boolean2;
    private boolean boolean3;

    /**
     * This field is public and also has a lazy getter, so a direct field read can see null while
     * getCategory_icon never returns null.
     */
    public RouterIconModel category_icon;

    public RouterIconModel service_icon;

    private String route;
    private String url;

    private float ratio;

    /**
     * Stored as a generic JsonElement so any JSON shape can be held; only getReport interprets it,
     * and this class has no setter for it.
     */
    private JsonElement report;

    /**
     * Public, and getCoupon returns it as is, so it is null until set.
     */
    public VoucherGroupModel coupon;

    /**
     * Creates and keeps an empty GoodsModel when the field is null, so callers always get an
     * object. To tell whether goods were supplied, inspect its fields rather than the reference.
     */
    public GoodsModel getGoods() {
        if (goods == null) goods = new GoodsModel();
        return goods;
    }

    public UserModel getUser() {
        return user;
    }

    public VoucherGroupModel getCoupon() {
        return coupon;
    }

    public String getBackground() {
        return XTextUtil.isEmpty(background, "");
    }

    /**
     * Returns the element only when it is a JSON object. A missing element, JSON null, an array or
     * a primitive all give null; for example, a report of [1,2] yields null.
     */
    @Nullable
    public JsonObject getReport() {
        return report != null && report.isJsonObject() ? report.getAsJsonObject() : null;
    }

    public String getImage1() {
        return XTextUtil.isEmpty(image1, "");
    }

    public String getImage2() {
        return XTextUtil.isEmpty(image2, "");
    }

    public String getText1() {
        return XTextUtil.isEmpty(text1, "");
    }

    public String getText2() {
        return XTextUtil.isEmpty(text2, "");
    }

    public String getText3() {
        return XTextUtil.isEmpty(text3, "");
    }

    public String getText4() {
        return XTextUtil.isEmpty(text4, "");
    }

    public String getText5() {
        return XTextUtil.isEmpty(text5, "");
    }

    /**
     * Unlike the other String getters, this one returns the raw value, so null is possible.
     */
    public String getColor() {
        return color;
    }

    public boolean isBoolean1() {
        return boolean1;
    }

    public boolean isBoolean2() {
        return boolean2;
    }

    public boolean isBoolean3() {
        return boolean3;
    }

    public String getRoute() {
        return XTextUtil.isEmpty(route, "");
    }

    public String getUrl() {
        return XTextUtil.isEmpty(url, "");
    }

    /**
     * Returns 0 when never set, so callers that divide by it must handle that case.
     */
    public float getRatio() {
        return ratio;
    }

    public void setGoods(GoodsModel goods) {
        this.goods = goods;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public void setCoupon(VoucherGroupModel coupon) {
        this.coupon = coupon;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public void setText4(String text4) {
        this.text4 = text4;
    }

    public void setText5(String text5) {
        this.text5 = text5;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setBoolean1(boolean boolean1) {
        this.boolean1 = boolean1;
    }

    public void setBoolean2(boolean boolean2) {
        this.boolean2 = boolean2;
    }

    public void setBoolean3(boolean boolean3) {
        this.boolean3 = boolean3;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public RouterIconModel getCategory_icon() {
        if(category_icon==null) category_icon=new RouterIconModel();
        return category_icon;
    }

    public RouterIconModel getService_icon() {
        if(service_icon==null) service_icon=new RouterIconModel();
        return service_icon;
    }

    public void setCategory_icon(RouterIconModel category_icon) {
        this.category_icon = category_icon;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setService_icon(RouterIconModel service_icon) {
        this.service_icon = service_icon;
    }

    @Override
    public String tofieldString() {
        return null;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }


}
