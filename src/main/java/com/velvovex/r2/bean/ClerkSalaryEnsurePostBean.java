/*
 * Holds one clerk's salary settlement record and passes it between Android components as a
 * Parcelable. The record has the salary record id, clerk and shop ids, salary and performance
 * periods as strings, the separate salary amounts, the labour and recharge performance, commission
 * and rate figures, and the total. The Parcel constructor and writeToParcel mirror each other
 * field by field, so both must list the same fields in the same order with the same read and write
 * types. CREATOR is how Android rebuilds instances, while the no-argument constructor and setters
 * build a record in code. The class computes nothing: every value, the total included, is stored
 * exactly as set.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 员工工资确定post
 */
public class ClerkSalaryEnsurePostBean implements Parcelable
{
    private long absenceSalary;
    private long baseSalary;
    private int clerkId;
    private int salaryId; //这个工资记录的id
    /**
     * Labour and recharge figures each come as a performance amount, a commission amount and a
     * float rate, stored independently; nothing here derives the commission from performance times
     * rate.
     */
    private long labourCommission;
    private float labourCommissionRate;
    private long labourPerformance;
    private long otherSalary;
    private long overtimeSalary;
    /**
     * Period bounds are plain strings whose format is whatever the caller sets; they are not
     * parsed or compared here, so start may even follow end.
     */
    private String performanceEnd;
    private String performanceStart;
    private long punishSalary;
    private long rechargeCommission;
    private float rechargeCommissionRate;
    private long rechargePerformance;
    private long rewardSalary;
    /**
     * Stored as given and not checked against salaryStart and salaryEnd.
     */
    private int salaryDayNum;
    private String salaryEnd;
    private String salaryStart;
    private int shopId;
    /**
     * Set by the caller rather than summed from the other amounts, so it can disagree with them if
     * the caller does not keep it in step.
     */
    private long totalSalary;

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Reads are positional, so each
     * read must match the write in the same position in both type and order. For example, reading
     * labourCommissionRate with readLong instead of readFloat would consume 8 bytes instead of 4
     * and shift every field after it.
     */
    protected ClerkSalaryEnsurePostBean(Parcel in)
    {
        absenceSalary = in.readLong();
        baseSalary = in.readLong();
        clerkId = in.readInt();
        salaryId = in.readInt();
        labourCommission = in.readLong();
        labourCommissionRate = in.readFloat();
        labourPerformance = in.readLong();
        otherSalary = in.readLong();
        overtimeSalary = in.readLong();
        // The end dates are read before the start dates because writeToParcel writes them in that
        // order. Strings that were null when written come back as null.
        performanceEnd = in.readString();
        performanceStart = in.readString();
        punishSalary = in.readLong();
        rechargeCommission = in.readLong();
        rechargeCommissionRate = in.readFloat();
        rechargePerformance = in.readLong();
        rewardSalary = in.readLong();
        salaryDayNum = in.readInt();
        salaryEnd = in.readString();
        salaryStart = in.readString();
        shopId = in.readInt();
        totalSalary = in.readLong();
    }

    /**
     * Writes the fields in the fixed order the Parcel constructor reads them, ignoring flags. The
     * two rates go out as floats and the amounts as longs, so changing a field's type means
     * changing both methods together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(absenceSalary);
        dest.writeLong(baseSalary);
        dest.writeInt(clerkId);
        dest.writeInt(salaryId);
        dest.writeLong(labourCommission);
        dest.writeFloat(labourCommissionRate);
        dest.writeLong(labourPerformance);
        dest.writeLong(otherSalary);
        dest.writeLong(overtimeSalary);
        dest.writeString(performanceEnd);
        dest.writeString(performanceStart);
        dest.writeLong(punishSalary);
        dest.writeLong(rechargeCommission);
        dest.writeFloat(rechargeCommissionRate);
        dest.writeLong(rechargePerformance);
        dest.writeLong(rewardSalary);
        dest.writeInt(salaryDayNum);
        dest.writeString(salaryEnd);
        dest.writeString(salaryStart);
        dest.writeInt(shopId);
        dest.writeLong(totalSalary);
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Android finds this field by the exact name CREATOR when unparcelling, so it must stay public
     * static final under this name.
     */
    public static final Creator<ClerkSalaryEnsurePostBean> CREATOR = new Creator<ClerkSalaryEnsurePostBean>()
    {
        @Override
        public ClerkSalaryEnsurePostBean createFromParcel(Parcel in)
        {
            return new ClerkSalaryEnsurePostBean(in);
        }

        // Lets the framework allocate a typed array when unparcelling an array of these beans;
        // every slot starts as null.
        @Override
        public ClerkSalaryEnsurePostBean[] newArray(int size)
        {
            return new ClerkSalaryEnsurePostBean[size];
        }
    };

    /**
     * Leaves every number at 0 and every string at null until the setters run.
     */
    public ClerkSalaryEnsurePostBean()
    {
    }

    public long getAbsenceSalary()
    {
        return absenceSalary;
    }

    public void setAbsenceSalary(long absenceSalary)
    {
        this.absenceSalary = absenceSalary;
    }

    public long getBaseSalary()
    {
        return baseSalary;
    }

    public void setBaseSalary(long baseSalary)
    {
        this.baseSalary = baseSalary;
    }

    public int getClerkId()
    {
        return clerkId;
    }

    public void setClerkId(int clerkId)
    {
        this.clerkId = clerkId;
    }

    public int getSalaryId()
    {
        return salaryId;
    }

    public void setSalaryId(int salaryId)
    {
        this.salaryId = salaryId;
    }

    public long getLabourCommission()
    {
        return labourCommission;
    }

    public void setLabourCommission(long labourCommission)
    {
        this.labourCommission = labourCommission;
    }

    public float getLabourCommissionRate()
    {
        return labourCommissionRate;
    }

    public void setLabourCommissionRate(float labourCommissionRate)
    {
        this.labourCommissionRate = labourCommissionRate;
    }

    public long getLabourPerformance()
    {
        return labourPerformance;
    }

    public void setLabourPerformance(long labourPerformance)
    {
        this.labourPerformance = labourPerformance;
    }

    public long getOtherSalary()
    {
        return otherSalary;
    }

    public void setOtherSalary(long otherSalary)
    {
        this.otherSalary = otherSalary;
    }

    public long getOvertimeSalary()
    {
        return overtimeSalary;
    }

    public void setOvertimeSalary(long overtimeSalary)
    {
        this.overtimeSalary = overtimeSalary;
    }

    public String getPerformanceEnd()
    {
        return performanceEnd;
    }

    public void setPerformanceEnd(String performanceEnd)
    {
        this.performanceEnd = performanceEnd;
    }

    public String getPerformanceStart()
    {
        return performanceStart;
    }

    public void setPerformanceStart(String performanceStart)
    {
        this.performanceStart = performanceStart;
    }

    public long getPunishSalary()
    {
        return punishSalary;
    }

    public void setPunishSalary(long punishSalary)
    {
        this.punishSalary = punishSalary;
    }

    public long getRechargeCommission()
    {
        return rechargeCommission;
    }

    public void setRechargeCommission(long rechargeCommission)
    {
        this.rechargeCommission = rechargeCommission;
    }

    public float getRechargeCommissionRate()
    {
        return rechargeCommissionRate;
    }

    public void setRechargeCommissionRate(float rechargeCommissionRate)
    {
        this.rechargeCommissionRate = rechargeCommissionRate;
    }

    public long getRechargePerformance()
    {
        return rechargePerformance;
    }

    public void setRechargePerformance(long rechargePerformance)
    {
        this.rechargePerformance = rechargePerformance;
    }

    public long getRewardSalary()
    {
        return rewardSalary;
    }

    public void setRewardSalary(long rewardSalary)
    {
        this.rewardSalary = rewardSalary;
    }

    public int getSalaryDayNum()
    {
        return salaryDayNum;
    }

    public void setSalaryDayNum(int salaryDayNum)
    {
        this.salaryDayNum = salaryDayNum;
    }

    public String getSalaryEnd()
    {
        return salaryEnd;
    }

    public void setSalaryEnd(String salaryEnd)
    {
        this.salaryEnd = salaryEnd;
    }

    public String getSalaryStart()
    {
        return salaryStart;
    }

    public void setSalaryStart(String salaryStart)
    {
        this.salaryStart = salaryStart;
    }

    public int getShopId()
    {
        return shopId;
    }

    public void setShopId(int shopId)
    {
        this.shopId = shopId;
    }

    public long getTotalSalary()
    {
        return totalSalary;
    }

    public void setTotalSalary(long totalSalary)
    {
        this.totalSalary = totalSalary;
    }
}
