package com.alibaba.mobileim.channel.event;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): the result of a call. */
public interface IWxCallback {
    void onSuccess(Object... result);

    void onProgress(int progress);

    void onError(int code, String info);
}
