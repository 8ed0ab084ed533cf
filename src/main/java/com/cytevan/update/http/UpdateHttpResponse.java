/*
 * Mutable result holder: HttpAdapterImpl fills statusCode, data on success, errorCode and errorMsg
 * otherwise.
 */
package com.cytevan.update.http;

/**
 * 用于更新的一些http请求的响应信息
 */

public class UpdateHttpResponse<T> {
    public T             objectData;
    public byte[]        originalData;
    public int           statusCode;
    public String        data;
    public int           errorCode;
    public String        errorMsg;
}
