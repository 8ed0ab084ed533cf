/*
 * Contract for swapping in any HTTP stack for update checks: one asynchronous sendRequest whose
 * result arrives on an OnHttpListener typed by the parsed object data.
 */
package com.cytevan.update.http;

import java.util.List;
import java.util.Map;

/**
 * 用于更新的一些http请求接口
 * <p>
 * 网络请求的底层实现可以自由替换，只要满足此接口要求即可
 */
public interface IUpdateHttpAdapter {

    void sendRequest(UpdateHttpRequest request, OnHttpListener listener);

    /**
     * 监听请求完成的回调
     *
     * @param <T> 响应中对象数据的类型
     */
    public interface OnHttpListener<T> {
        /**
         * 开始请求
         */
        void onHttpStart();

        /**
         * 请求完成
         *
         * @param response 响应信息
         */
        void onHttpFinish(UpdateHttpResponse<T> response);

        /**
         * 请求失败
         */
        void onHttpFailure(Exception e);

        /**
         * Delivers the status code and header map. HttpAdapterImpl does not invoke it.
         */
        void onHeadersReceived(int statusCode, Map<String, List<String>> headers);
    }

}
