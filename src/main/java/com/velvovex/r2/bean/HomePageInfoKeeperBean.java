/*
 * Holds a shop keeper's home-page summary: card spending and recharge totals, total income, shop
 * identity and dates, renewal and level data, the current clerk's identity, pending salary and
 * booking counts, and sign-in status with points. Unlike the clerk and coupon beans beside it, it
 * does not implement Parcelable, so it cannot be put into a Bundle as a Parcelable; a caller must
 * pass the object itself or copy its fields. Every accessor is a straight read or write of one
 * field, with no validation and no value derived from another.
 */
package com.velvovex.r2.bean;

public class HomePageInfoKeeperBean{
    /**
     * cardConsum, cardRecharge and totalIncome are longs, unlike the int performance figures in
     * HomePageInfoClerkBean, so values beyond the int range fit here.
     */
    private long cardConsum;
    private long cardRecharge;
    private String headFigureUrl;
    private int shopId;
    private String shopName;
    private long totalIncome;
    private int notConfirmSalaryNum;    // 未确认工资人数
    /**
     * setupDate and openDate are separate fields with separate accessors; setting one never
     * updates the other.
     */
    private String setupDate;   // 开店时间
    private String deadLine;   // 过期时间
    private String now; // 当前时间
    /**
     * Stored as supplied; this class does not compute it from deadLine and now.
     */
    private int leftDay;      // 距离过期剩余天数
    private int renewStatus; // 续费状态
    private String openDate;  // 开店时间
    private int shopLevel;  // 店铺等级
    private String clerkAvatarUrl; // 店员头像
    private int clerkId; // 店员ID
    private String clerkName;   // 店员名
    private int toConfirmBookNum;   // 待核销的预约
    private int signStatus;     // 签到状态
    /**
     * Kept alongside signStatus but independent of it; no accessor checks the two against each
     * other.
     */
    private int totalPoint;     // 可签到的积分数
    public long getCardConsum()
    {
        return cardConsum;
    }

    public int getTotalPoint()
    {
        return totalPoint;
    }

    public void setTotalPoint(int totalPoint)
    {
        this.totalPoint = totalPoint;
    }

    public int getSignStatus()
    {
        return signStatus;
    }

    public void setSignStatus(int signStatus)
    {
        this.signStatus = signStatus;
    }

    public void setCardConsum(long cardConsum)
    {
        this.cardConsum = cardConsum;
    }

    public String getClerkName()
    {
        return clerkName;
    }

    public void setClerkName(String clerkName)
    {
        this.clerkName = clerkName;
    }

    public int getClerkId()
    {
        return clerkId;
    }

    public void setClerkId(int clerkId)
    {
        this.clerkId = clerkId;
    }

    public String getClerkAvatarUrl()
    {
        return clerkAvatarUrl;
    }

    public void setClerkAvatarUrl(String clerkAvatarUrl)
    {
        this.clerkAvatarUrl = clerkAvatarUrl;
    }

    public int getToConfirmBookNum()
    {
        return toConfirmBookNum;
    }

    public void setToConfirmBookNum(int toConfirmBookNum)
    {
        this.toConfirmBookNum = toConfirmBookNum;
    }




    public long getCardRecharge()
    {
        return cardRecharge;
    }

    public void setCardRecharge(long cardRecharge)
    {
        this.cardRecharge = cardRecharge;
    }

    public String getSetupDate()
    {
        return setupDate;
    }

    public void setSetupDate(String setupDate)
    {
        this.setupDate = setupDate;
    }

    public String getHeadFigureUrl()
    {
        return headFigureUrl;
    }

    public void setHeadFigureUrl(String headFigureUrl)
    {
        this.headFigureUrl = headFigureUrl;
    }

    public int getShopId()
    {
        return shopId;
    }

    public void setShopId(int shopId)
    {
        this.shopId = shopId;
    }

    public int getNotConfirmSalaryNum()
    {
        return notConfirmSalaryNum;
    }

    public int getLeftDay()
    {
        return leftDay;
    }

    public void setLeftDay(int leftDay)
    {
        this.leftDay = leftDay;
    }

    public void setNotConfirmSalaryNum(int notConfirmSalaryNum)
    {
        this.notConfirmSalaryNum = notConfirmSalaryNum;
    }

    public String getShopName()
    {
        return shopName;
    }

    public void setShopName(String shopName)
    {
        this.shopName = shopName;
    }

    public long getTotalIncome()
    {
        return totalIncome;
    }

    public String getDeadLine()
    {
        return deadLine;
    }

    public void setDeadLine(String deadLine)
    {
        this.deadLine = deadLine;
    }

    public String getNow()
    {
        return now;
    }

    public void setNow(String now)
    {
        this.now = now;
    }

    public int getRenewStatus()
    {
        return renewStatus;
    }

    public String getOpenDate()
    {
        return openDate;
    }

    public void setOpenDate(String openDate)
    {
        this.openDate = openDate;
    }

    public void setRenewStatus(int renewStatus)
    {
        this.renewStatus = renewStatus;
    }

    public int getShopLevel()
    {
        return shopLevel;
    }

    public void setShopLevel(int shopLevel)
    {
        this.shopLevel = shopLevel;
    }

    public void setTotalIncome(long totalIncome)
    {
        this.totalIncome = totalIncome;
    }

    /**
     * Prints all twenty fields in declaration order, with the string fields in quotes.
     */
    @Override
    public String toString()
    {
        return "HomePageInfoKeeperBean{" +
                "cardConsum=" + cardConsum +
                ", cardRecharge=" + cardRecharge +
                ", headFigureUrl='" + headFigureUrl + '\'' +
                ", shopId=" + shopId +
                ", shopName='" + shopName + '\'' +
                ", totalIncome=" + totalIncome +
                ", notConfirmSalaryNum=" + notConfirmSalaryNum +
                ", setupDate='" + setupDate + '\'' +
                ", deadLine='" + deadLine + '\'' +
                ", now='" + now + '\'' +
                ", leftDay=" + leftDay +
                ", renewStatus=" + renewStatus +
                ", openDate='" + openDate + '\'' +
                ", shopLevel=" + shopLevel +
                ", clerkAvatarUrl='" + clerkAvatarUrl + '\'' +
                ", clerkId=" + clerkId +
                ", clerkName='" + clerkName + '\'' +
                ", toConfirmBookNum=" + toConfirmBookNum +
                ", signStatus=" + signStatus +
                ", totalPoint=" + totalPoint +
                '}';
    }
}
