/*
 * Holds one shop's business statistics: a shop id, three long totals, and eight lists of
 * name-value rows. The lists break income, labour performance and recharge performance down by
 * business mode, category, clerk, member level and pay type. Any list may be null after the bean
 * is filled in; withNoNullData replaces each null list with an empty ArrayList so later code can
 * iterate without checks. ShopBussinessHelpBean reads these lists to build titled sections. The
 * bean also crosses component boundaries as a Parcelable whose write and read steps must keep one
 * field order.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 展现商户业绩统计详情
 */
public class ShopBussinessResultBean implements Parcelable {
    //收入按业务模式归类
    private List<ShopBussinessKeyValues> incomeGroupByBussinessMode;
    //收入按支付类型归类
    private List<ShopBussinessKeyValues> incomeGroupByPayType;
    //服务业绩按项目分类
    private List<ShopBussinessKeyValues> labourPerformanceGroupByCategory;
    //服务业绩按员工分类
    private List<ShopBussinessKeyValues> labourPerformanceGroupByClerk;
    //服务业绩按支付类型分类
    private List<ShopBussinessKeyValues> labourPerformanceGroupByPayType;
    //充值业绩按员工分类
    private List<ShopBussinessKeyValues> rechargePerformanceGroupByClerk;
    //充值业绩按卡类型分类
    private List<ShopBussinessKeyValues> rechargePerformanceGroupByMemberLevel;
    //充值业绩按支付类型分类
    private List<ShopBussinessKeyValues> rechargePerformanceGroupByPayType;
    //商铺id
    private int shopId;
    //总收入
    private long totalIncome;
    //服务业绩总和
    private long totalLabourPerformance;
    //充值业绩总和
    private long totalRechargePerformance;

    /**
     * Leaves every list null and every number zero until setters or withNoNullData fill them in.
     */
    public ShopBussinessResultBean() {
    }

    /**
     * 在bean数据已经快装载好后，处理一下，避免其实很多防空的操作
     */
    public void withNoNullData() {
        // Each of the eight lists is checked on its own, so lists that already hold data are kept
        // and only null ones are replaced; a second call changes nothing.
        if (incomeGroupByBussinessMode == null) {
            incomeGroupByBussinessMode = new ArrayList<>();
        }
        if (incomeGroupByPayType == null) {
            incomeGroupByPayType = new ArrayList<>();
        }
        if (labourPerformanceGroupByCategory == null) {
            labourPerformanceGroupByCategory = new ArrayList<>();
        }
        if (labourPerformanceGroupByClerk == null) {
            labourPerformanceGroupByClerk = new ArrayList<>();
        }
        if (labourPerformanceGroupByPayType == null) {
            labourPerformanceGroupByPayType = new ArrayList<>();
        }
        if (rechargePerformanceGroupByClerk == null) {
            rechargePerformanceGroupByClerk = new ArrayList<>();
        }
        if (rechargePerformanceGroupByMemberLevel == null) {
            rechargePerformanceGroupByMemberLevel = new ArrayList<>();
        }
        if (rechargePerformanceGroupByPayType == null) {
            rechargePerformanceGroupByPayType = new ArrayList<>();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores a null list as a marker that createTypedArrayList reads back as
        // null. Nulls therefore survive the round trip, and withNoNullData may need to run again
        // on the rebuilt bean.
        dest.writeTypedList(this.incomeGroupByBussinessMode);
        dest.writeTypedList(this.incomeGroupByPayType);
        dest.writeTypedList(this.labourPerformanceGroupByCategory);
        dest.writeTypedList(this.labourPerformanceGroupByClerk);
        dest.writeTypedList(this.labourPerformanceGroupByPayType);
        dest.writeTypedList(this.rechargePerformanceGroupByClerk);
        dest.writeTypedList(this.rechargePerformanceGroupByMemberLevel);
        dest.writeTypedList(this.rechargePerformanceGroupByPayType);
        // The scalar fields follow the eight lists: shopId as an int, then the three totals as
        // longs, in exactly the order the Parcel constructor reads them.
        dest.writeInt(this.shopId);
        dest.writeLong(this.totalIncome);
        dest.writeLong(this.totalLabourPerformance);
        dest.writeLong(this.totalRechargePerformance);
    }

    /**
     * Reads the eight lists through ShopBussinessKeyValues.CREATOR in the order they were written.
     * Reading one list out of turn would make every later field, including shopId and the totals,
     * come from the wrong bytes.
     */
    protected ShopBussinessResultBean(Parcel in) {
        this.incomeGroupByBussinessMode = in.createTypedArrayList(ShopBussinessKeyValues.CREATOR);
        this.incomeGroupByPayType = in.createTypedArrayList(ShopBussinessKeyValues.CREATOR);
        this.labourPerformanceGroupByCategory = in.createTypedArrayList(ShopBussinessKeyValues.CREATOR);
        this.labourPerformanceGroupByClerk = in.createTypedArrayList(ShopBussinessKeyValues.CREATOR);
        this.labourPerformanceGroupByPayType = in.createTypedArrayList(ShopBussinessKeyValues.CREATOR);
        this.rechargePerformanceGroupByClerk = in.createTypedArrayList(ShopBussinessKeyValues.CREATOR);
        this.rechargePerformanceGroupByMemberLevel = in.createTypedArrayList(ShopBussinessKeyValues.CREATOR);
        this.rechargePerformanceGroupByPayType = in.createTypedArrayList(ShopBussinessKeyValues.CREATOR);
        // readInt for shopId matches the writeInt on the writing side; the three totals are longs
        // on both sides, so they keep values past the int range.
        this.shopId = in.readInt();
        this.totalIncome = in.readLong();
        this.totalLabourPerformance = in.readLong();
        this.totalRechargePerformance = in.readLong();
    }

    /**
     * The Android framework looks up this static field by name to rebuild the bean from a Parcel,
     * and newArray gives it typed arrays.
     */
    public static final Parcelable.Creator<ShopBussinessResultBean> CREATOR = new Parcelable.Creator<ShopBussinessResultBean>() {
        @Override
        public ShopBussinessResultBean createFromParcel(Parcel source) {
            return new ShopBussinessResultBean(source);
        }

        @Override
        public ShopBussinessResultBean[] newArray(int size) {
            return new ShopBussinessResultBean[size];
        }
    };

    /**
     * The list getters return the stored list itself, so a caller that adds to it changes this
     * bean's data.
     */
    public List<ShopBussinessKeyValues> getIncomeGroupByBussinessMode() {
        return incomeGroupByBussinessMode;
    }

    /**
     * The list setters store the given list as is, including null, which undoes an earlier
     * withNoNullData call for that field.
     */
    public void setIncomeGroupByBussinessMode(List<ShopBussinessKeyValues> incomeGroupByBussinessMode) {
        this.incomeGroupByBussinessMode = incomeGroupByBussinessMode;
    }

    public List<ShopBussinessKeyValues> getIncomeGroupByPayType() {
        return incomeGroupByPayType;
    }

    public void setIncomeGroupByPayType(List<ShopBussinessKeyValues> incomeGroupByPayType) {
        this.incomeGroupByPayType = incomeGroupByPayType;
    }

    public List<ShopBussinessKeyValues> getLabourPerformanceGroupByCategory() {
        return labourPerformanceGroupByCategory;
    }

    public void setLabourPerformanceGroupByCategory(List<ShopBussinessKeyValues> labourPerformanceGroupByCategory) {
        this.labourPerformanceGroupByCategory = labourPerformanceGroupByCategory;
    }

    public List<ShopBussinessKeyValues> getLabourPerformanceGroupByClerk() {
        return labourPerformanceGroupByClerk;
    }

    public void setLabourPerformanceGroupByClerk(List<ShopBussinessKeyValues> labourPerformanceGroupByClerk) {
        this.labourPerformanceGroupByClerk = labourPerformanceGroupByClerk;
    }

    public List<ShopBussinessKeyValues> getLabourPerformanceGroupByPayType() {
        return labourPerformanceGroupByPayType;
    }

    public void setLabourPerformanceGroupByPayType(List<ShopBussinessKeyValues> labourPerformanceGroupByPayType) {
        this.labourPerformanceGroupByPayType = labourPerformanceGroupByPayType;
    }

    public List<ShopBussinessKeyValues> getRechargePerformanceGroupByClerk() {
        return rechargePerformanceGroupByClerk;
    }

    public void setRechargePerformanceGroupByClerk(List<ShopBussinessKeyValues> rechargePerformanceGroupByClerk) {
        this.rechargePerformanceGroupByClerk = rechargePerformanceGroupByClerk;
    }

    public List<ShopBussinessKeyValues> getRechargePerformanceGroupByMemberLevel() {
        return rechargePerformanceGroupByMemberLevel;
    }

    public void setRechargePerformanceGroupByMemberLevel(List<ShopBussinessKeyValues> rechargePerformanceGroupByMemberLevel) {
        this.rechargePerformanceGroupByMemberLevel = rechargePerformanceGroupByMemberLevel;
    }

    public List<ShopBussinessKeyValues> getRechargePerformanceGroupByPayType() {
        return rechargePerformanceGroupByPayType;
    }

    public void setRechargePerformanceGroupByPayType(List<ShopBussinessKeyValues> rechargePerformanceGroupByPayType) {
        this.rechargePerformanceGroupByPayType = rechargePerformanceGroupByPayType;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    /**
     * Total income is a separate long field; nothing in this class computes it from, or checks it
     * against, the income lists.
     */
    public long getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(long totalIncome) {
        this.totalIncome = totalIncome;
    }

    public long getTotalLabourPerformance() {
        return totalLabourPerformance;
    }

    public void setTotalLabourPerformance(long totalLabourPerformance) {
        this.totalLabourPerformance = totalLabourPerformance;
    }

    public long getTotalRechargePerformance() {
        return totalRechargePerformance;
    }

    public void setTotalRechargePerformance(long totalRechargePerformance) {
        this.totalRechargePerformance = totalRechargePerformance;
    }
}
