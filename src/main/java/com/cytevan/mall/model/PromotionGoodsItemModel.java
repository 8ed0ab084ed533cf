/*
 * Models one goods spec inside a promotion: ids and names, selection and purchase availability,
 * status, quantity, both prices, an image and a text label. Both field-list builders request the
 * same fields with goods_image nested by ImageModel's own list, and PremiumOptionalModel reuses
 * this list for its nested items.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class PromotionGoodsItemModel extends BaseModel {
    private String id;//	商品规格编号
    private boolean enabled;//		购买可用，true：可用，false：不可用
    private int goods_status;    //	商品状态，substatus:子状态         value, message				3, "商品已删除"             4, "商品已下架"
    private boolean is_selected;//		是否选中，true：选中，false：未选中（当商品处于不可买的时候，改值不能设置为true）
    private double original_price;    //	原始价格
    private String goods_spec_name;    //	规格名称
    private String goods_id;//	商品编号
    private String goods_name;//		商品名称
    private int quantity;//		数量
    private double promotion_price;//				活动价格
    private ImageModel goods_image;    // 图片
    private String label_string; // 商品文本标签 如：5折（满赠 、满增、第二件半价、第二件0.3折）

    /**
     * The label_string, id, goods_id and goods_name getters pass through XTextUtil.isEmpty with ""
     * as the second argument; goods_spec_name is returned as stored and may be null.
     */
    public String getLabel_string() {
        return XTextUtil.isEmpty(label_string, "");
    }

    public void setLabel_string(String label_string) {
        this.label_string = label_string;
    }

    /**
     * Returns the raw status code; no mapping to a message happens here, so callers compare the
     * number.
     */
    public int getGoods_status() {
        return goods_status;
    }

    public String getId() {
        return XTextUtil.isEmpty(id, "");
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Reports the stored flag only; setIs_selected does not check enabled, so keeping an
     * unavailable item unselected is left to the caller.
     */
    public boolean is_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public double getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(double original_price) {
        this.original_price = original_price;
    }

    public String getGoods_spec_name() {
        return goods_spec_name;
    }

    public void setGoods_spec_name(String goods_spec_name) {
        this.goods_spec_name = goods_spec_name;
    }

    public String getGoods_id() {
        return XTextUtil.isEmpty(goods_id, "");
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return XTextUtil.isEmpty(goods_name, "");
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Creates and stores an empty ImageModel when none is set, so callers can chain on the result;
     * setGoods_image(null) clears it again until the next call.
     */
    public ImageModel getGoods_image() {
        if(goods_image == null){
            goods_image = new ImageModel();
        }
        return goods_image;
    }

    public void setGoods_image(ImageModel goods_image) {
        this.goods_image = goods_image;
    }

    /**
     * Kept apart from original_price; no discount is derived here.
     */
    public double getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(double promotion_price) {
        this.promotion_price = promotion_price;
    }

    @Override
    public String tofieldString() {
        // Nests goods_image with ImageModel's field list, then appends the flat field names joined
        // by commas.
        return getStringBuilder().append(getChildFields("goods_image", tofieldToString(ImageModel.class))).append(",")
                .append("id").append(",")
                .append("is_selected").append(",")
                .append("enabled").append(",")
                .append("goods_status").append(",")
                .append("original_price").append(",")
                .append("goods_spec_name").append(",")
                .append("goods_id").append(",")
                .append("goods_name").append(",")
                .append("goods_spec_id").append(",")
                .append("quantity").append(",")
                .append("promotion_price").append(",")
                .append("label_string").toString();
    }

    @Override
    public String tofieldSpecialString() {
        // Same list as tofieldString, so a field added to one must be added to the other to keep
        // requests consistent.
        return getStringBuilder().append(getChildFields("goods_image", tofieldToString(ImageModel.class))).append(",")
                .append("id").append(",")
                .append("is_selected").append(",")
                .append("enabled").append(",")
                .append("goods_status").append(",")
                .append("original_price").append(",")
                .append("goods_spec_name").append(",")
                .append("goods_id").append(",")
                .append("goods_name").append(",")
                .append("goods_spec_id").append(",")
                .append("quantity").append(",")
                .append("promotion_price").append(",")
                .append("label_string").toString();
    }
}
