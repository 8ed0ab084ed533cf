/*
 * Builds the signed Authorization header for a gzip-compressed JSON log upload. getAuthorization
 * joins the static endpoint fields into a URL and keeps its path and query. It then signs a
 * newline-joined string holding the Base64 MD5 of the body from compressToByte and a GMT date from
 * toGMTString. HMACSha1 signs that string with the static secret, and the key id is paired with
 * the signature. All shared state is in the public static fields, which callers can reassign
 * before signing.
 */
package com.cytevan.core.business_center.utils.statistics.alilog;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;

public class AliUploadLogHelper {
    /**
     * Read by getAuthorization on each call; the prefix already holds a query string, so the token
     * and customer name are appended with '&'.
     */
    public static String url_prefix = "https://dtplus-cn-shanghai.data.aliyuncs.com/dataplus_18920/re/uploadlog?businessName=recommend";
    public static String token = "YOUR_TOKEN";
    public static String access_key_id = "YOUR_ACCESS_KEY_ID";
    public static String access_key_secret = "YOUR_ACCESS_KEY_SECRET";
    public static String biz_code = "mjb_rec";
    /**
     * 签名
     */
    public static String HMACSha1(String value, String key) {
        try {
            // Key and message are converted to bytes with the platform default charset, so the
            // verifying side must use the same encoding for the signature to match.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(keySpec);
            byte[] result = mac.doFinal(value.getBytes());
            BASE64Encoder encoder = new BASE64Encoder();
            return encoder.encode(result);
        } catch (Exception e) {
            // Any failure is rethrown as an Error, which catch (Exception) blocks do not
            // intercept.
            throw new Error("Failed to generate HMAC : " + e.getMessage());
        }
    }
    /**
     * 取MD5 基于BASE64的MD5算法实现
     */
    public static String MD5Base64(byte[] data) {
        // Null input returns null instead of throwing.
        if (data == null)
            return null;
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            byte messageDigest[] = digest.digest();
            // Encode as Base64
            BASE64Encoder encoder = new BASE64Encoder();
            return encoder.encode(messageDigest);
        } catch (Exception e) {
            throw new Error("Failed to generate MD5 : " + e.getMessage());
        }
    }
    public static byte[] compressToByte(JSONArray tosend) {
        try {
            //查看压缩前数据大小
            byte[] noGzip = tosend.toString().getBytes("utf-8");
            System.out.println("压缩前数据大小(B): " + noGzip.length);
            //开始压缩
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gos = new GZIPOutputStream(bos);
            gos.write(tosend.toString().getBytes("utf-8"));
            gos.finish();
            // The flush is skipped only on API level 19; finish has already written the gzip
            // trailer, so the buffer holds complete output either way.
            if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.KITKAT) {
                gos.flush();
            }
            gos.close();
            //已经压缩成功
            byte[] gZip = bos.toByteArray();
            System.out.println("压缩后数据大小(B): " + gZip.length);
            // The ratio is compressed size over raw size, e.g. 300 bytes from 1200 prints 0.25; an
            // empty array still has a raw length, since its text is [].
            System.out.println("压缩率: " + (gZip.length * 1.0 / noGzip.length));

            return gZip;
        } catch (Exception ce) {
            ce.printStackTrace();
            return String.valueOf(tosend).getBytes();
        }
    }

    /**
     * 获取Authorization
     */
    public static String getAuthorization(JSONArray tosend) {
        String g_uri = null;
        String g_url = null;
        try {
            g_url = url_prefix + "&token=" + token + "&customerName=" + biz_code;
            URL url = new URL(g_url);
            // getFile returns the path plus the query string, so the signed resource includes the
            // token and customerName.
            g_uri = url.getFile();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        String g_date = toGMTString(new Date());
        // Line order is fixed: method, Accept, Content-MD5 of the compressed body, Content-Type,
        // date, resource; a verifier must rebuild the same string, so changing any line or its
        // order breaks the match.
        String stringToSign = "POST\n"
                + "application/json\n"
                + MD5Base64(compressToByte(tosend)) + "\n"
                + "application/json\n"
                + g_date + "\n"
                + g_uri;
        return "Dataplus " + access_key_id + ":" + HMACSha1(stringToSign, access_key_secret);
    }

    public static String toGMTString(Date date) {
        // Locale.UK keeps day and month names in English whatever the device locale, and the GMT
        // zone makes z print GMT.
        SimpleDateFormat sdf = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.UK);
        sdf.setTimeZone(new SimpleTimeZone(0, "GMT"));
        return sdf.format(date);
    }
}
