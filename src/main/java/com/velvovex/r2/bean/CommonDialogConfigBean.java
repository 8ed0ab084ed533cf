/*
 * Carries the settings for a two-button dialog so they can be passed as a Parcelable. These cover
 * the message, an optional title, explanatory text, button labels and colors, whether a touch
 * outside dismisses it, an extra Parcelable payload, and the result codes reported for each
 * button. Field initializers supply default colors and result codes for beans built in code. The
 * Parcel constructor overwrites those defaults with whatever was written, using the same field
 * order as writeToParcel, with title last.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvovex.r2.R;

public class CommonDialogConfigBean implements Parcelable
{
    public static final int RESULT_TYPE_LEFT = 1;
    public static final int RESULT_TYPE_RIGHT = 2;

    private String message;
    private String leftBtn;
    private String rightBtn;
    private String title;//可为空的标题

    private String themeMessage;//说明性质的文字

    /**
     * Holds a color resource id from R.color, not a resolved color value, so whoever shows the
     * dialog must resolve it against resources before use.
     */
    private int leftbtnColor = R.color.color_content2;//显示颜色,默认颜色为副内容颜色
    private int rightbtnColor = R.color.color_fense_middle;//显示颜色,默认颜色为粉红色中主色
    private boolean cancelableOnTouchOutSide;//是否点击外框消失对话框
    /**
     * An arbitrary Parcelable that travels with the dialog settings, for example so the caller
     * gets context back with the result; it may stay null.
     */
    private Parcelable extraParcelable; //额外的parcelable

    /**
     * Result codes default to RESULT_TYPE_LEFT and RESULT_TYPE_RIGHT, and callers can swap or
     * replace them through the setters.
     */
    private int mLeftClickResultCode = RESULT_TYPE_LEFT;
    private int mRightClickResultCode = RESULT_TYPE_RIGHT;

    protected CommonDialogConfigBean(Parcel in)
    {
        message = in.readString();
        leftBtn = in.readString();
        rightBtn = in.readString();
        themeMessage = in.readString();
        leftbtnColor = in.readInt();
        rightbtnColor = in.readInt();
        // This class's class loader is passed so that the concrete class of the extra, whose name
        // writeParcelable records, can be loaded. A null extra reads back as null.
        extraParcelable = in.readParcelable(getClass().getClassLoader());
        mLeftClickResultCode = in.readInt();
        mRightClickResultCode = in.readInt();
        // The flag travels as a byte, 1 for true and 0 for false, and any non-zero byte reads back
        // as true.
        cancelableOnTouchOutSide = in.readByte() != 0;
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(message);
        dest.writeString(leftBtn);
        dest.writeString(rightBtn);
        dest.writeString(themeMessage);
        dest.writeInt(leftbtnColor);
        dest.writeInt(rightbtnColor);
        // The nested object is written with flags 0 rather than the outer flags argument.
        dest.writeParcelable(extraParcelable, 0);
        dest.writeInt(mLeftClickResultCode);
        dest.writeInt(mRightClickResultCode);
        dest.writeByte((byte) (cancelableOnTouchOutSide ? 1 : 0));
        // Title is written last and read last; a new field added between these writes needs the
        // matching read in the same slot.
        dest.writeString(title);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<CommonDialogConfigBean> CREATOR = new Creator<CommonDialogConfigBean>()
    {
        @Override
        public CommonDialogConfigBean createFromParcel(Parcel in)
        {
            return new CommonDialogConfigBean(in);
        }

        @Override
        public CommonDialogConfigBean[] newArray(int size)
        {
            return new CommonDialogConfigBean[size];
        }
    };

    public CommonDialogConfigBean()
    {
    }

    public String getThemeMessage()
    {
        return themeMessage;
    }

    public void setThemeMessage(String themeMessage)
    {
        this.themeMessage = themeMessage;
    }

    public Parcelable getExtraParcelable()
    {
        return extraParcelable;
    }

    public void setExtraParcelable(Parcelable extraParcelable)
    {
        this.extraParcelable = extraParcelable;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public int getLeftClickResultCode()
    {
        return mLeftClickResultCode;
    }

    public void setLeftClickResultCode(int leftClickResultCode)
    {
        this.mLeftClickResultCode = leftClickResultCode;
    }

    public int getRightClickResultCode()
    {
        return mRightClickResultCode;
    }

    public void setRightClickResultCode(int rightClickResultCode)
    {
        this.mRightClickResultCode = rightClickResultCode;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getLeftBtn()
    {
        return leftBtn;
    }

    public void setLeftBtn(String leftBtn)
    {
        this.leftBtn = leftBtn;
    }

    public String getRightBtn()
    {
        return rightBtn;
    }

    public void setRightBtn(String rightBtn)
    {
        this.rightBtn = rightBtn;
    }

    public int getLeftbtnColor()
    {
        return leftbtnColor;
    }

    public void setLeftbtnColor(int leftbtnColor)
    {
        this.leftbtnColor = leftbtnColor;
    }

    public int getRightbtnColor()
    {
        return rightbtnColor;
    }

    public void setRightbtnColor(int rightbtnColor)
    {
        this.rightbtnColor = rightbtnColor;
    }

    public boolean isCancelableOnTouchOutSide()
    {
        return cancelableOnTouchOutSide;
    }

    public void setCancelableOnTouchOutSide(boolean cancelableOnTouchOutSide)
    {
        this.cancelableOnTouchOutSide = cancelableOnTouchOutSide;
    }
}
