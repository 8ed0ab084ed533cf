/*
 * Holds an int code and a message string and is Parcelable in that order. A new instance has code
 * 0, which by the rule above already means success, so a failure must set a code explicitly.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 回传给 H5 的错误信息：code 为 0 表示成功
 */
public class JsErrorBean implements Parcelable {
    private int code;
    private String message;

    public JsErrorBean() {
    }

    /**
     * Reads int then string, the same order writeToParcel writes them.
     */
    protected JsErrorBean(Parcel in) {
        code = in.readInt();
        message = in.readString();
    }

    public static final Creator<JsErrorBean> CREATOR = new Creator<JsErrorBean>() {
        @Override
        public JsErrorBean createFromParcel(Parcel in) {
            return new JsErrorBean(in);
        }

        @Override
        public JsErrorBean[] newArray(int size) {
            return new JsErrorBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor's reading order.
        dest.writeInt(code);
        dest.writeString(message);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
