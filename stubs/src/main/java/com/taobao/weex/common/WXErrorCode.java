package com.taobao.weex.common;

/** Stand-in for the Weex SDK (com.taobao.weex): the error codes the app compares (WX_ERR_NO_ENGINE is this stand-in's). */
public enum WXErrorCode {
    WX_DEGRAD_ERR_NETWORK_BUNDLE_DOWNLOAD_FAILED("-1001", "bundle download failed"),
    WX_ERR_TEST("-1002", "test"),
    WX_ERR_NO_ENGINE("-1003", "no Weex engine on this machine");

    private final String errorCode;
    private final String errorMsg;

    WXErrorCode(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
