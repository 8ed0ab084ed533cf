/*
 * Holds receipt details: a title, an int status, a type, a contact name and phone, an image URL,
 * an enable flag and a nested category. Gson fills the fields by name. The string getters pass
 * each value to XTextUtil.isEmpty with "" as the fallback argument. The category getter creates an
 * empty category on first read. writeToParcel and the Parcel constructor share one field order, so
 * a change to either must be made in both.
 */
package com.cytevan.core.business_center.models.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class ReceiptModel extends BaseModel implements Parcelable {
    private String title;
    private int status;
    private String type;
    private String name;
    private String phone;
    private String image_url;
    private boolean enable_receipt;
    /**
     * This field is public, so a direct read can return null. getReceipt_category instead creates
     * and keeps an empty ReceiptCategoryModel.
     */
    public ReceiptCategoryModel receipt_category;

    public String getImage_url() {
        return XTextUtil.isEmpty(image_url,"");
    }

    public String getName() {
        return XTextUtil.isEmpty(name,"");
    }

    public String getPhone() {
        return XTextUtil.isEmpty(phone,"");
    }

    /**
     * Stores the new category on this object, so later reads and changes use the same instance.
     */
    public ReceiptCategoryModel getReceipt_category() {
        if (receipt_category == null) {
            receipt_category = new ReceiptCategoryModel();
        }
        return receipt_category;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title,"");
    }
    public boolean isEnable_receipt() {
        return enable_receipt;
    }
    public String getType() {
        return XTextUtil.isEmpty(type,"");
    }

    public void setEnable_receipt(boolean enable_receipt) {
        this.enable_receipt = enable_receipt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReceipt_category(ReceiptCategoryModel receipt_category) {
        this.receipt_category = receipt_category;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    @Override
    public String tofieldString() {
        // Requests only the category's name, through the dotted path "receipt_category.name".
        // tofieldSpecialString returns null.
        return "title,status,enable_receipt,type,name,receipt_category.name,phone,image_url";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as title, status, type, name, phone, image_url, receipt_category,
        // enable_receipt. The Parcel constructor reads them in that order, and a mismatch shifts
        // every later read.
        dest.writeString(this.title);
        dest.writeInt(this.status);
        dest.writeString(this.type);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.image_url);
        // writeParcelable records the category's class along with its data, so a null category is
        // written and read back as null. Reading needs ReceiptCategoryModel's class loader to find
        // that class.
        dest.writeParcelable(this.receipt_category, flags);
        // The flag is written last as a single byte, 1 or 0.
        dest.writeByte(this.enable_receipt ? (byte) 1 : (byte) 0);
    }

    public ReceiptModel() {
    }

    protected ReceiptModel(Parcel in) {
        this.title = in.readString();
        this.status = in.readInt();
        this.type = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.image_url = in.readString();
        this.receipt_category = in.readParcelable(ReceiptCategoryModel.class.getClassLoader());
        // Any nonzero byte reads back as true.
        this.enable_receipt = in.readByte() != 0;
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds a ReceiptModel from a Parcel.
     */
    public static final Parcelable.Creator<ReceiptModel> CREATOR = new Parcelable.Creator<ReceiptModel>() {
        @Override
        public ReceiptModel createFromParcel(Parcel source) {
            return new ReceiptModel(source);
        }

        @Override
        public ReceiptModel[] newArray(int size) {
            return new ReceiptModel[size];
        }
    };
}
