/*
 * Sorts exceptions into the groups the UI reacts to: no network, timeout, non-200 response code
 * and failed request result. The first two compare the exact runtime class with fixed arrays,
 * while the last two use instanceof and so also accept subclasses.
 */
package com.velvovex.r2.util;

import com.velvovex.r2.net.CodeNot200Exception;
import com.velvovex.r2.net.RequestFailException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 根据异常的种类将其进行分类
 */
public class ExceptionGroupUtil {

    private static final Class[] nonNetExceptions = new Class[]{UnknownHostException.class};

    private static final Class[] timeOutExceptions = new Class[]{ConnectTimeoutException.class, SocketTimeoutException.class};

    public static boolean isNonNetException(Throwable throwable) {
        List list = ListUtil.arrayToList(nonNetExceptions);
        // Exact class match: a subclass of UnknownHostException gives false, and a null throwable
        // throws NullPointerException.
        return list.contains(throwable.getClass());
    }

    public static boolean isTimeOutException(Exception exception) {
        List list = ListUtil.arrayToList(timeOutExceptions);
        // Same exact-class rule, so only ConnectTimeoutException and SocketTimeoutException
        // themselves count, not their subclasses.
        return list.contains(exception.getClass());
    }

    public static boolean isCodeNot200Exception(Exception exception) {
        return exception instanceof CodeNot200Exception;
    }

    /**
     * 网络请求错误，数据异常
     */
    public static final boolean isResultFailedException(Exception exception) {
        return exception instanceof RequestFailException;
    }

}
