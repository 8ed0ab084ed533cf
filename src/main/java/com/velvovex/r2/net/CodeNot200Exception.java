/*
 * IOException that keeps the HTTP status code; the message joins code and reason, e.g. 404 with
 * "Not Found" gives "404 Not Found".
 */
package com.velvovex.r2.net;

import java.io.IOException;

/**
 * HTTP 状态码不是 200
 */
public class CodeNot200Exception extends IOException {
    private final int code;

    public CodeNot200Exception(int code, String message) {
        super(code + " " + message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
