/*
 * Describes a product preview: name and text, several prices, stock and sales counts, shipping and
 * cash-on-delivery flags, content URLs, display images and a share entity. Gson fills each field
 * from either a camelCase or a snake_case key. The image-list and share-entity getters create an
 * empty value on first read and keep it. The class is Parcelable, so it can be passed between
 * Android components. writeToParcel and the Parcel constructor walk the fields in the same fixed
 * order, and a round trip depends on that order.
 */
package com.cytevan.core.business_center.models.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;

public class PreviewModel extends BaseModel implements Parcelable{
    private String desc;
    private String name;
    private String cover;
    @SerializedName(value = "detailsContentUrl", alternate = "details_content_url") private String details_content_url;
    @SerializedName(value = "specsContentUrl", alternate = "specs_content_url") private String specs_content_url;
    @SerializedName(value = "noticeContentUrl", alternate = "notice_content_url") private String notice_content_url;
    @SerializedName(value = "originalPrice", alternate = "original_price") private double original_price;
    @SerializedName(value = "salePrice", alternate = "sale_price") private double sale_price;
    /**
     * The two deprecated formatted-price strings are still read from JSON, returned by their
     * getters and carried through the parcel. The numeric sale_price and original_price sit beside
     * them.
     */
    @SerializedName(value = "salePriceString", alternate = "sale_price_string")
    @Deprecated private String sale_price_string;
    @SerializedName(value = "originalPriceString", alternate = "original_price_string")
    @Deprecated private String original_price_string;
    private long stock;
    @SerializedName(value = "buyerCount", alternate = "buyer_count") private int buyer_count;
    @SerializedName(value = "soldCount", alternate = "sold_count") private long sold_count;
    @SerializedName(value = "freeShipment", alternate = "free_shipment") private boolean free_shipment;
    @SerializedName(value = "shipmentFee", alternate = "shipment_fee") private double shipment_fee;
    @SerializedName(value = "mallPrice", alternate = "mall_price") private double mall_price;
    private String link;
    @SerializedName(value = "canCod", alternate = "can_cod") private boolean can_cod;
    @SerializedName(value = "evaluationContentUrl", alternate = "evaluation_content_url") private String evaluation_content_url;
    @SerializedName(value = "goodsRecommendsUrl", alternate = "goods_recommends_url") private String goods_recommends_url;
    @SerializedName(value = "displayImages", alternate = "display_images") private ArrayList<GoodsImageModel> display_images;
    @SerializedName(value = "shareEntity", alternate = "share_entity") private ShareEntityModel share_entity;
    /**
     * Kept as a Number, so it holds whatever numeric type Gson produces. Its getter has no
     * fallback and may return null.
     */
    @SerializedName(value = "lowestPrice", alternate = "lowest_price") private Number lowest_price;

    public int getBuyer_count() {
        return buyer_count;
    }

    public String getCover() {
        return XTextUtil.isEmpty(cover,"");
    }

    public String getDesc() {
        return XTextUtil.isEmpty(desc,"");
    }

    public String getDetails_content_url() {
        return XTextUtil.isEmpty(details_content_url,"");
    }

    /**
     * Stores an empty list when none was set, for example after unparcelling a null list. Later
     * calls then return that same list, and changes made to it persist.
     */
    public ArrayList<GoodsImageModel> getDisplay_images() {
        if (display_images == null) {
            display_images = new ArrayList<>();
        }
        return display_images;
    }

    public String getEvaluation_content_url() {
        return XTextUtil.isEmpty(evaluation_content_url,"");
    }

    public String getGoods_recommends_url() {
        return XTextUtil.isEmpty(goods_recommends_url,"");
    }

    public Number getLowest_price() {
        return lowest_price;
    }

    public double getMall_price() {
        return mall_price;
    }

    public String getName() {
        return XTextUtil.isEmpty(name,"");
    }

    public String getNotice_content_url() {
        return XTextUtil.isEmpty(notice_content_url,"");
    }

    public double getOriginal_price() {
        return original_price;
    }

    public String getOriginal_price_string() {
        return XTextUtil.isEmpty(original_price_string,"");
    }

    public double getSale_price() {
        return sale_price;
    }

    public String getSale_price_string() {
        return XTextUtil.isEmpty(sale_price_string,"");
    }

    /**
     * When no entity was set, creates an empty ShareEntityModel and keeps it. This also covers a
     * null read back from the parcel.
     */
    public ShareEntityModel getShare_entity() {
        if (share_entity == null) {
            share_entity = new ShareEntityModel();
        }
        return share_entity;
    }

    public double getShipment_fee() {
        return shipment_fee;
    }

    public long getSold_count() {
        return sold_count;
    }

    public String getSpecs_content_url() {
        return XTextUtil.isEmpty(specs_content_url,"");
    }

    public long getStock() {
        return stock;
    }
    public boolean isCan_cod() {
        return can_cod;
    }

    public boolean isFree_shipment() {
        return free_shipment;
    }
    public void setBuyer_count(int buyer_count) {
        this.buyer_count = buyer_count;
    }
    public void setCan_cod(boolean can_cod) {
        this.can_cod = can_cod;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetails_content_url(String details_content_url) {
        this.details_content_url = details_content_url;
    }

    public void setEvaluation_content_url(String evaluation_content_url) {
        this.evaluation_content_url = evaluation_content_url;
    }

    public void setFree_shipment(boolean free_shipment) {
        this.free_shipment = free_shipment;
    }

    public void setLowest_price(Number lowest_price) {
        this.lowest_price = lowest_price;
    }

    public void setMall_price(double mall_price) {
        this.mall_price = mall_price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotice_content_url(String notice_content_url) {
        this.notice_content_url = notice_content_url;
    }

    public void setOriginal_price(double original_price) {
        this.original_price = original_price;
    }

    public void setOriginal_price_string(String original_price_string) {
        this.original_price_string = original_price_string;
    }

    public void setSale_price(double sale_price) {
        this.sale_price = sale_price;
    }

    public void setSale_price_string(String sale_price_string) {
        this.sale_price_string = sale_price_string;
    }

    public void setShare_entity(ShareEntityModel share_entity) {
        this.share_entity = share_entity;
    }

    public void setShipment_fee(double shipment_fee) {
        this.shipment_fee = shipment_fee;
    }

    public void setSold_count(long sold_count) {
        this.sold_count = sold_count;
    }

    public void setSpecs_content_url(String specs_content_url) {
        this.specs_content_url = specs_content_url;
    }

    public void setStock(long stock) {
        this.stock = stock;
    }

    @Override
    public String tofieldSpecialString() {
        // The shorter field set. It includes the deprecated sale_price_string, which tofieldString
        // does not request.
        return "name,desc,cover,original_price,sale_price,sale_price_string,stock,sold_count,lowest_price";
    }

    @Override
    public String tofieldString() {
        // The full field set. share_entity's names come from getChildFields applied to
        // ShareEntityModel's own field string, and display_images with its suffix is appended
        // last. buyer_count, shipment_fee, link and both deprecated strings are not requested.
        return "name,desc,cover,details_content_url,specs_content_url,notice_content_url,lowest_price," +
                "original_price,sale_price,stock,sold_count,free_shipment,mall_price," +
                "can_cod,evaluation_content_url,goods_recommends_url,"+
                getChildFields("share_entity",tofieldToString(ShareEntityModel.class))+
                ",display_images[].(640|webp)";
    }

    /**
     * Sets only cover and name. All other fields keep Java defaults: null, 0 or false.
     */
    public PreviewModel(String cover, String name) {
        this.cover = cover;
        this.name = name;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores values without names, so this order must match the Parcel constructor
        // exactly. If one write is added, removed or moved without the same change to the reads,
        // every later read is shifted. share_entity is written first, and a null entity is written
        // as null and read back as null.
        dest.writeParcelable(this.share_entity, flags);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.cover);
        dest.writeString(this.details_content_url);
        dest.writeString(this.specs_content_url);
        dest.writeString(this.notice_content_url);
        dest.writeDouble(this.original_price);
        dest.writeDouble(this.sale_price);
        dest.writeString(this.sale_price_string);
        dest.writeString(this.original_price_string);
        dest.writeLong(this.stock);
        dest.writeInt(this.buyer_count);
        dest.writeLong(this.sold_count);
        // Each boolean takes one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte(this.free_shipment ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.shipment_fee);
        dest.writeDouble(this.mall_price);
        dest.writeString(this.link);
        dest.writeByte(this.can_cod ? (byte) 1 : (byte) 0);
        dest.writeString(this.evaluation_content_url);
        dest.writeString(this.goods_recommends_url);
        // writeTypedList needs GoodsImageModel to be Parcelable. A null list is written as a
        // marker and comes back as null, which getDisplay_images then turns into an empty list.
        dest.writeTypedList(this.display_images);
        // Number implements Serializable, so the boxed value goes through Java serialization. A
        // null is written as null and read back as null.
        dest.writeSerializable(this.lowest_price);
    }

    /**
     * Gives Gson and callers a no-argument way to create an empty preview.
     */
    public PreviewModel() {
    }

    /**
     * Reached only through CREATOR. Each read consumes the next value in the order writeToParcel
     * produced.
     */
    protected PreviewModel(Parcel in) {
        this.share_entity = in.readParcelable(ShareEntityModel.class.getClassLoader());
        this.name = in.readString();
        this.desc = in.readString();
        this.cover = in.readString();
        this.details_content_url = in.readString();
        this.specs_content_url = in.readString();
        this.notice_content_url = in.readString();
        this.original_price = in.readDouble();
        this.sale_price = in.readDouble();
        this.sale_price_string = in.readString();
        this.original_price_string = in.readString();
        this.stock = in.readLong();
        this.buyer_count = in.readInt();
        this.sold_count = in.readLong();
        this.free_shipment = in.readByte() != 0;
        this.shipment_fee = in.readDouble();
        this.mall_price = in.readDouble();
        this.link = in.readString();
        this.can_cod = in.readByte() != 0;
        this.evaluation_content_url = in.readString();
        this.goods_recommends_url = in.readString();
        // Rebuilds each image through GoodsImageModel.CREATOR, and returns null when the writer
        // had a null list.
        this.display_images = in.createTypedArrayList(GoodsImageModel.CREATOR);
        this.lowest_price = (Number) in.readSerializable();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling. newArray
     * lets Parcel build typed arrays of previews.
     */
    public static final Parcelable.Creator<PreviewModel> CREATOR = new Parcelable.Creator<PreviewModel>() {
        @Override
        public PreviewModel createFromParcel(Parcel source) {
            return new PreviewModel(source);
        }

        @Override
        public PreviewModel[] newArray(int size) {
            return new PreviewModel[size];
        }
    };

}
