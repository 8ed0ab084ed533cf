package com.tencent.tauth;

/** Stand-in for the Tencent QQ sign-in SDK (com.tencent.tauth): why a sign-in failed. */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
