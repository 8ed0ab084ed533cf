/*
 * Unchecked exception for update-package download errors; the no-argument form supplies a default
 * message.
 */
package com.cytevan.update.exception;

/**
 * 下载文件出错
 */
public class DownloadException extends RuntimeException {
    public DownloadException() {
        super("更新包下载出错了");
    }

    public DownloadException(String message) {
        super(message);
    }
}
