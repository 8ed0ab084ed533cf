/*
 * Constants for the OSS endpoint and the bucket names used by the other classes in this package.
 */
package com.velvovex.r2.aliyunoss;

public class AliyunConfig {
    public static final String endpoint = "http://oss-cn-shanghai.aliyuncs.com";
    public static final String testBucket = "signature";
    public static final String headBucket = "avatarrr";
    public static final String qrcodeBucket = "r2payqrcode";
    public static final String posterBucket = "saas-poster";
    public static final String albumBucket = "saas-album";
}
