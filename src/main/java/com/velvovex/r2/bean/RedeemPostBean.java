/*
 * Holds the fields posted to redeem a code: the shop id, the code string and two integer settings,
 * clientType and userChannel, which start at fixed defaults. The object can cross components as a
 * Parcel, and both directions handle the four fields in the order shopId, subscribeCode,
 * clientType, userChannel.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 兑换码兑换post参数
 */
public class RedeemPostBean implements Parcelable
{

    private int shopId;
    private String subscribeCode;
    /**
     * The defaults of 1 and 2 apply to objects made with the no-argument constructor unless a
     * setter changes them; the Parcel constructor overwrites them with the written values.
     */
    private int clientType=1;
    private int userChannel=2;

    public RedeemPostBean()
    {
    }

    protected RedeemPostBean(Parcel in)
    {
        shopId = in.readInt();
        subscribeCode = in.readString();
        clientType = in.readInt();
        userChannel = in.readInt();
    }

    public static final Creator<RedeemPostBean> CREATOR = new Creator<RedeemPostBean>()
    {
        @Override
        public RedeemPostBean createFromParcel(Parcel in)
        {
            return new RedeemPostBean(in);
        }

        @Override
        public RedeemPostBean[] newArray(int size)
        {
            return new RedeemPostBean[size];
        }
    };

    public int getShopId()
    {
        return shopId;
    }

    public void setShopId(int shopId)
    {
        this.shopId = shopId;
    }

    public String getSubscribeCode()
    {
        return subscribeCode;
    }

    public void setSubscribeCode(String subscribeCode)
    {
        this.subscribeCode = subscribeCode;
    }

    public int getClientType()
    {
        return clientType;
    }

    public void setClientType(int clientType)
    {
        this.clientType = clientType;
    }

    public int getUserChannel()
    {
        return userChannel;
    }

    public void setUserChannel(int userChannel)
    {
        this.userChannel = userChannel;
    }

    /**
     * subscribeCode is quoted; a null code prints as null inside the quotes.
     */
    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("RedeemPostBean{");
        sb.append("shopId=").append(shopId);
        sb.append(", subscribeCode='").append(subscribeCode).append('\'');
        sb.append(", clientType=").append(clientType);
        sb.append(", userChannel=").append(userChannel);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The order must match the Parcel constructor, because the Parcel stores values without names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(shopId);
        dest.writeString(subscribeCode);
        dest.writeInt(clientType);
        dest.writeInt(userChannel);
    }
}
