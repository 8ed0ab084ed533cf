/*
 * Holds the full detail of one order and makes it Parcelable so it can move between Android
 * components. The order covers the cashier, clerk names, line items, member payment, payment list,
 * amounts, status and flags, plus group-pay, commission, gift and coupon lists. writeToParcel
 * flattens the fields in one fixed sequence, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in that same sequence. Nested records are written and rebuilt by their
 * own writeToParcel and CREATOR. Apart from parceling, the class only stores values through
 * getters and setters and prints them in toString, so a new field must be added at the same
 * position in both parcel methods.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderDetailBean implements Parcelable {
    /**
     * Order-type codes. CHARGEORDERTYPE has the same value, 1, as VIPTYPE below, so a bare 1 only
     * has meaning next to the field it came from.
     */
    public static final int CHARGEORDERTYPE = 1;
    public static final int CONSUMEORDERTYPE = 2;
    private int cashierId;
    private String cashierName;
    private List<String> clerkNames;
    private int customerType;
    private int id;
    /**
     * Line items, parceled as a typed list: each element is written by
     * OrderDetailBeanItemList.writeToParcel with no class name per element, so reading must name
     * the same element CREATOR.
     */
    private List<OrderDetailBeanItemList> itemList;
    /**
     * A single nested object, not a list. It is written with writeParcelable, which stores its
     * class name first, and a null memberPay is written as a null marker and read back as null.
     */
    private OrderDetailBeanMember memberPay;
    private int accountType;
    private List<OrderDetailBeanPayList> payList;
    /**
     * payMoney and totalMoney are separate long amounts. Nothing in this class derives one from
     * the other or from itemList, so whoever fills the bean must set both.
     */
    private long payMoney;
    private long totalMoney;
    private int payStatus;
    private String payTime;
    private int shopId;
    /**
     * Parceled as a single byte rather than a boolean; see writeToParcel and the Parcel
     * constructor.
     */
    private boolean deleted;

    private List<GroupPayDetailBean> groupPayList;

    private long memberMoneyChanged;
    private List<AccountCommissionVo> commissionList;
    private List<GiftItemVO> giftItemList;
    private List<OrderDetailInfoDiscountCouponBean> couponPayList;

    /**
     * Leaves every list, string and memberPay null and every number at zero or false until setters
     * fill them; toString prints such fields as "null".
     */
    public OrderDetailBean() {
    }

    public List<GroupPayDetailBean> getGroupPayList() {
        return groupPayList;
    }

    public void setGroupPayList(List<GroupPayDetailBean> groupPayList) {
        this.groupPayList = groupPayList;
    }

    public List<OrderDetailInfoDiscountCouponBean> getCouponPayList() {
        return couponPayList;
    }

    public void setCouponPayList(List<OrderDetailInfoDiscountCouponBean> couponPayList) {
        this.couponPayList = couponPayList;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public int getCashierId() {
        return cashierId;
    }

    public void setCashierId(int cashierId) {
        this.cashierId = cashierId;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public List<String> getClerkNames() {
        return clerkNames;
    }

    public void setClerkNames(List<String> clerkNames) {
        this.clerkNames = clerkNames;
    }

    public int getCustomerType() {
        return customerType;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public int getId() {
        return id;
    }

    public long getMemberMoneyChanged() {
        return memberMoneyChanged;
    }

    public void setMemberMoneyChanged(long memberMoneyChanged) {
        this.memberMoneyChanged = memberMoneyChanged;
    }

    public List<GiftItemVO> getGiftItemList() {
        return giftItemList;
    }

    public void setGiftItemList(List<GiftItemVO> giftItemList) {
        this.giftItemList = giftItemList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<OrderDetailBeanItemList> getItemList() {
        return itemList;
    }

    public void setItemList(List<OrderDetailBeanItemList> itemList) {
        this.itemList = itemList;
    }

    public OrderDetailBeanMember getMemberPay() {
        return memberPay;
    }

    public void setMemberPay(OrderDetailBeanMember memberPay) {
        this.memberPay = memberPay;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public List<OrderDetailBeanPayList> getPayList() {
        return payList;
    }

    public void setPayList(List<OrderDetailBeanPayList> payList) {
        this.payList = payList;
    }

    public long getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(long payMoney) {
        this.payMoney = payMoney;
    }

    public long getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(long totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    /**
     * Customer-type codes. They reuse the values of the order-type codes above: VIPTYPE equals
     * CHARGEORDERTYPE (1) and NOVIPTYPE equals CONSUMEORDERTYPE (2).
     */
    public static final int VIPTYPE = 1;
    public static final int NOVIPTYPE = 2;

    public List<AccountCommissionVo> getCommissionList() {
        return commissionList;
    }

    public void setCommissionList(List<AccountCommissionVo> commissionList) {
        this.commissionList = commissionList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cashierId);
        dest.writeString(this.cashierName);
        dest.writeStringList(this.clerkNames);
        dest.writeInt(this.customerType);
        dest.writeInt(this.id);
        // writeTypedList writes a length and then each element, or a null marker when the list is
        // null, which createTypedArrayList turns back into null.
        dest.writeTypedList(this.itemList);
        dest.writeParcelable(this.memberPay, flags);
        dest.writeInt(this.accountType);
        dest.writeTypedList(this.payList);
        dest.writeLong(this.payMoney);
        dest.writeLong(this.totalMoney);
        dest.writeInt(this.payStatus);
        dest.writeString(this.payTime);
        dest.writeInt(this.shopId);
        // The boolean is encoded as one byte. The constructor reads it back with != 0, so any
        // nonzero byte becomes true.
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.groupPayList);
        dest.writeLong(this.memberMoneyChanged);
        dest.writeTypedList(this.commissionList);
        dest.writeTypedList(this.giftItemList);
        dest.writeTypedList(this.couponPayList);
    }

    /**
     * Rebuilds an order from a Parcel made by writeToParcel, reading each field in exactly the
     * written order; here it is called only from CREATOR.createFromParcel.
     */
    protected OrderDetailBean(Parcel in) {
        this.cashierId = in.readInt();
        this.cashierName = in.readString();
        this.clerkNames = in.createStringArrayList();
        this.customerType = in.readInt();
        this.id = in.readInt();
        this.itemList = in.createTypedArrayList(OrderDetailBeanItemList.CREATOR);
        // readParcelable must resolve the class name that writeParcelable stored, so it is given
        // OrderDetailBeanMember's own class loader to find that class.
        this.memberPay = in.readParcelable(OrderDetailBeanMember.class.getClassLoader());
        this.accountType = in.readInt();
        this.payList = in.createTypedArrayList(OrderDetailBeanPayList.CREATOR);
        this.payMoney = in.readLong();
        this.totalMoney = in.readLong();
        this.payStatus = in.readInt();
        this.payTime = in.readString();
        this.shopId = in.readInt();
        this.deleted = in.readByte() != 0;
        this.groupPayList = in.createTypedArrayList(GroupPayDetailBean.CREATOR);
        this.memberMoneyChanged = in.readLong();
        this.commissionList = in.createTypedArrayList(AccountCommissionVo.CREATOR);
        this.giftItemList = in.createTypedArrayList(GiftItemVO.CREATOR);
        this.couponPayList = in.createTypedArrayList(OrderDetailInfoDiscountCouponBean.CREATOR);
    }

    /**
     * Android finds this public static field by name when unparceling an OrderDetailBean,
     * including when the bean is nested inside OrderDetailData. newArray only allocates an array
     * of nulls of the requested size.
     */
    public static final Creator<OrderDetailBean> CREATOR = new Creator<OrderDetailBean>() {
        @Override
        public OrderDetailBean createFromParcel(Parcel source) {
            return new OrderDetailBean(source);
        }

        @Override
        public OrderDetailBean[] newArray(int size) {
            return new OrderDetailBean[size];
        }
    };

    @Override
    public String toString() {
        return "OrderDetailBean{" +
                "cashierId=" + cashierId +
                ", cashierName='" + cashierName + '\'' +
                ", clerkNames=" + clerkNames +
                ", customerType=" + customerType +
                ", id=" + id +
                ", itemList=" + itemList +
                ", memberPay=" + memberPay +
                ", accountType=" + accountType +
                ", payList=" + payList +
                ", payMoney=" + payMoney +
                ", totalMoney=" + totalMoney +
                ", payStatus=" + payStatus +
                ", payTime='" + payTime + '\'' +
                ", shopId=" + shopId +
                ", deleted=" + deleted +
                ", groupPayList=" + groupPayList +
                ", memberMoneyChanged=" + memberMoneyChanged +
                ", commissionList=" + commissionList +
                ", giftItemList=" + giftItemList +
                ", couponPayList=" + couponPayList +
                '}';
    }
}
