/*
 * Holds one color or spec variant of a goods item. Gson fills it from JSON keys in either
 * camelCase or snake_case, and Android components pass it around as a Parcelable. Most string
 * getters substitute "" for null through XTextUtil, so getDescName can promise a non-null result,
 * while getSellingPoint and getTexture return the raw field. Identity rests on the item id alone.
 * writeToParcel and the protected Parcel constructor must handle fields in the same order, and
 * CREATOR routes unparcelling through that constructor.
 */
package com.cytevan.core.business_center.models.mall;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class GoodsColorItemModel extends BaseModel implements Parcelable {
    /**
     * Starts at 1 when built through the no-arg constructor; the Parcel constructor overwrites it
     * with the parcelled value, so a parcelled 0 stays 0.
     */
    private int count = 1;

    /**
     * Gson reads "itemId" or the alternate "item_id" into this field and writes it back under
     * "itemId"; every annotated field below follows the same pattern.
     */
    @SerializedName(value = "itemId", alternate = "item_id")
    private String item_id;

    @SerializedName(value = "specName", alternate = "spec_name")
    private String spec_name;
    private String name;

    private long stock;

    private ImageCollectionModel image;

    private int group;

    private boolean isCheck;

    private String groupTitle;

    @SerializedName(value = "marketingLabel", alternate = "marketing_label")
    private String marketingLabel;

    @SerializedName(value = "isNailPolish", alternate = "is_nail_polish")
    private boolean isNailPolish;

    @SerializedName(value = "colorName", alternate = "color_name")
    private String colorName;

    @SerializedName(value = "colorNo", alternate = "color_no")
    private String colorNo;

    @SerializedName(value = "colorNoTexture", alternate = "color_no_texture")
    private String colorNoTexture;

    private String texture;

    private int viscosity;

    @SerializedName(value = "sellingPoint", alternate = "selling_point")
    private String sellingPoint;

    @Override
    public String tofieldString() {
        return "";
    }

    /**
     * Comma-separated field list: id, spec name, stock and the entry image.m(320|webp).
     * GoodsItemCategoryModel requests its goods_items children with this same text.
     */
    @Override
    public String tofieldSpecialString() {
        return "item_id,spec_name,stock,image.m(320|webp)";
    }

    /**
     * Compares only getItem_id(), so two variants with different colors but the same id are equal,
     * and two items whose ids are both null are equal too, because the getter maps null to one
     * fallback; hashCode uses the same value to stay consistent.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof GoodsColorItemModel ? this.getItem_id().equals(((GoodsColorItemModel) obj).getItem_id()) : false;
    }

    @Override
    public int hashCode() {
        return getItem_id().hashCode();
    }

    public String getColorName() {
        return XTextUtil.isEmpty(colorName, "");
    }

    public String getColorNo() {
        return XTextUtil.isEmpty(colorNo, "");
    }

    public String getColorNoTexture() {
        return XTextUtil.isEmpty(colorNoTexture, "");
    }

    public int getCount() {
        return count;
    }

    /**
     * Nail polish variants are labeled by color name and all others by spec name, so with
     * isNailPolish true and colorName "Red" the result is "Red" whatever spec_name holds.
     */
    @NonNull
    public String getDescName() {
        return isNailPolish ? getColorName() : getSpec_name();
    }

    public int getGroup() {
        return group;
    }

    public String getGroupTitle() {
        return XTextUtil.isEmpty(groupTitle, "");
    }

    /**
     * Creates and stores an empty ImageCollectionModel on first access, so later calls return that
     * same instance and edits to it persist.
     */
    public ImageCollectionModel getImage() {
        return image == null ? image = new ImageCollectionModel() : image;
    }

    public String getItem_id() {
        return XTextUtil.isEmpty(item_id, "");
    }

    public String getMarketingLabel() {
        return XTextUtil.isEmpty(marketingLabel, "");
    }

    public boolean getNailPolish() {
        return isNailPolish;
    }

    public String getName() {
        return XTextUtil.isEmpty(name, "");
    }

    /**
     * Unlike most string getters here, this returns the field as is and may return null;
     * getTexture behaves the same way.
     */
    public String getSellingPoint() {
        return sellingPoint;
    }

    public String getSpec_name() {
        return XTextUtil.isEmpty(spec_name, "");
    }

    public long getStock() {
        return stock;
    }

    public String getTexture() {
        return texture;
    }

    public int getViscosity() {
        return viscosity;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public void setColorNo(String colorNo) {
        this.colorNo = colorNo;
    }

    public void setColorNoTexture(String colorNoTexture) {
        this.colorNoTexture = colorNoTexture;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setImage(ImageCollectionModel image) {
        this.image = image;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setMarketingLabel(String marketingLabel) {
        this.marketingLabel = marketingLabel;
    }

    public void setNailPolish(boolean nailPolish) {
        isNailPolish = nailPolish;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSellingPoint(String sellingPoint) {
        this.sellingPoint = sellingPoint;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public void setStock(long stock) {
        this.stock = stock;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    public void setViscosity(int viscosity) {
        this.viscosity = viscosity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order defines the parcel layout; a field added here must be read at the same position
     * in the Parcel constructor, or every later read shifts.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.item_id);
        dest.writeString(this.spec_name);
        dest.writeString(this.name);
        dest.writeLong(this.stock);
        // writeParcelable records the class along with the value, so a null image survives the
        // round trip.
        dest.writeParcelable(this.image, flags);
        dest.writeInt(this.group);
        dest.writeString(this.groupTitle);
        dest.writeInt(this.count);
        // The boolean travels as one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeString(this.marketingLabel);
        dest.writeString(this.colorNo);
        dest.writeString(this.texture);
        dest.writeInt(this.viscosity);
        dest.writeString(this.sellingPoint);
    }

    public GoodsColorItemModel() {
    }

    protected GoodsColorItemModel(@NonNull Parcel in) {
        this.item_id = in.readString();
        this.spec_name = in.readString();
        this.name = in.readString();
        this.stock = in.readLong();
        this.image = in.readParcelable(ImageCollectionModel.class.getClassLoader());
        this.group = in.readInt();
        this.groupTitle = in.readString();
        this.count = in.readInt();
        this.isCheck = in.readByte() != 0;
        this.marketingLabel = in.readString();
        this.colorNo = in.readString();
        this.texture = in.readString();
        this.viscosity = in.readInt();
        this.sellingPoint = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild instances; newArray only allocates,
     * leaving every slot null.
     */
    public static final Parcelable.Creator<GoodsColorItemModel> CREATOR = new Parcelable.Creator<GoodsColorItemModel>() {
        @Override
        public GoodsColorItemModel createFromParcel(@NonNull Parcel source) {
            return new GoodsColorItemModel(source);
        }

        @Override
        public GoodsColorItemModel[] newArray(int size) {
            return new GoodsColorItemModel[size];
        }
    };
}
