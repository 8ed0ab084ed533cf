/*
 * Holds one service item with its price, discount type, owning shop and parent, and moves it
 * between Android components as a Parcel. The Parcel constructor and writeToParcel must handle the
 * twelve fields in the same order. Both booleans use an inverted int encoding, so any field that
 * is added or moved has to change both sides together. clone returns a field-by-field copy, which
 * ProjectItemList relies on to copy its items. CREATOR is the entry point the framework uses to
 * rebuild instances.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 项目
 */
public class ProjectItemInfo implements Parcelable,Cloneable
{
    /**
     * Values for discountType; nothing in this class checks that the stored value is one of them,
     * so setDiscountType accepts any int.
     */
    public static final int NOTDISCOUNTTYPE=0;//无折扣
    public static final int DISCOUNTTYPE=1;//部分折扣
    public static final int FREETYPE=2;//全免
    public static final int SECONDCARD_TYPE=3;
    private int discountType;//项目的折扣类型，0表示无折扣，1表示部分折扣，2表示全免
    private String name;
    private long price;
    private int id;
    private int shopId;
    private String parentName;
    private boolean defaultItem;//是否为默认项目
    private int parentId;
    private int maxFreeNum;
    /**
     * Starts as true for objects made with the no-argument constructor; the Parcel constructor
     * replaces it with whatever was written.
     */
    private boolean hasModifiedByUser=true;
    private int cardType;
    private int presetId;

    public ProjectItemInfo()
    {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: discountType, id, name, price,
     * shopId, parentId, parentName, defaultItem, maxFreeNum, hasModifiedByUser, cardType,
     * presetId. Reading one out of place shifts every later value.
     */
    public ProjectItemInfo(Parcel in)
    {
        discountType = in.readInt();
        id = in.readInt();
        name = in.readString();
        price = in.readLong();
        shopId = in.readInt();
        parentId = in.readInt();
        parentName=in.readString();
        // 布尔值以0表示true，1表示false写入
        defaultItem=in.readInt()==0?true:false;
        maxFreeNum = in.readInt();
        // Same inverted encoding as defaultItem: 0 becomes true and any other value becomes false.
        hasModifiedByUser = in.readInt()==0?true:false;
        cardType = in.readInt();
        presetId = in.readInt();
    }

    public boolean isHasModifiedByUser()
    {
        return hasModifiedByUser;
    }

    public void setHasModifiedByUser(boolean hasModifiedByUser)
    {
        this.hasModifiedByUser = hasModifiedByUser;
    }

    /**
     * super.clone copies every field; since the fields are primitives and Strings, changes made
     * through setters on the copy do not reach the original.
     */
    @Override
    public Object clone()
            throws CloneNotSupportedException
    {
        return super.clone();
    }

    public int getParentId()
    {
        return parentId;
    }

    public void setParentId(int parentId)
    {
        this.parentId = parentId;
    }

    public int getDiscountType()
    {
        return discountType;
    }

    public void setDiscountType(int discountType)
    {
        this.discountType = discountType;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public long getPrice()
    {
        return price;
    }

    public void setPrice(long price)
    {
        this.price = price;
    }

    public int getShopId()
    {
        return shopId;
    }

    public void setShopId(int shopId)
    {
        this.shopId = shopId;
    }

    public String getParentName()
    {
        return parentName;
    }

    public void setParentName(String parentName)
    {
        this.parentName = parentName;
    }

    public boolean isDefaultItem()
    {
        return defaultItem;
    }

    public void setDefaultItem(boolean defaultItem)
    {
        this.defaultItem = defaultItem;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor expects; the flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(discountType);
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeLong(price);
        dest.writeInt(shopId);
        dest.writeInt(parentId);
        dest.writeString(parentName);
        // Writes 0 for true and 1 for false, matching the read side's check against 0.
        if(defaultItem)
        {
            dest.writeInt(0);
        }else
        {
            dest.writeInt(1);
        }
        dest.writeInt(maxFreeNum);
        if (hasModifiedByUser)
            dest.writeInt(0);
        else
            dest.writeInt(1);
        dest.writeInt(cardType);
        dest.writeInt(presetId);

    }

    /**
     * Used by the framework, and by createTypedArrayList in ProjectItemList, to rebuild items
     * through the Parcel constructor.
     */
    public static final Creator<ProjectItemInfo> CREATOR = new Creator<ProjectItemInfo>()
    {
        @Override
        public ProjectItemInfo createFromParcel(Parcel in)
        {
            return new ProjectItemInfo(in);
        }

        @Override
        public ProjectItemInfo[] newArray(int size)
        {
            return new ProjectItemInfo[size];
        }
    };

    public int getCardType()
    {
        return cardType;
    }

    public void setCardType(int cardType)
    {
        this.cardType = cardType;
    }

    /**
     * Prints all twelve fields, with the string fields wrapped in single quotes; a null name
     * prints as null inside the quotes.
     */
    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("ProjectItemInfo{");
        sb.append("defaultItem=").append(defaultItem);
        sb.append(", discountType=").append(discountType);
        sb.append(", id=").append(id);
        sb.append(", name='").append(name).append('\'');
        sb.append(", price=").append(price);
        sb.append(", shopId=").append(shopId);
        sb.append(", parentId=").append(parentId);
        sb.append(", parentName='").append(parentName).append('\'');
        sb.append(", maxFreeNum=").append(maxFreeNum);
        sb.append(", hasModifiedByUser=").append(hasModifiedByUser);
        sb.append(", cardType=").append(cardType);
        sb.append(", presetId=").append(presetId);
        sb.append('}');
        return sb.toString();
    }

    public int getPresetId()
    {
        return presetId;
    }

    public void setPresetId(int presetId)
    {
        this.presetId = presetId;
    }

    public int getMaxFreeNum()
    {
        return maxFreeNum;
    }

    public void setMaxFreeNum(int maxFreeNum)
    {
        this.maxFreeNum = maxFreeNum;
    }
}
