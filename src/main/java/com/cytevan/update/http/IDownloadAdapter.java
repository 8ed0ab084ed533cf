package com.cytevan.update.http;

public interface IDownloadAdapter {
    void start(UpdateHttpRequest request, String fileName, OnDownloadListener listener);

    /**
     * 文件下载监听类
     */
    public interface OnDownloadListener {
        /**
         * 下载开始
         */
        void onStart();

        /**
         * 正在下载
         *
         * @param currentSize   已下载多少字节
         * @param totalSize     总共多少字节
         * @param isDownloading 已下载字节数是否已达到总字节数
         */
        void onInProgress(long currentSize, long totalSize, boolean isDownloading);

        /**
         * 下载完成
         *
         * @param downloadFilePath 下载的文件路径
         */
        void onFinish(String downloadFilePath);

        /**
         * 下载失败
         */
        void onDownLoadFailure();
    }
}
