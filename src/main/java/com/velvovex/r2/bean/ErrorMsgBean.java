/*
 * Holds an error response (a numeric code, a success flag and a message) and carries it across
 * Android component boundaries as a Parcelable. Writing and reading both run through errCode,
 * success and errMsg in the same order.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ErrorMsgBean implements Parcelable {
    private int errCode;
    private boolean success;
    private String errMsg;

    public ErrorMsgBean() {
    }

    protected ErrorMsgBean(Parcel in) {
        errCode = in.readInt();
        // A non-zero byte means true, matching the 1 or 0 that writeToParcel emits for success.
        success = in.readByte() != 0;
        errMsg = in.readString();
    }

    public static final Creator<ErrorMsgBean> CREATOR = new Creator<ErrorMsgBean>() {
        @Override
        public ErrorMsgBean createFromParcel(Parcel in) {
            return new ErrorMsgBean(in);
        }

        @Override
        public ErrorMsgBean[] newArray(int size) {
            return new ErrorMsgBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errCode);
        dest.writeByte((byte)(success?1:0));
        dest.writeString(errMsg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    /**
     * Prints the code, the flag and the message, with the message in quotes, so a null message
     * shows as 'null'.
     */
    @Override
    public String toString() {
        return "ErrorMsgBean{" +
                "errCode=" + errCode +
                ", success=" + success +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}
