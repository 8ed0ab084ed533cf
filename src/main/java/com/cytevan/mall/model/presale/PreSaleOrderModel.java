/*
 * Models a presale deposit order: shipping address, actions, presale details, receipt, contact,
 * packages, bill, pay price, cash-on-delivery eligibility and status texts. Several getters create
 * and keep an empty object or list when their field is null. Other getters return the field as
 * stored, or pass strings through XTextUtil.isEmpty with an empty-string fallback. tofieldString
 * lists every field path for BaseModel, including nested ones. writeToParcel and the Parcel
 * constructor move the same seventeen fields in the same order, so a field added to one must be
 * added to the other at the same position.
 */
package com.cytevan.mall.model.presale;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.ContactModel;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.ActionModel;
import com.cytevan.core.business_center.models.mall.PreSaleInfoModel;
import com.cytevan.core.business_center.models.mall.ReceiptModel;
import com.cytevan.core.business_center.models.mall.ShippingAddressModel;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.mall.model.OrderPackageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 订金订单
 */
public class PreSaleOrderModel extends BaseModel implements Parcelable {

    /**
     * Returns the field as stored, so it can be null, unlike the lazily filled getters below.
     */
    public ShippingAddressModel getShipping_address() {
        return shipping_address;
    }

    public void setShipping_address(ShippingAddressModel shipping_address) {
        this.shipping_address = shipping_address;
    }

    public ShippingAddressModel shipping_address;

    public List<ActionModel> getActions() {
        // On first access to a null list, this stores a new ArrayList, so later calls and edits
        // all act on that same list.
        if (actions == null) {
            actions = new ArrayList<>();
        }
        return actions;
    }

    public void setActions(List<ActionModel> actions) {
        this.actions = actions;
    }

    public List<ActionModel> actions;

    public PreSaleInfoModel getPresale_info() {
        // Uses the same lazy fill: an empty PreSaleInfoModel is created and kept, so callers never
        // see null here.
        if (presale_info == null) {
            presale_info = new PreSaleInfoModel();
        }
        return presale_info;
    }

    public void setPresale_info(PreSaleInfoModel presale_info) {
        this.presale_info = presale_info;
    }

    public PreSaleInfoModel presale_info;

    /**
     * This field is public and has no accessor. It is parcelled with writeParcelable, so
     * ReceiptModel must be Parcelable.
     */
    public ReceiptModel receipt;

    public void setContact(ContactModel contact) {
        this.contact = contact;
    }

    public ContactModel getContact() {
        // Can return null, because no default object is created.
        return contact;
    }

    public ContactModel contact;

    public void setPresale_order_id(String presale_order_id) {
        this.presale_order_id = presale_order_id;
    }

    public String getPresale_order_id() {
        return XTextUtil.isEmpty(presale_order_id,"");
    }

    private String presale_order_id;

    public void setTime_out(long time_out) {
        this.time_out = time_out;
    }

    public long getTime_out() {
        return time_out;
    }
    private long time_out;

    public List<OrderPackageModel> getPackages() {
        // The Parcel constructor always sets a non-null list, so after unparcelling this branch is
        // only reached if setPackages stored null.
        if (packages == null) {
            packages = new ArrayList<>();
        }
        return packages;
    }

    private List<OrderPackageModel> packages;

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getStatus_text() {
        return XTextUtil.isEmpty(status_text,"");
    }

    private String status_text;


    public void setStatus_tip(String status_tip) {
        this.status_tip = status_tip;
    }

    public String getStatus_tip() {
        return XTextUtil.isEmpty(status_tip,"");
    }

    private String status_tip;

    public void setShare_entity(ShareEntityModel share_entity) {
        this.share_entity = share_entity;
    }

    public ShareEntityModel getShare_entity() {
        // An empty ShareEntityModel is created and kept on first access when the field is null.
        if(share_entity==null){
            share_entity = new ShareEntityModel();
        }
        return share_entity;
    }

    private ShareEntityModel share_entity;

    public void setFinal_payment_order_id(String final_payment_order_id) {
        this.final_payment_order_id = final_payment_order_id;
    }

    public String getFinal_payment_order_id() {
        return XTextUtil.isEmpty(final_payment_order_id,"");
    }

    private String final_payment_order_id;

    public void setBill(BillModel bill) {
        this.bill = bill;
    }

    public BillModel getBill() {
        // An empty BillModel is created and kept, and its own getters return empty lists, so a
        // chain like getBill().getPaid_info() never hits null.
        if(bill==null){
            bill = new BillModel();
        }
        return bill;
    }

    private BillModel bill;

    /**
     * Storing null is allowed here, because getPackages replaces it with an empty list on the next
     * read.
     */
    public void setPackages(List<OrderPackageModel> packages) {
        this.packages = packages;
    }

    public void setPay_price(double pay_price) {
        this.pay_price = pay_price;
    }

    public double getPay_price() {
        return pay_price;
    }

    private double pay_price;

    /**
     * There is no setter, so within this class only the Parcel constructor assigns order_sn.
     */
    public String getOrder_sn() {
        return XTextUtil.isEmpty(order_sn,"");
    }

    private String order_sn;

    public void setCan_cod(boolean can_cod) {
        this.can_cod = can_cod;
    }
    public boolean isCan_cod() {return can_cod;}

    private boolean can_cod;

    public String getCannot_cod_reason() {
        return XTextUtil.isEmpty(cannot_cod_reason,"");
    }

    public void setCannot_cod_reason(String cannot_cod_reason) {
        this.cannot_cod_reason = cannot_cod_reason;
    }

    private String cannot_cod_reason;



    public PreSaleOrderModel() {
    }


    @Override
    public String tofieldSpecialString() {
        return null;
    }

    @Override
    public String tofieldString() {
        // Each getChildFields call pairs a path, such as packages[], shipping_address or bill,
        // with that model's field names from tofieldToString. The order_items[] list under
        // packages[] gives its names literally rather than from a class. The flat top-level names
        // come last, and commas join everything.
        return getStringBuilder()
                .append(getChildFields("packages[]", tofieldToString(OrderPackageModel.class))).append(",")
                .append(getChildFields("packages[].order_items[]", "deposit_price,final_payment_price,goods_description,is_premium,promotion_label,promotion_type,can_return_separately")).append(",")
                .append(getChildFields("shipping_address", tofieldToString(ShippingAddressModel.class))).append(",")
                .append(getChildFields("actions[]", tofieldToString(ActionModel.class))).append(",")
                .append(getChildFields("presale_info", tofieldToString(PreSaleInfoModel.class))).append(",")
                .append(getChildFields("bill", tofieldToString(BillModel.class))).append(",")
                .append(getChildFields("contact", tofieldToString(ContactModel.class))).append(",")
                .append(getChildFields("receipt", tofieldToString(ReceiptModel.class))).append(",")
                .append("presale_order_id,order_sn,status_tip,time_out,status_text,final_payment_order_id,pay_price,can_cod,cannot_cod_reason")
                .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // shipping_address, presale_info, contact and bill go through Java serialization, receipt
        // and share_entity are written as Parcelables, actions as a typed list, and packages as a
        // generic list.
        dest.writeSerializable(this.shipping_address);
        dest.writeTypedList(this.actions);
        dest.writeSerializable(this.presale_info);
        dest.writeParcelable(this.receipt, flags);
        dest.writeSerializable(this.contact);
        dest.writeString(this.presale_order_id);
        dest.writeLong(this.time_out);
        dest.writeList(this.packages);
        dest.writeString(this.status_text);
        dest.writeString(this.status_tip);
        dest.writeParcelable(this.share_entity, flags);
        dest.writeString(this.final_payment_order_id);
        dest.writeSerializable(this.bill);
        dest.writeDouble(this.pay_price);
        // The boolean is stored as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.can_cod ? (byte) 1 : (byte) 0);
        dest.writeString(this.cannot_cod_reason);
        dest.writeString(this.order_sn);
    }

    protected PreSaleOrderModel(Parcel in) {
        // Each cast assumes the serialized object has the declared type, so if the write and read
        // orders drift apart this throws ClassCastException.
        this.shipping_address = (ShippingAddressModel) in.readSerializable();
        this.actions = in.createTypedArrayList(ActionModel.CREATOR);
        this.presale_info = (PreSaleInfoModel) in.readSerializable();
        // The class loader of ReceiptModel is passed so the Parcelable class can be found when the
        // object is rebuilt.
        this.receipt = in.readParcelable(ReceiptModel.class.getClassLoader());
        this.contact = (ContactModel) in.readSerializable();
        this.presale_order_id = in.readString();
        this.time_out = in.readLong();
        // readList appends into an existing list, so a fresh list is made first. A null packages
        // list that was written comes back empty rather than null.
        this.packages = new ArrayList<>();
        in.readList(this.packages, OrderPackageModel.class.getClassLoader());
        this.status_text = in.readString();
        this.status_tip = in.readString();
        this.share_entity = in.readParcelable(ShareEntityModel.class.getClassLoader());
        this.final_payment_order_id = in.readString();
        this.bill = (BillModel) in.readSerializable();
        this.pay_price = in.readDouble();
        this.can_cod = in.readByte() != 0;
        this.cannot_cod_reason = in.readString();
        this.order_sn = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances, and it forwards to the protected Parcel
     * constructor.
     */
    public static final Creator<PreSaleOrderModel> CREATOR = new Creator<PreSaleOrderModel>() {
        @Override
        public PreSaleOrderModel createFromParcel(Parcel source) {
            return new PreSaleOrderModel(source);
        }

        @Override
        public PreSaleOrderModel[] newArray(int size) {
            return new PreSaleOrderModel[size];
        }
    };
}
