/*
 * Root node of a message response, holding a list of MessageBean entries and parcelling it as a
 * single typed list.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 消息网络请求返回数据的根节点
 */
public class MessageData implements Parcelable {

    public static final Creator<MessageData> CREATOR = new Creator<MessageData>() {
        @Override
        public MessageData createFromParcel(Parcel in) {
            return new MessageData(in);
        }

        @Override
        public MessageData[] newArray(int size) {
            return new MessageData[size];
        }
    };
    private List<MessageBean> data;

    public MessageData() {
    }

    protected MessageData(Parcel in) {
        // Rebuilds the list with MessageBean.CREATOR from the count and element fields that
        // writeTypedList stored. A null list comes back as null.
        data = in.createTypedArrayList(MessageBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<MessageBean> getData() {
        return data;
    }

    public void setData(List<MessageBean> data) {
        this.data = data;
    }
}
