package com.velvovex.r2.aliyunoss;

import android.util.Log;

public class UrlProcess {
    private static final String TAG = "UrlProcess";
    public static String mapOssToHttp(String bucket, String fileName){
        String endPoint = AliyunConfig.endpoint;
        endPoint = endPoint.replace("http://","http://"+bucket+".");

        return endPoint+"/"+fileName;
    }

    public static String encodeUrl(String bucket, String fileName, String endPoint){
        return "oss://"+ endPoint+"/"+bucket+"/"+fileName;
    }

    //oss://endpoint/bucket/filename
    public static ConfigBean decodeUrl(String fileUrl){
        ConfigBean result = new ConfigBean();
        try {
            if (fileUrl.startsWith("oss://")) {
                String urlwithoutFlag = fileUrl.substring(6, fileUrl.length());
                String flag = "";
                if (urlwithoutFlag.startsWith("http://")) {
                    flag = "http://";
                } else if (urlwithoutFlag.startsWith("https://")) {
                    flag = "https://";
                }
                // With no scheme the flag is empty, and nothing is removed.
                urlwithoutFlag = urlwithoutFlag.substring(flag.length(), urlwithoutFlag.length());
                String[] splits = urlwithoutFlag.split("/");
                // With fewer than two segments, splits[1] throws; the error is logged and the bean
                // keeps only the fields set so far.
                result.setEndpoint(flag + splits[0]);
                result.setBucket(splits[1]);
                StringBuffer filenameBuffer = new StringBuffer();
                for (int i = 2; i < splits.length; i++) {
                    filenameBuffer.append(splits[i]).append("/");
                }
                // Removes the trailing slash. With no file segment the buffer is empty,
                // substring(0, -1) throws, and the bean is returned without a fileName.
                String filename = filenameBuffer.substring(0, filenameBuffer.length() - 1);
                result.setFileName(filename);
            }
        }catch (Exception e){
            Log.e(TAG, "decodeUrl: ", e);
        }

        return result;
    }

    public static class ConfigBean{
        private String endpoint;//don't include bucket
        private String bucket;

        private String fileName;//直接为文件名，不要斜杠开始,可以多层级的

        public String getEndpoint() {
            return endpoint;
        }

        public void setEndpoint(String endpoint) {
            this.endpoint = endpoint;
        }

        public String getBucket() {
            return bucket;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        @Override
        public String toString() {
            return "ConfigBean{" +
                    "endpoint='" + endpoint + '\'' +
                    ", bucket='" + bucket + '\'' +
                    ", fileName='" + fileName + '\'' +
                    '}';
        }
    }
}
