package com.umeng.message;

/** Stand-in for the Umeng push SDK (com.umeng.message): hears the registration result. */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
