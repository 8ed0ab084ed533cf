/*
 * Wraps one server response: an error code, a description, a message, a raw Gson JsonElement
 * payload and optional extra data. Success means error_code is 0. addOnErrorListener routes the
 * result into one of three listener callbacks based on that code.
 */
package com.cytevan.core.business_center.models;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;

public class JsonRestfulHeadPublicDataResult implements Serializable {
    /**
     * Starts at -1, so a response that never sets the code counts as a failure, not a success.
     */
    private int error_code = -1;
    private String error_description;// 错误说明
    private String error_message;
    private JsonElement data;
    @Nullable
    public ExtraModel extra;

    public JsonElement getData() {
        return data;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
        // Code 20001 also logs the user out. This happens only through this setter, not when the
        // field is assigned any other way.
        if (error_code == 20001) {
            UserDataUtil.getInstance().loginOut();
        }
    }

    public boolean getCode_status() {
        return error_code == 0;
    }

    public void setCode_status(boolean code_status){
    }

    public String getError_description() {
        return XTextUtil.isEmpty(error_description,"");
    }

    public String getError_message() {
        return XTextUtil.isEmpty(error_message,"");
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public ExtraModel getExtra() {
        if (extra==null){
            extra=new ExtraModel();
        }
        return extra;
    }

    public void setExtra(ExtraModel extra) {
        this.extra = extra;
    }

    /**
     * Code 0 goes to codeSuccess with data, 20101 goes to codeNoData, and any other code,
     * including the default -1, goes to codeError. The raw description field is passed, not
     * getError_description's fallback. A null listener makes the call do nothing.
     */
    public void addOnErrorListener(errorCodeListener errorCodeListener) {
        if (errorCodeListener != null) {
            if (getCode_status()) {
                errorCodeListener.codeSuccess(error_code, data);
            } else if(getError_code()==20101){
                errorCodeListener.codeNoData(error_code, error_description);
            }else {
                errorCodeListener.codeError(error_code, error_description);
            }
        }
    }

    public interface errorCodeListener {
        void codeSuccess(int ErrorCode, JsonElement data);
        void codeNoData(int ErrorCode, String ErrorDescription);
        void codeError(int ErrorCode, String ErrorDescription);

    }
}
