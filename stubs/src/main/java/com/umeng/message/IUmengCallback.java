package com.umeng.message;

/** Stand-in for the Umeng push SDK (com.umeng.message): hears whether enabling or disabling push went through. */
public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String message);
}
