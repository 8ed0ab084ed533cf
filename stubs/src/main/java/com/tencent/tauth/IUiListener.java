package com.tencent.tauth;

/** Stand-in for the Tencent QQ sign-in SDK (com.tencent.tauth): the outcome of a sign-in. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
