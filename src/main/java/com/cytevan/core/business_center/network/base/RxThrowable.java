/*
 * Unchecked exception carrying a server business code, its description and optional extra data, so
 * it can travel through Rx error channels without being declared.
 */
package com.cytevan.core.business_center.network.base;

import com.cytevan.core.business_center.models.ExtraModel;

public class RxThrowable extends RuntimeException {

    /**
     * Code RxSubscriber reports for errors that are not RxThrowable.
     */
    public static final int NOT_CUSTOM_ERROR = -999999;
    /**
     * 通讯code，非http错误码，http错误码请查看错误日誌
     */
    public int customErrorCode;
    /**
     * 错误描述
     */
    public String errorDescription;

    public ExtraModel extraModel;

    public RxThrowable(int customErrorCode, String errorDescription) {
        // The message is fixed here; later setter calls change the fields but not getMessage().
        super("service error，error_code:" + customErrorCode + ", error_desc:" + errorDescription);
        this.customErrorCode = customErrorCode;
        this.errorDescription = errorDescription;
    }

    public int getCustomErrorCode() {
        return customErrorCode;
    }

    public void setCustomErrorCode(int customErrorCode) {
        this.customErrorCode = customErrorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public ExtraModel getExtraModel() {
        return extraModel;
    }

    public void setExtraModel(ExtraModel extraModel) {
        this.extraModel = extraModel;
    }
}
