package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK (com.tencent.imsdk): an element carrying the app's own bytes. */
public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }
}
