/*
 * Holds one date's business figures as a Parcelable: receiptFee, cardConsum, a labour total, a
 * recharge total, and eight lists of KeyValueModel entries that break these figures down. An
 * instance is built through setters, through the eleven-argument constructor, or from a Parcel.
 * The parcel layout is fixed: writeToParcel and the Parcel constructor go through the same
 * thirteen fields in the same order, and the two business-mode lists for receiptFee and cardConsum
 * come last in both. A new field must be inserted at the same position in both methods.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BussinessDetailBean implements Parcelable
{
    /**
     * Kept as given; no date format is parsed or checked.
     */
    private String date;
    private long receiptFee;//实收金额
    private long cardConsum;//卡内消费
    /**
     * 收入
     */
    private List<KeyValueModel> incomeGroupByBussinessMode;//按项目/充值归类金额
    private List<KeyValueModel> incomeGroupByPayType;//按支付方式归类金额
    /**
     * The eleven-argument constructor does not take this list or the next one; only their setters
     * or the Parcel constructor fill them, and otherwise they stay null.
     */
    private List<KeyValueModel> receiptFeeGroupByBussinessMode;//按业务类型归类实收金额
    private List<KeyValueModel> cardConsumGroupByBussinessMode;//按业务类型归类卡内消费

    /**
     * 项目提成
     */
    private long totalLabourPerformance;//总提成
    /**
     * Nothing here checks that the entries of this list or the next one add up to
     * totalLabourPerformance; the total is stored separately.
     */
    private List<KeyValueModel> labourPerformanceGroupByCategory;//项目归类提成
    private List<KeyValueModel> labourPerformanceGroupByClerk;//员工=>提成
    /**
     * 充值提成
     */
    private long totalRechargePerformance;//总提成
    private List<KeyValueModel> rechargePerformanceGroupByMemberLevel;//按不同会员级别提成
    private List<KeyValueModel> rechargePerformanceGroupByClerk;//按员工提成


    /**
     * Leaves every list null and every number 0; callers fill the fields through setters.
     */
    public BussinessDetailBean(){

    }

    /**
     * Stores the given list references as they are, so later changes to a caller's list show
     * through this bean. The two business-mode lists for receiptFee and cardConsum are not
     * parameters here and stay null.
     */
    public BussinessDetailBean(String date, long receiptFee, long cardConsum, List<KeyValueModel> incomeGroupByBussinessMode, List<KeyValueModel> incomeGroupByPayType, long totalLabourPerformance, List<KeyValueModel> labourPerformanceGroupByCategory, List<KeyValueModel> labourPerformanceGroupByClerk, long totalRechargePerformance, List<KeyValueModel> rechargePerformanceGroupByMemberLevel, List<KeyValueModel> rechargePerformanceGroupByClerk)
    {
        this.date = date;
        this.receiptFee = receiptFee;
        this.cardConsum = cardConsum;
        this.incomeGroupByBussinessMode = incomeGroupByBussinessMode;
        this.incomeGroupByPayType = incomeGroupByPayType;
        this.totalLabourPerformance = totalLabourPerformance;
        this.labourPerformanceGroupByCategory = labourPerformanceGroupByCategory;
        this.labourPerformanceGroupByClerk = labourPerformanceGroupByClerk;
        this.totalRechargePerformance = totalRechargePerformance;
        this.rechargePerformanceGroupByMemberLevel = rechargePerformanceGroupByMemberLevel;
        this.rechargePerformanceGroupByClerk = rechargePerformanceGroupByClerk;
    }

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public long getReceiptFee()
    {
        return receiptFee;
    }

    public void setReceiptFee(long receiptFee)
    {
        this.receiptFee = receiptFee;
    }

    public long getCardConsum()
    {
        return cardConsum;
    }

    public void setCardConsum(long cardConsum)
    {
        this.cardConsum = cardConsum;
    }

    /**
     * Returns the stored list itself, which may be null; changes made through it change this bean.
     */
    public List<KeyValueModel> getIncomeGroupByBussinessMode()
    {
        return incomeGroupByBussinessMode;
    }

    public void setIncomeGroupByBussinessMode(List<KeyValueModel> incomeGroupByBussinessMode)
    {
        this.incomeGroupByBussinessMode = incomeGroupByBussinessMode;
    }

    public List<KeyValueModel> getIncomeGroupByPayType()
    {
        return incomeGroupByPayType;
    }

    public void setIncomeGroupByPayType(List<KeyValueModel> incomeGroupByPayType)
    {
        this.incomeGroupByPayType = incomeGroupByPayType;
    }

    public long getTotalLabourPerformance()
    {
        return totalLabourPerformance;
    }

    public void setTotalLabourPerformance(long totalLabourPerformance)
    {
        this.totalLabourPerformance = totalLabourPerformance;
    }

    public List<KeyValueModel> getLabourPerformanceGroupByCategory()
    {
        return labourPerformanceGroupByCategory;
    }

    public void setLabourPerformanceGroupByCategory(List<KeyValueModel> labourPerformanceGroupByCategory)
    {
        this.labourPerformanceGroupByCategory = labourPerformanceGroupByCategory;
    }

    public List<KeyValueModel> getLabourPerformanceGroupByClerk()
    {
        return labourPerformanceGroupByClerk;
    }

    public void setLabourPerformanceGroupByClerk(List<KeyValueModel> labourPerformanceGroupByClerk)
    {
        this.labourPerformanceGroupByClerk = labourPerformanceGroupByClerk;
    }

    public long getTotalRechargePerformance()
    {
        return totalRechargePerformance;
    }

    public void setTotalRechargePerformance(long totalRechargePerformance)
    {
        this.totalRechargePerformance = totalRechargePerformance;
    }

    public List<KeyValueModel> getRechargePerformanceGroupByMemberLevel()
    {
        return rechargePerformanceGroupByMemberLevel;
    }

    public void setRechargePerformanceGroupByMemberLevel(List<KeyValueModel> rechargePerformanceGroupByMemberLevel)
    {
        this.rechargePerformanceGroupByMemberLevel = rechargePerformanceGroupByMemberLevel;
    }

    public List<KeyValueModel> getRechargePerformanceGroupByClerk()
    {
        return rechargePerformanceGroupByClerk;
    }

    public void setRechargePerformanceGroupByClerk(List<KeyValueModel> rechargePerformanceGroupByClerk)
    {
        this.rechargePerformanceGroupByClerk = rechargePerformanceGroupByClerk;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Each list goes through writeTypedList, which writes a count and then each element
        // through its own writeToParcel. A null list is written with a count of -1 and read back
        // as null by createTypedArrayList, so null lists and empty lists stay distinct.
        dest.writeString(this.date);
        dest.writeLong(this.receiptFee);
        dest.writeLong(this.cardConsum);
        dest.writeTypedList(this.incomeGroupByBussinessMode);
        dest.writeTypedList(this.incomeGroupByPayType);
        // Longs sit between lists, so the read side must take the same mix of types in the same
        // order. For example, moving this write below the next line would make the reader take the
        // category list's leading count plus the following four bytes as totalLabourPerformance,
        // and every field after it would be misread.
        dest.writeLong(this.totalLabourPerformance);
        dest.writeTypedList(this.labourPerformanceGroupByCategory);
        dest.writeTypedList(this.labourPerformanceGroupByClerk);
        dest.writeLong(this.totalRechargePerformance);
        dest.writeTypedList(this.rechargePerformanceGroupByMemberLevel);
        dest.writeTypedList(this.rechargePerformanceGroupByClerk);
        // These two lists come last here, so they must also be read last, after
        // rechargePerformanceGroupByClerk.
        dest.writeTypedList(this.receiptFeeGroupByBussinessMode);
        dest.writeTypedList(this.cardConsumGroupByBussinessMode);
    }

    /**
     * Android finds this static field by name to rebuild instances, for example when a
     * BussinessDetailBean is passed as an Intent extra.
     */
    public static final Parcelable.Creator<BussinessDetailBean> CREATOR = new Parcelable.Creator<BussinessDetailBean>()
    {
        @Override
        public BussinessDetailBean createFromParcel(Parcel source)
        {
            return new BussinessDetailBean(source);
        }

        @Override
        public BussinessDetailBean[] newArray(int size)
        {
            return new BussinessDetailBean[size];
        }
    };

    /**
     * Mirrors writeToParcel field by field. createTypedArrayList uses KeyValueModel.CREATOR to
     * rebuild each entry into a new ArrayList, so the lists read back are not the sender's list
     * objects.
     */
    protected BussinessDetailBean(Parcel in)
    {
        this.date = in.readString();
        this.receiptFee = in.readLong();
        this.cardConsum = in.readLong();
        this.incomeGroupByBussinessMode = in.createTypedArrayList(KeyValueModel.CREATOR);
        this.incomeGroupByPayType = in.createTypedArrayList(KeyValueModel.CREATOR);
        this.totalLabourPerformance = in.readLong();
        this.labourPerformanceGroupByCategory = in.createTypedArrayList(KeyValueModel.CREATOR);
        this.labourPerformanceGroupByClerk = in.createTypedArrayList(KeyValueModel.CREATOR);
        this.totalRechargePerformance = in.readLong();
        this.rechargePerformanceGroupByMemberLevel = in.createTypedArrayList(KeyValueModel.CREATOR);
        this.rechargePerformanceGroupByClerk = in.createTypedArrayList(KeyValueModel.CREATOR);
        this.receiptFeeGroupByBussinessMode = in.createTypedArrayList(KeyValueModel.CREATOR);
        this.cardConsumGroupByBussinessMode = in.createTypedArrayList(KeyValueModel.CREATOR);
    }

    @Override
    public String toString()
    {
        // Lists print through their own toString, so each entry appears as KeyValueModel.toString
        // renders it, and a null list prints as null.
        return "BussinessDetailBean{" +
                "date='" + date + '\'' +
                ", receiptFee=" + receiptFee +
                ", cardConsum=" + cardConsum +
                ", incomeGroupByBussinessMode=" + incomeGroupByBussinessMode +
                ", incomeGroupByPayType=" + incomeGroupByPayType +
                ", totalLabourPerformance=" + totalLabourPerformance +
                ", labourPerformanceGroupByCategory=" + labourPerformanceGroupByCategory +
                ", labourPerformanceGroupByClerk=" + labourPerformanceGroupByClerk +
                ", totalRechargePerformance=" + totalRechargePerformance +
                ", rechargePerformanceGroupByMemberLevel=" + rechargePerformanceGroupByMemberLevel +
                ", rechargePerformanceGroupByClerk=" + rechargePerformanceGroupByClerk +
                ", receiptFeeGroupByBussinessMode=" + receiptFeeGroupByBussinessMode +
                ", cardConsumGroupByBussinessMode=" + cardConsumGroupByBussinessMode +
                '}';
    }

    /**
     * May return null even for a bean built with the eleven-argument constructor, so iterating
     * over the result without a null check can throw a NullPointerException.
     */
    public List<KeyValueModel> getReceiptFeeGroupByBussinessMode()
    {
        return receiptFeeGroupByBussinessMode;
    }

    public void setReceiptFeeGroupByBussinessMode(List<KeyValueModel> receiptFeeGroupByBussinessMode)
    {
        this.receiptFeeGroupByBussinessMode = receiptFeeGroupByBussinessMode;
    }

    public List<KeyValueModel> getCardConsumGroupByBussinessMode()
    {
        return cardConsumGroupByBussinessMode;
    }

    public void setCardConsumGroupByBussinessMode(List<KeyValueModel> cardConsumGroupByBussinessMode)
    {
        this.cardConsumGroupByBussinessMode = cardConsumGroupByBussinessMode;
    }
}
