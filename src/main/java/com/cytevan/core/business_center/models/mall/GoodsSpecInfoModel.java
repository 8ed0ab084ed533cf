/*
 * Holds a product's specification data parsed by Gson: name, cover, sale price, stock, sale mode,
 * single-spec flag, VIP, deposit and final-payment prices, purchasable items, spec groups and
 * recommended specs. List getters create and store an empty list when the field is null. Deposit
 * and final-payment prices are exposed only as strings formatted by XDecimalUtil.fractionDigits.
 * Only tofieldSpecialString builds a key list; tofieldString returns null.
 */
package com.cytevan.core.business_center.models.mall;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsSpecInfoModel extends BaseModel{

    private String name;
    private String cover;
    @SerializedName(value = "salePrice", alternate = {"sale_price"}) private double sale_price;
    /**
     * A long, reading 0 when absent.
     */
    private long stock;
    @SerializedName(value = "saleMode", alternate = {"sale_mode"}) private int sale_mode;
    @SerializedName(value = "singleSpec", alternate = {"single_spec"}) private boolean single_spec;
    /**
     * A Number rather than a double, so an absent vip_price stays null while the primitive prices
     * read 0.0. Callers must check for null before unboxing it.
     */
    @SerializedName(value = "vipPrice", alternate = {"vip_price"}) private Number vip_price;
    /**
     * value and alternate appear in the reverse order from the other annotations but mean the
     * same: depositPrice is written and deposit_price is also accepted.
     */
    @SerializedName(alternate = "deposit_price", value = "depositPrice") private double deposit_price;
    @SerializedName(alternate = "final_payment_price", value = "finalPaymentPrice") private double final_payment_price;

    @SerializedName(value = "goodsItems", alternate = {"goods_items"}) private List<GoodsItemModel> goods_items;

    @SerializedName(value = "specGroups", alternate = {"spec_groups"}) private List<SpecGroupModelResult> spec_groups;
    @SerializedName(value = "recommendSpecs", alternate = {"recommend_specs"}) private List<GoodsItemModel> recommendSpecs;


    /**
     * Has no SerializedName, and the key list names it hasOrdinarySpec as written.
     * setHasOrdinarySpec lets code set it after parsing.
     */
    private boolean hasOrdinarySpec;//是否有普通商品规格



    public String getCover() {
        return XTextUtil.isEmpty(cover,"");
    }

    public String getDepositPriceString() {
        // There is no raw getter, so the deposit is only available as this formatted string.
        return XDecimalUtil.fractionDigits(deposit_price);
    }

    public String getFinalPaymentPriceString() {
        return XDecimalUtil.fractionDigits(final_payment_price);
    }

    public List<GoodsItemModel> getGoods_items() {
        return goods_items==null?goods_items=new ArrayList<>():goods_items;
    }

    public String getName() {
        return XTextUtil.isEmpty(name,"");
    }

    @NonNull
    public List<GoodsItemModel> getRecommendSpecs() {
        return recommendSpecs == null ? recommendSpecs = new ArrayList<>() : recommendSpecs;
    }

    public int getSale_mode() {
        return sale_mode;
    }

    public double getSale_price() {
        return sale_price;
    }

    public List<SpecGroupModelResult> getSpec_groups() {
        return spec_groups==null?spec_groups=new ArrayList<>():spec_groups;
    }

    public long getStock() {
        return stock;
    }

    public Number getVip_price() {
        return vip_price;
    }

    public boolean hasOrdinarySpec() {
        return hasOrdinarySpec;
    }

    public boolean isSingle_spec() {
        return single_spec;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setGoods_items(List<GoodsItemModel> goods_items) {
        this.goods_items = goods_items;
    }

    public void setHasOrdinarySpec(boolean hasOrdinarySpec) {
        this.hasOrdinarySpec = hasOrdinarySpec;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecommendSpecs(List<GoodsItemModel> recommendSpecs) {
        this.recommendSpecs = recommendSpecs;
    }

    public void setSale_mode(int sale_mode) {
        this.sale_mode = sale_mode;
    }

    public void setSale_price(double sale_price) {
        this.sale_price = sale_price;
    }

    public void setSingle_spec(boolean single_spec) {
        this.single_spec = single_spec;
    }

    public void setSpec_groups(List<SpecGroupModelResult> spec_groups) {
        this.spec_groups = spec_groups;
    }

    public void setStock(long stock) {
        this.stock = stock;
    }

    @Override
    public String tofieldSpecialString() {
        // The key list is the flat keys, then the goods_items children from GoodsItemModel's
        // special field string, then spec group keys written out in full rather than taken from
        // SpecGroupModelResult. recommend_specs does not appear in it.
        return getStringBuilder()
                .append("name,cover,sale_price,stock,sale_mode,single_spec,vip_price,hasOrdinarySpec")
                .append(",").append("deposit_price,final_payment_price")
                .append(",").append(getChildFields("goods_items[]",tofieldToSpecialString(GoodsItemModel.class)))
                .append(",").append("spec_groups[].name,spec_groups[].specs[].spec_group_name,spec_groups[].specs[].key,spec_groups[].specs[].name")
                .toString();
    }

    @Override
    public String tofieldString() {
        return null;
    }
}
