package com.tencent.imsdk;

/** Stand-in for the Tencent IM SDK (com.tencent.imsdk): the result of a call that returns no value. */
public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
