/*
 * Generic response envelope read by Gson: a status code, typed data, extra info and error text.
 */
package com.cytevan.core.business_center.models.base;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.ExtraModel;

public class BaseBean<T> {

    /**
     * Accepts either code or error_code; the value stays -1 when both keys are absent.
     */
    @SerializedName(value = "code", alternate = "error_code")
    public int code = -1;
    public T data;
    public ExtraModel extra;

    @SerializedName(value = "errorDescription", alternate = "error_description")
    public String errorDescription;
}
