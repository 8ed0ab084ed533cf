/*
 * Holds one sales promotion that Gson reads from JSON and that Android components pass to each
 * other as a Parcelable. For each annotated field Gson accepts either the camelCase name or its
 * snake_case alternate. The string getters pass their field through XTextUtil.isEmpty with "" as
 * the second argument, and getPromotion_mark creates an empty ImageCollectionModel the first time
 * it finds none. writeToParcel and the Parcel constructor must handle the same thirteen fields in
 * the same order.
 */
package com.cytevan.core.business_center.models.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * 活动
 */
public class SalesPromotionModel extends BaseModel implements Parcelable {


    /**
     * promotion_id : 58e1396b39b8be13f8239b5c
     * name : 满减优惠2
     * desc : 满<span class="product_selling_points"><i>99</i>元</span>&nbsp;&nbsp;&nbsp;&nbsp;立减<span><i>10</i>元</span>
     * app_route : meila://topic_detail?topic_id=58e0bee355a4786e1f449b30&title=%E6%BB%A1%E5%87%8F%E4%BC%98%E6%83%A0&description=%E6%BB%A199%E5%85%83%20%E7%AB%8B%E5%87%8F10%E5%85%83&type=4&evaluation_edit_tips_in_order=%E5%8D%95%E7%AC%94%E6%BB%A199%E5%85%83%EF%BC%8C%E6%BB%A1%E5%87%8F10%E5%85%83%EF%BC%8C%E8%B6%8A%E5%A4%9A%E7%9C%81%E8%B6%8A%E5%A4%9A%E3%80%82%EF%BC%88%E7%AB%8B%E5%87%8F%E5%90%8E%E7%9A%84%E5%AE%9E%E4%BB%98%E9%87%91%E9%A2%9D%EF%BC%89
     * is_freebies_out : false
     * start_time : 1491184800
     * end_time : 1522720799
     * promotion_type : promotion_full_reduction
     * benefit_desc : 满减
     */

    @SerializedName(value = "promotionId", alternate = {"promotion_id"}) private String promotion_id;
    /**
     * name and desc carry no annotation, so Gson matches them only by these exact keys. As the
     * sample shows, desc can hold HTML markup, and this class stores it without change.
     */
    private String name;
    private String desc;
    @SerializedName(value = "topImage", alternate = {"top_image"}) private String top_image;
    @SerializedName(value = "tagImage", alternate = {"tag_image"}) private String tag_image;
    @SerializedName(value = "appRoute", alternate = {"app_route"}) private String app_route;
    /**
     * This is a primitive boolean, so when the key is missing from the JSON it keeps its default
     * of false.
     */
    @SerializedName(value = "isFreebiesOut", alternate = {"is_freebies_out"}) private boolean is_freebies_out;
    @SerializedName(value = "promotionMark", alternate = {"promotion_mark"}) private ImageCollectionModel promotion_mark;
    @SerializedName(value = "salePromotionPriceString", alternate = {"sale_promotion_price_string"}) private String sale_promotion_price_string;
    /**
     * start_time and end_time are primitive longs, so a missing key leaves 0. Nothing in this
     * class compares them or checks that start comes before end.
     */
    @SerializedName(value = "startTime", alternate = {"start_time"}) private long start_time;
    @SerializedName(value = "endTime", alternate = {"end_time"}) private long end_time;
    /**
     * promotion_type is free text. The sample names a full-reduction kind, but no constant or
     * check in this class limits the value.
     */
    @SerializedName(value = "promotionType", alternate = {"promotion_type"}) private String promotion_type;
    @SerializedName(value = "benefitDesc", alternate = {"benefit_desc"}) private String benefit_desc;

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route,"");
    }

    public String getBenefit_desc() {
        return XTextUtil.isEmpty(benefit_desc,"");
    }

    public String getDesc() {
        return XTextUtil.isEmpty(desc,"");
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getName() {
        return XTextUtil.isEmpty(name,"");
    }

    /**
     * The id is kept as the server's text, such as the hex id in the sample above. An id never set
     * yields "".
     */
    public String getPromotion_id() {
        return XTextUtil.isEmpty(promotion_id,"");
    }

    /**
     * When the field is null this creates an empty ImageCollectionModel and stores it, so callers
     * always get an object and later calls return that same instance. writeToParcel reads the
     * field directly, so a mark that was never set or fetched goes into the parcel as null.
     */
    public ImageCollectionModel getPromotion_mark() {
        if (promotion_mark==null)
            promotion_mark = new ImageCollectionModel();
        return promotion_mark;
    }

    public String getPromotion_type() {
        return XTextUtil.isEmpty(promotion_type,"");
    }

    public String getSale_promotion_price_string() {
        return XTextUtil.isEmpty(sale_promotion_price_string,"");
    }

    public long getStart_time() {
        return start_time;
    }

    public String getTag_image() {
        return XTextUtil.isEmpty(tag_image,"");
    }

    public String getTop_image() {
        return XTextUtil.isEmpty(top_image,"");
    }

    public boolean isIs_freebies_out() {
        return is_freebies_out;
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIs_freebies_out(boolean is_freebies_out) {
        this.is_freebies_out = is_freebies_out;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }

    public void setPromotion_mark(ImageCollectionModel promotion_mark) {
        this.promotion_mark = promotion_mark;
    }

    public void setTag_image(String tag_image) {
        this.tag_image = tag_image;
    }

    public void setTop_image(String top_image) {
        this.top_image = top_image;
    }

    public SalesPromotionModel() {
    }

    /**
     * Lists seven of the thirteen fields as one comma-separated string of snake_case names. The
     * mark, the price string, both times, the type and the benefit text are left out.
     */
    @Override
    public String tofieldString() {
        return "promotion_id," +
                "name," +
                "desc," +
                "top_image," +
                "tag_image," +
                "app_route," +
                "is_freebies_out";
    }

    @Override
    public String tofieldSpecialString() {
        // Returns null for this model instead of a list of fields.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing starts with the id and ends with benefit_desc. Every field is written, including
        // the ones the field-list methods leave out.
        dest.writeString(this.promotion_id);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.top_image);
        dest.writeString(this.tag_image);
        dest.writeString(this.app_route);
        // The flag is written as one byte, 1 for true and 0 for false, and the constructor reads
        // it back with a != 0 test.
        dest.writeByte(this.is_freebies_out ? (byte) 1 : (byte) 0);
        // The nested mark is written through its own Parcelable code. A null field is allowed and
        // reads back as null.
        dest.writeParcelable(this.promotion_mark, flags);
        dest.writeString(this.sale_promotion_price_string);
        dest.writeLong(this.start_time);
        dest.writeLong(this.end_time);
        dest.writeString(this.promotion_type);
        dest.writeString(this.benefit_desc);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. Parcel values carry no
     * names, so moving or adding a field on only one side makes every later read land on the wrong
     * data.
     */
    protected SalesPromotionModel(Parcel in) {
        this.promotion_id = in.readString();
        this.name = in.readString();
        this.desc = in.readString();
        this.top_image = in.readString();
        this.tag_image = in.readString();
        this.app_route = in.readString();
        this.is_freebies_out = in.readByte() != 0;
        // Passes ImageCollectionModel's class loader so the nested object can be rebuilt through
        // its CREATOR.
        this.promotion_mark = in.readParcelable(ImageCollectionModel.class.getClassLoader());
        this.sale_promotion_price_string = in.readString();
        this.start_time = in.readLong();
        this.end_time = in.readLong();
        this.promotion_type = in.readString();
        this.benefit_desc = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<SalesPromotionModel> CREATOR = new Parcelable.Creator<SalesPromotionModel>() {
        @Override
        public SalesPromotionModel createFromParcel(Parcel source) {
            return new SalesPromotionModel(source);
        }

        @Override
        public SalesPromotionModel[] newArray(int size) {
            return new SalesPromotionModel[size];
        }
    };
}
