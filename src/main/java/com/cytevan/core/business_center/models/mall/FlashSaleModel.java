/*
 * Describes a flash sale for one goods item: ids, preview, buyers, countdown, start and end times,
 * status, purchase limit, reminders, sold percentage, banner, title, group and qualification data.
 * Gson SerializedName annotations let most fields be read from either a camelCase key or its
 * snake_case alternate. The class copies itself through an Android Parcel, with writeToParcel and
 * the Parcel constructor walking the fields in one fixed order, and it reports two field-name
 * lists to BaseModel. getBuyers and getPreview create and keep empty objects when none are set, so
 * they never return null, but getTitle returns the raw field and can return null.
 */
package com.cytevan.core.business_center.models.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class FlashSaleModel extends BaseModel implements Parcelable {
    /**
     * This field is public, so it can be assigned directly as well as through setBuyers. getBuyers
     * replaces a null value with a stored empty list.
     */
    public List<UserModel> buyers;
    /**
     * Gson reads "flashSaleId" or the alternate "flash_sale_id" into this field and writes it back
     * under "flashSaleId". When a JSON object holds both keys, Gson keeps the value it reads last.
     */
    @SerializedName(value = "flashSaleId", alternate = "flash_sale_id")
    private String flash_sale_id;
    @SerializedName(value = "goodsId", alternate = "goods_id")
    private String goods_id;
    private PreviewModel preview;
    @SerializedName(value = "countDown", alternate = "count_down")
    private long count_down;
    @SerializedName(value = "startToday", alternate = "start_today")
    private boolean start_today;
    @SerializedName(value = "startTime", alternate = "start_time")
    private long start_time;
    @SerializedName(value = "endTime", alternate = "end_time")
    private long end_time;
    /**
     * status and limit carry no annotation, so Gson uses the field name itself as the only key.
     */
    private int status;
    private int limit;//数量上线
    @SerializedName(value = "remindCount", alternate = "remind_count")
    private int remind_count;
    @SerializedName(value = "soldPercent", alternate = "sold_percent")
    private int sold_percent;
    private boolean reminded;
    @SerializedName(value = "saleOutTime", alternate = "sale_out_time")
    private long sale_out_time;//售罄时间
    @SerializedName(value = "bannerImage", alternate = "banner_image")
    private String banner_image;
    private String title;
    /**
     * Only the camelCase key maps to this field; it has no snake_case alternate, unlike the other
     * annotated fields.
     */
    @SerializedName("groupId")
    private int groupId;
    @SerializedName(value = "qualifiedCount", alternate = "qualified_count")
    private int qualified_count;
    @SerializedName(value = "qualifiedEndTime", alternate = "qualified_end_time")
    private long qualified_end_time;

    public List<UserModel> getBuyers() {
        if (buyers == null) {
            buyers = new ArrayList<>();
        }
        return buyers;
    }

    public long getCount_down() {
        return count_down;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getFlash_sale_id() {
        return XTextUtil.isEmpty(flash_sale_id, "");
    }

    public String getGoods_id() {
        return XTextUtil.isEmpty(goods_id, "");
    }

    public int getGroupId() {
        return groupId;
    }


    public int getLimit() {
        return limit;
    }

    public PreviewModel getPreview() {
        // The new PreviewModel is stored, so later calls and any edits share one instance.
        if (preview == null) {
            preview = new PreviewModel();
        }
        return preview;
    }

    public int getQualified_count() {
        return qualified_count;
    }

    public long getQualified_end_time() {
        return qualified_end_time;
    }

    public int getRemind_count() {
        return remind_count;
    }

    public long getSale_out_time() {
        return sale_out_time;
    }

    public int getSold_percent() {
        return sold_percent;
    }

    public long getStart_time() {
        return start_time;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        // Unlike the other string getters, this returns the field unchanged, so the result may be
        // null.
        return title;
    }

    public boolean isReminded() {
        return reminded;
    }

    public boolean isStart_today() {
        return start_today;
    }

    public void setBuyers(List<UserModel> buyers) {
        this.buyers = buyers;
    }

    public void setCount_down(long count_down) {
        this.count_down = count_down;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setFlash_sale_id(String flash_sale_id) {
        this.flash_sale_id = flash_sale_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPreview(PreviewModel preview) {
        this.preview = preview;
    }

    public void setQualified_count(int qualified_count) {
        this.qualified_count = qualified_count;
    }

    public void setQualified_end_time(long qualified_end_time) {
        this.qualified_end_time = qualified_end_time;
    }

    public void setRemind_count(int remind_count) {
        this.remind_count = remind_count;
    }

    public void setReminded(boolean reminded) {
        this.reminded = reminded;
    }

    public void setSale_out_time(long sale_out_time) {
        this.sale_out_time = sale_out_time;
    }

    public void setSold_percent(int sold_percent) {
        this.sold_percent = sold_percent;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setStart_today(boolean start_today) {
        this.start_today = start_today;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String tofieldString() {
        // This list ends with a preview child section built from PreviewModel's special field
        // list. banner_image, title, groupId, buyers and the qualified fields appear in neither of
        // the two lists.
        return "flash_sale_id,limit,goods_id,count_down,start_today,start_time,end_time,status,reminded,remind_count,sale_out_time,sold_percent," + getChildFields("preview", tofieldToSpecialString(PreviewModel.class));
    }

    @Override
    public String tofieldSpecialString() {
        // This list has the same scalar fields as tofieldString, in a different order and without
        // the preview section.
        return "flash_sale_id,count_down,start_today,start_time,end_time,status,limit,remind_count,reminded,sold_percent";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel order: buyers, flash_sale_id, goods_id, preview, count_down, start_today byte,
     * start_time, end_time, status, limit, sale_out_time, banner_image, title, groupId,
     * qualified_count, qualified_end_time, remind_count, sold_percent, reminded byte. The Parcel
     * constructor reads back in this exact order,
     * so a field added on one side must go into the other at the same position or every later read
     * shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written with writeTypedList and read with createTypedArrayList, so a null
        // list is written as a marker and read back as null, not as an empty list.
        dest.writeTypedList(this.buyers);
        dest.writeString(this.flash_sale_id);
        dest.writeString(this.goods_id);
        // PreviewModel must be Parcelable. A null preview is read back as null, and getPreview
        // then supplies an empty one.
        dest.writeParcelable(this.preview, flags);
        dest.writeLong(this.count_down);
        dest.writeByte(this.start_today ? (byte) 1 : (byte) 0);
        dest.writeLong(this.start_time);
        dest.writeLong(this.end_time);
        dest.writeInt(this.status);
        dest.writeInt(this.limit);
        dest.writeLong(this.sale_out_time);
        dest.writeString(this.banner_image);
        dest.writeString(this.title);
        dest.writeInt(this.groupId);
        dest.writeInt(this.qualified_count);
        dest.writeLong(this.qualified_end_time);
        dest.writeInt(this.remind_count);
        dest.writeInt(this.sold_percent);
        dest.writeByte(this.reminded ? (byte) 1 : (byte) 0);
    }

    public FlashSaleModel() {
    }

    protected FlashSaleModel(Parcel in) {
        // UserModel.CREATOR builds each buyer, so UserModel must stay Parcelable with a public
        // CREATOR.
        this.buyers = in.createTypedArrayList(UserModel.CREATOR);
        this.flash_sale_id = in.readString();
        this.goods_id = in.readString();
        this.preview = in.readParcelable(PreviewModel.class.getClassLoader());
        this.count_down = in.readLong();
        // Any nonzero byte decodes as true, matching the 1 or 0 written for start_today.
        this.start_today = in.readByte() != 0;
        this.start_time = in.readLong();
        this.end_time = in.readLong();
        this.status = in.readInt();
        this.limit = in.readInt();
        this.sale_out_time = in.readLong();
        this.banner_image = in.readString();
        this.title = in.readString();
        this.groupId = in.readInt();
        this.qualified_count = in.readInt();
        this.qualified_end_time = in.readLong();
        this.remind_count = in.readInt();
        this.sold_percent = in.readInt();
        this.reminded = in.readByte() != 0;
    }

    public static final Creator<FlashSaleModel> CREATOR = new Creator<FlashSaleModel>() {
        // createFromParcel hands off to the protected constructor, which is the only place in this
        // class that defines the read order.
        @Override
        public FlashSaleModel createFromParcel(Parcel source) {
            return new FlashSaleModel(source);
        }

        @Override
        public FlashSaleModel[] newArray(int size) {
            return new FlashSaleModel[size];
        }
    };
}
