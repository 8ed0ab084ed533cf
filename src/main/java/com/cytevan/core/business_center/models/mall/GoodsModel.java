/*
 * Holds one mall goods item as read by Gson from JSON that may use camelCase or snake_case keys,
 * and carries it between Android components as a Parcelable. Many getters tidy up missing data.
 * String getters pass the field through XTextUtil.isEmpty with "" as the fallback. List and
 * nested-object getters create an empty instance on first access and store it, so later callers
 * share and mutate that same object. Two display helpers build sales and satisfaction text from
 * monthly_sold_count and good_comment_percent, and show the percent only when it is at least
 * MIN_COMMENT_PERCENT. writeToParcel and the Parcel constructor must handle fields in exactly the
 * same order.
 */
package com.cytevan.core.business_center.models.mall;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.data.pojo.mall.GoodsPricePojo;
import com.cytevan.core.business_center.data.pojo.mall.MallPromotionInfoPojo;
import com.cytevan.core.business_center.model.pojo.mall.GoodsActivityTipPojo;
import com.cytevan.core.business_center.model.pojo.mall.GoodsContentPojo;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseModel, which supplies the field-list contract (tofieldString, tofieldSpecialString)
 * and the getStringBuilder and getChildFields helpers used below.
 */
public class GoodsModel extends BaseModel implements Parcelable {

    /**
     * Public, so callers may read it directly and see null; getVouchers replaces null with an
     * empty list. It is parceled with writeTypedList and read back through
     * VoucherGroupModel.CREATOR, so that type must stay Parcelable.
     */
    public List<VoucherGroupModel> vouchers;//优惠券分组
    /**
     * Gson reads either the camelCase value key or the snake_case alternate key, and writes only
     * the camelCase one; every annotated field below follows the same pattern.
     */
    @SerializedName(alternate = {"bottom_mark_image"}, value = "bottomMarkImage")
    public ImageCollectionModel bottom_mark_image;//底部角标
    @SerializedName(alternate = {"presale_info"}, value = "presaleInfo")
    public PreSaleInfoModel presale_info;
    @SerializedName(alternate = {"goods_id"}, value = "goodsId")
    private String goods_id;
    private PreviewModel preview;
    @SerializedName(alternate = {"goods_items"}, value = "goodsItems")
    private List<GoodsItemModel> goods_items;//规格组
    @SerializedName(alternate = {"spec_select_mode"}, value = "specSelectMode")
    private int spec_select_mode;
    @SerializedName(alternate = {"sale_mode"}, value = "saleMode")
    private int sale_mode;
    private int status;
    @SerializedName(alternate = {"single_spec"}, value = "singleSpec")
    private boolean single_spec; //是否是单规格
    private List<GoodsReviewModel> comments;
    /**
     * Both display helpers expect a number followed by exactly one trailing character, as in
     * "86.7%". They drop the last character before parsing.
     */
    @SerializedName(alternate = {"good_comment_percent"}, value = "goodCommentPercent")
    private String good_comment_percent;//"86.7%",
    @SerializedName(alternate = {"good_comment_count"}, value = "goodCommentCount")
    private int good_comment_count;
    @SerializedName(alternate = {"buy_limit_app_route"}, value = "buyLimitAppRoute")
    private String buy_limit_app_route;//限购路由
    @SerializedName(alternate = {"start_time"}, value = "startTime")
    private long start_time;
    private boolean collected;
    private boolean valided;
    @SerializedName(alternate = {"limited_use_voucher"}, value = "limitedUseVoucher")
    private boolean limited_use_voucher;//限用优惠券
    @SerializedName(alternate = {"has_color_spec_group"}, value = "hasColorSpecGroup")
    private boolean has_color_spec_group;//是否有颜色规格
    @SerializedName(alternate = {"trace_id"}, value = "traceId")
    private String trace_id;
    @SerializedName(alternate = {"promotion_tips"}, value = "promotionTips")
    private String promotion_tips;
    @SerializedName(alternate = {"attribute_tag"}, value = "attributeTag")
    private String attribute_tag;
    @SerializedName(alternate = {"service_introductions"}, value = "serviceIntroductions")
    private List<ServiceTagModel> service_introductions;
    @SerializedName(alternate = {"statement_tags"}, value = "statementTags")
    private List<ServiceTagModel> statement_tags;
    private BrandModel brand;
    @SerializedName(alternate = {"monthly_sold_count"}, value = "monthlySoldCount")
    private int monthly_sold_count; //月销量
    @SerializedName(alternate = {"app_route"}, value = "appRoute")
    private String app_route;
    @SerializedName(alternate = {"vip_tips"}, value = "vipTips")
    private VipTipsModel vip_tips;
    /**
     * Written with writeSerializable and read back with a cast to Number, so whatever Number
     * instance Gson stores here must be Serializable for parceling to work.
     */
    @SerializedName(alternate = {"vip_price"}, value = "vipPrice")
    private Number vip_price;
    @SerializedName(alternate = {"price_info"}, value = "priceInfo")
    private GoodsPricePojo price_info;//商品价格信息
    @SerializedName(alternate = {"promotion_info"}, value = "promotionInfo")
    private MallPromotionInfoPojo promotion_info;//促销活动信息
    @SerializedName(alternate = {"left_top_label"}, value = "leftTopLabel")
    private String left_top_label;//角标
    @SerializedName(alternate = {"is_new"}, value = "isNew")
    private boolean isNew;//是否属于新商品
    @SerializedName(alternate = {"shipment_info"}, value = "shipmentInfo")
    private String shipmentInfo;//发货时效
    @SerializedName(alternate = {"limit_description"}, value = "limitDescription")
    private String limitDescription;//限购描述
    @SerializedName(alternate = {"is_suit"}, value = "isSuit")
    private boolean isSuit;//是否为套装商品
    @SerializedName(alternate = {"detail_content"}, value = "detailContent")
    private ArrayList<GoodsContentPojo> detailContent; // 图文详情内容
    @SerializedName(alternate = {"activity_tips"}, value = "activityTips")
    private GoodsActivityTipPojo activityTips; // 活动标签


    /**
     * Reads promotionTipsInRecommend, which is declared further down. Like the other
     * recommend-related fields, it is not written by writeToParcel, so a copy rebuilt from a
     * Parcel returns "" here.
     */
    public String getPromotionTipsInRecommend() {
        return XTextUtil.isEmpty(promotionTipsInRecommend, "");
    }

    public void setPromotionTipsInRecommend(String promotionTipsInRecommend) {
        this.promotionTipsInRecommend = promotionTipsInRecommend;
    }

    public void setPromotion_tips(String promotion_tips) {
        this.promotion_tips = promotion_tips;
    }

    @NonNull
    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public BrandModel getBrand() {
        return brand;
    }

    /**
     * Static and not final, so assigning it changes the satisfaction threshold for every instance
     * at once.
     */
    private static int MIN_COMMENT_PERCENT = 80;

    /**
     * combineCount and combineGoodsId have no SerializedName, so Gson maps them only by their
     * field names. They are not parceled, and they reset to 0 and null after a Parcel round trip.
     */
    private int combineCount;
    private String combineGoodsId;

    /**
     * Not parceled; it is 0 after unparceling unless set again.
     */
    private int onSaleSpecCount;

    public int getOnSaleSpecCount() {
        return onSaleSpecCount;
    }

    @SerializedName(alternate = {"has_recommend_spec"}, value = "hasRecommendSpec")
    private boolean hasRecommendSpec;
    @SerializedName(alternate = {"promotion_tips_in_recommend"}, value = "promotionTipsInRecommend")
    private String promotionTipsInRecommend;
    @SerializedName(alternate = {"transparent_background_cover"}, value = "transparentBackgroundCover")
    private String transparentBackgroundCover;
    @SerializedName(alternate = {"recommend_name"}, value = "recommendName")
    private String recommendName;
    @SerializedName(alternate = {"short_name"}, value = "shortName")
    private String shortName;
    /**
     * The only cover field with no JSON annotation. Gson maps it only by its field name, it is not
     * parceled, and it is normally filled through the setter.
     */
    private String priorTransparentBackgroundCover;

    public boolean isHasRecommendSpec() {
        return hasRecommendSpec;
    }

    public String getPriorTransparentBackgroundCover() {
        return XTextUtil.isEmpty(priorTransparentBackgroundCover, "");
    }

    public void setPriorTransparentBackgroundCover(String priorTransparentBackgroundCover) {
        this.priorTransparentBackgroundCover = priorTransparentBackgroundCover;
    }

    public String getTransparentBackgroundCover() {
        return XTextUtil.isEmpty(transparentBackgroundCover, "");
    }

    public void setTransparentBackgroundCover(String transparentBackgroundCover) {
        this.transparentBackgroundCover = transparentBackgroundCover;
    }

    @NonNull
    public String getRecommendName() {
        return XTextUtil.isEmpty(recommendName, "");
    }

    public void setRecommendName(String recommendName) {
        this.recommendName = recommendName;
    }

    @NonNull
    public String getShortName() {
        return XTextUtil.isEmpty(shortName, "");
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setHasRecommendSpec(boolean hasRecommendSpec) {
        this.hasRecommendSpec = hasRecommendSpec;
    }

    public String getCombineGoodsId() {
        return XTextUtil.isEmpty(combineGoodsId, "");
    }

    public void setCombineGoodsId(String combineGoodsId) {
        this.combineGoodsId = combineGoodsId;
    }

    public int getCombineCount() {
        return combineCount;
    }

    public void setCombineCount(int combineCount) {
        this.combineCount = combineCount;
    }

    public void setOnSaleSpecCount(int onSaleSpecCount) {
        this.onSaleSpecCount = onSaleSpecCount;
    }

    public String getLimitDescription() {
        return XTextUtil.isEmpty(limitDescription, "");
    }

    /**
     * Despite the name, returns display text rather than a count. It joins the monthly sales label
     * with the satisfaction label. For example, a count of 120, a percent of "86.7%" and a comment
     * count of 30 give "月销量120   满意度86.7%". Zero sales and a low or unparseable percent give "".
     */
    public String getMonthlySoldCount() {
        StringBuilder builder = new StringBuilder();
        if (getMonthly_sold_count() != 0) {
            builder.append("月销量" + getMonthly_sold_count());
            // The three-space gap separates the sales label from the satisfaction label that may
            // follow. It stays as trailing spaces when no satisfaction label is added.
            builder.append("   ");
        }
        // Unlike getCommentPercent, this also requires a non-zero good_comment_count. So a percent
        // with no counted comments is never shown here.
        if (XTextUtil.isNotEmpty(getGood_comment_percent()) && getGood_comment_count() != 0) {
            int index = getGood_comment_percent().length();
            // A single-character string has no number left once the trailing character is dropped,
            // so it is skipped.
            if (index > 1) {
                String commentPercent100 = getGood_comment_percent().substring(0, index - 1);
                try {
                    // "86.7%" becomes "86.7", and 86.7 − 80 = 6.7 ≥ 0, so the label is shown.
                    // "75%" gives −5 and is left out.
                    float commentPercent = Float.valueOf(commentPercent100) - MIN_COMMENT_PERCENT;
                    if (commentPercent >= 0) {
                        // Appends the original string, including its trailing character, rather
                        // than the parsed number.
                        builder.append("满意度" + getGood_comment_percent());
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
        return builder.toString();
    }

    public int getMonthly_sold_count() {
        return monthly_sold_count;
    }

    /**
     * Returns the raw percent string only when its numeric part is at least MIN_COMMENT_PERCENT,
     * otherwise "". For example "92%" is returned as is, "79.9%" gives "". It does not check
     * good_comment_count and reads the field directly instead of going through the getter.
     */
    public String getCommentPercent() {
        if (XTextUtil.isNotEmpty(good_comment_percent)) {
            int index = good_comment_percent.length();
            if (index > 1) {
                String commentPercent100 = good_comment_percent.substring(0, index - 1);
                try {
                    float commentPercent = Float.valueOf(commentPercent100) - MIN_COMMENT_PERCENT;
                    if (commentPercent >= 0) {
                        return good_comment_percent;
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
        return "";
    }


    /**
     * Named getNew rather than isNew, most likely so it does not clash with the boolean field
     * isNew; setNew is its pair.
     */
    public boolean getNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    /**
     * Stores "" back into the field the first time it is null, so this getter never returns null
     * and later parceling writes "" instead of null.
     */
    public String getLeft_top_label() {
        if (left_top_label == null) {
            left_top_label = "";
        }
        return left_top_label;
    }

    @Override
    public String tofieldString() {
        // Starts from BaseModel's builder, so whatever prefix that helper supplies comes before
        // this list.
        StringBuilder result = getStringBuilder();
        // Entries are comma-separated paths. A trailing "[]" selects a field in each element of a
        // list, and "a.b" selects a nested field. Every later append adds its own leading comma to
        // keep the list well-formed.
        result.append("goods_id,trace_id,vip_price,promotion_limit,promotion_tips,status,mark_image.m(160|webp),good_comment_percent,good_comment_count,sale_mode,spec_select_mode,single_spec,app_route,is_suit");
        result.append(",").append("sales_promotion,sales_promotion_tip");
        result.append(",");
        result.append("start_time,limited_use_voucher,has_color_spec_group,goods_items[].item_id");
        result.append(",");
        // Expands PreviewModel's own field list under the "preview" prefix, so adding fields to
        // PreviewModel automatically widens this request. Brand is handled the same way below.
        result.append(BaseModel.getChildFields("preview", BaseModel.tofieldToString(PreviewModel.class)));
        result.append(",");
        result.append("flash_sale");
        result.append(",").append("comments");
        result.append(",").append("service_introductions[].title,service_introductions[].description");
        result.append(",").append("statement_tags[].title,statement_tags[].description");
        result.append(",").append("vip_tips.title,vip_tips.route,vip_tips.icon");
        result.append(",").append("buy_limit_app_route");
        result.append(",").append("vouchers[].balance_title");
        result.append(",").append("presale_info");
        result.append(",");

        result.append(BaseModel.getChildFields("brand", BaseModel.tofieldToString(BrandModel.class)));
        return result.toString();
    }

    @Override
    public String tofieldSpecialString() {
        StringBuilder result = new StringBuilder();
        // A reduced field list for lighter views. It starts from a new builder rather than
        // getStringBuilder. The bottom mark image size is half of XScreenUtil.getMAXWidth() using
        // integer division, so a width of 1080 requests 540.
        result.append("goods_id,vip_price,attribute_tag,promotion_tips,is_suit,trace_id,sale_mode,status,spec_select_mode,preview.mall_price,preview.lowest_price,preview.stock,preview.cover,preview.name,preview.sale_price,preview.original_price,bottom_mark_image.m(" + XScreenUtil.getMAXWidth() / 2 + "|webp)" + ",app_route");
        return result.toString();
    }

    /**
     * Needed explicitly because declaring the Parcel constructor removes Java's implicit no-arg
     * constructor. Gson and plain callers create instances through this one.
     */
    public GoodsModel() {
    }


    public GoodsActivityTipPojo getActivityTips() {
        return activityTips;
    }

    public void setActivityTips(GoodsActivityTipPojo activityTips) {
        this.activityTips = activityTips;
    }

    /**
     * Lazily replaces null with an empty list that is kept, so callers can add to it and the
     * additions persist.
     */
    public ArrayList<GoodsContentPojo> getDetailContent() {
        if (detailContent == null) {
            detailContent = new ArrayList<>();
        }
        return detailContent;
    }

    public void setDetailContent(ArrayList<GoodsContentPojo> detailContent) {
        this.detailContent = detailContent;
    }

    public boolean isSuit() {
        return isSuit;
    }

    /**
     * Lazily creates an empty MallPromotionInfoPojo and keeps it, so callers never get null. This
     * differs from getPrice_info, which can return null.
     */
    public MallPromotionInfoPojo getPromotion_info() {
        if (promotion_info == null) {
            promotion_info = new MallPromotionInfoPojo();
        }
        return promotion_info;
    }

    /**
     * Not lazily filled, so this returns null when the JSON had no price info.
     */
    public GoodsPricePojo getPrice_info() {
        return price_info;
    }

    public void setPrice_info(GoodsPricePojo price_info) {
        this.price_info = price_info;
    }

    public void setSuit(boolean suit) {
        isSuit = suit;
    }

    /**
     * Can return null. The same holds for getVip_price and getBrand.
     */
    public VipTipsModel getVip_tips() {
        return vip_tips;
    }

    public Number getVip_price() {
        return vip_price;
    }

    public boolean isValided() {
        return valided;
    }

    public void setValided(boolean valided) {
        this.valided = valided;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setVouchers(List<VoucherGroupModel> vouchers) {
        this.vouchers = vouchers;
    }

    public List<VoucherGroupModel> getVouchers() {
        if (vouchers == null) {
            vouchers = new ArrayList<>();
        }
        return vouchers;
    }

    /**
     * Creates and stores an empty ImageCollectionModel when missing. Once any caller has asked for
     * it, writeToParcel writes that empty object instead of null.
     */
    public ImageCollectionModel getBottom_mark_image() {
        if (bottom_mark_image == null) {
            bottom_mark_image = new ImageCollectionModel();
        }
        return bottom_mark_image;
    }

    public void setBottom_mark_image(ImageCollectionModel bottom_mark_image) {
        this.bottom_mark_image = bottom_mark_image;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public String getGood_comment_percent() {
        return XTextUtil.isEmpty(good_comment_percent, "");
    }

    public void setGood_comment_percent(String good_comment_percent) {
        this.good_comment_percent = good_comment_percent;
    }

    public int getGood_comment_count() {
        return good_comment_count;
    }

    public void setGood_comment_count(int good_comment_count) {
        this.good_comment_count = good_comment_count;
    }

    public boolean isSingle_spec() {
        return single_spec;
    }

    public void setSingle_spec(boolean single_spec) {
        this.single_spec = single_spec;
    }

    public String getGoods_id() {
        return XTextUtil.isEmpty(goods_id, "");
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    /**
     * Same lazy pattern as the other nested models. After the first call, the stored PreviewModel
     * is shared by every caller.
     */
    public PreviewModel getPreview() {
        if (preview == null) {
            preview = new PreviewModel();
        }
        return preview;
    }

    public void setPreview(PreviewModel preview) {
        this.preview = preview;
    }

    public List<GoodsItemModel> getGoods_items() {
        if (goods_items == null) {
            goods_items = new ArrayList<>();
        }
        return goods_items;
    }

    public void setGoods_items(List<GoodsItemModel> goods_items) {
        this.goods_items = goods_items;
    }

    public void setSale_mode(int sale_mode) {
        this.sale_mode = sale_mode;
    }

    public int getSale_mode() {
        return sale_mode;
    }

    public int getSpec_select_mode() {
        return spec_select_mode;
    }

    public void setSpec_select_mode(int spec_select_mode) {
        this.spec_select_mode = spec_select_mode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public boolean isLimited_use_voucher() {
        return limited_use_voucher;
    }

    public void setLimited_use_voucher(boolean limited_use_voucher) {
        this.limited_use_voucher = limited_use_voucher;
    }

    public boolean isHas_color_spec_group() {
        return has_color_spec_group;
    }

    public void setHas_color_spec_group(boolean has_color_spec_group) {
        this.has_color_spec_group = has_color_spec_group;
    }

    public List<GoodsReviewModel> getComments() {
        if (comments == null) {
            comments = new ArrayList<>();
        }
        return comments;
    }

    public void setComments(List<GoodsReviewModel> comments) {
        this.comments = comments;
    }

    public String getTrace_id() {
        return XTextUtil.isEmpty(trace_id, "");
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public String getPromotion_tips() {
        return XTextUtil.isEmpty(promotion_tips, "");
    }

    /**
     * Turns each literal backslash-n pair in the text into a real newline. The regex "\\\\n"
     * matches a backslash followed by n, so "Line1\nLine2" typed as six-plus-five characters with
     * an escaped n becomes two lines.
     */
    public String getAttribute_tag() {
        if (XTextUtil.isEmpty(attribute_tag)) {
            return "";
        }
        return attribute_tag.replaceAll("\\\\n", "\n");
    }

    public void setBuy_limit_app_route(String buy_limit_app_route) {
        this.buy_limit_app_route = buy_limit_app_route;
    }

    public String getBuy_limit_app_route() {
        return XTextUtil.isEmpty(buy_limit_app_route, "");
    }

    public List<ServiceTagModel> getService_introductions() {
        if (service_introductions == null) {
            service_introductions = new ArrayList<>();
        }
        return service_introductions;
    }

    public List<ServiceTagModel> getStatement_tags() {
        if (statement_tags == null) {
            statement_tags = new ArrayList<>();
        }
        return statement_tags;
    }

    public PreSaleInfoModel getPresale_info() {
        if (presale_info == null) {
            presale_info = new PreSaleInfoModel();
        }
        return presale_info;
    }

    public String getShipmentInfo() {
        return XTextUtil.isEmpty(shipmentInfo, "");
    }

    public void setPresale_info(PreSaleInfoModel presale_info) {
        this.presale_info = presale_info;
    }

    /**
     * No file descriptors are written, so there are no special contents to report.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.vouchers);
        dest.writeParcelable(this.bottom_mark_image, flags);
        // Serializable writes require PreSaleInfoModel, VipTipsModel, GoodsPricePojo,
        // MallPromotionInfoPojo and GoodsActivityTipPojo to implement Serializable. They are read
        // back with readSerializable and a cast.
        dest.writeSerializable(this.presale_info);
        dest.writeString(this.goods_id);
        dest.writeParcelable(this.preview, flags);
        // writeList writes each element with its own type tag. The reader therefore needs the
        // element class loader passed to readList.
        dest.writeList(this.goods_items);
        dest.writeInt(this.spec_select_mode);
        dest.writeInt(this.sale_mode);
        dest.writeInt(this.status);
        // Booleans are encoded as one byte, 1 or 0, and decoded as "not zero".
        dest.writeByte(this.single_spec ? (byte) 1 : (byte) 0);
        dest.writeList(this.comments);
        dest.writeString(this.good_comment_percent);
        dest.writeInt(this.good_comment_count);
        dest.writeString(this.buy_limit_app_route);
        dest.writeLong(this.start_time);
        dest.writeByte(this.collected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.valided ? (byte) 1 : (byte) 0);
        dest.writeByte(this.limited_use_voucher ? (byte) 1 : (byte) 0);
        dest.writeByte(this.has_color_spec_group ? (byte) 1 : (byte) 0);
        dest.writeString(this.trace_id);
        dest.writeString(this.promotion_tips);
        dest.writeString(this.attribute_tag);
        dest.writeTypedList(this.service_introductions);
        dest.writeTypedList(this.statement_tags);
        dest.writeParcelable(this.brand, flags);
        dest.writeInt(this.monthly_sold_count);
        dest.writeString(this.app_route);
        dest.writeSerializable(this.vip_tips);
        dest.writeSerializable(this.vip_price);
        dest.writeSerializable(this.price_info);
        dest.writeSerializable(this.promotion_info);
        dest.writeString(this.left_top_label);
        dest.writeByte(this.isNew ? (byte) 1 : (byte) 0);
        dest.writeString(this.shipmentInfo);
        dest.writeString(this.limitDescription);
        dest.writeByte(this.isSuit ? (byte) 1 : (byte) 0);
        // detailContent is declared as an ArrayList but written as a generic list, matching the
        // readList call in the constructor.
        dest.writeList(this.detailContent);
        dest.writeSerializable(this.activityTips);
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them. It is protected so only CREATOR
     * and subclasses build instances from a Parcel.
     */
    protected GoodsModel(Parcel in) {
        // Uses the element type's CREATOR, pairing with writeTypedList. Elements carry no type
        // tags, unlike the writeList fields.
        this.vouchers = in.createTypedArrayList(VoucherGroupModel.CREATOR);
        this.bottom_mark_image = in.readParcelable(ImageCollectionModel.class.getClassLoader());
        this.presale_info = (PreSaleInfoModel) in.readSerializable();
        this.goods_id = in.readString();
        this.preview = in.readParcelable(PreviewModel.class.getClassLoader());
        // The list is created before readList fills it in place, so goods_items, comments and
        // detailContent are non-null after unparceling.
        this.goods_items = new ArrayList<GoodsItemModel>();
        in.readList(this.goods_items, GoodsItemModel.class.getClassLoader());
        this.spec_select_mode = in.readInt();
        this.sale_mode = in.readInt();
        this.status = in.readInt();
        this.single_spec = in.readByte() != 0;
        this.comments = new ArrayList<GoodsReviewModel>();
        in.readList(this.comments, GoodsReviewModel.class.getClassLoader());
        this.good_comment_percent = in.readString();
        this.good_comment_count = in.readInt();
        this.buy_limit_app_route = in.readString();
        this.start_time = in.readLong();
        this.collected = in.readByte() != 0;
        this.valided = in.readByte() != 0;
        this.limited_use_voucher = in.readByte() != 0;
        this.has_color_spec_group = in.readByte() != 0;
        this.trace_id = in.readString();
        this.promotion_tips = in.readString();
        this.attribute_tag = in.readString();
        this.service_introductions = in.createTypedArrayList(ServiceTagModel.CREATOR);
        this.statement_tags = in.createTypedArrayList(ServiceTagModel.CREATOR);
        this.brand = in.readParcelable(BrandModel.class.getClassLoader());
        this.monthly_sold_count = in.readInt();
        this.app_route = in.readString();
        this.vip_tips = (VipTipsModel) in.readSerializable();
        this.vip_price = (Number) in.readSerializable();
        this.price_info = (GoodsPricePojo) in.readSerializable();
        this.promotion_info = (MallPromotionInfoPojo) in.readSerializable();
        this.left_top_label = in.readString();
        this.isNew = in.readByte() != 0;
        this.shipmentInfo = in.readString();
        this.limitDescription = in.readString();
        this.isSuit = in.readByte() != 0;
        this.detailContent = new ArrayList<GoodsContentPojo>();
        in.readList(this.detailContent, GoodsContentPojo.class.getClassLoader());
        this.activityTips = (GoodsActivityTipPojo) in.readSerializable();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to size arrays of them. It must
     * stay public static final and named CREATOR.
     */
    public static final Parcelable.Creator<GoodsModel> CREATOR = new Parcelable.Creator<GoodsModel>() {
        @Override
        public GoodsModel createFromParcel(Parcel source) {
            return new GoodsModel(source);
        }

        @Override
        public GoodsModel[] newArray(int size) {
            return new GoodsModel[size];
        }
    };
}
