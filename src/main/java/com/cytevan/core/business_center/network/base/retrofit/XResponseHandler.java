/*
 * Callback contract for one request: error reporting, parsed success data, the request URI, a
 * response handler and completion.
 */
package com.cytevan.core.business_center.network.base.retrofit;

import java.net.URI;

public interface XResponseHandler<T,M> extends XResponseCache{
    boolean onError(int stateCode, String errorDesc);    //当请求异常时
    void onJsonDataSuccess(M data);//成功时调用
    URI getRequestURI();
    T responseHandler();
    void onHttpComplete();   //结束
}
