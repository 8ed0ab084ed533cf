package com.cytevan.core.business_center.utils.url;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs API requests (the X-Signature header):
 * <pre>
 * string to sign = METHOD + "\n" + path + "\n" + canonical parameters
 * canonical parameters = the parameters sorted by name, each percentEncode(name) + "=" +
 *                        percentEncode(value) (a null value as ""), joined with "&amp;"
 * signature = Base64(HMAC-SHA1(secret, string to sign))
 * </pre>
 * percentEncode is RFC 3986: UTF-8, unreserved characters A-Z a-z 0-9 - _ . ~ kept, every other
 * byte as %XX.
 */
public final class SignatureHelper {

    private static final String ALGORITHM = "HmacSHA1";

    private SignatureHelper() {
    }

    public static String sign(String method, String path, Map<String, String> parameters, String secret)
            throws GeneralSecurityException {
        Mac mac = Mac.getInstance(ALGORITHM);
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), ALGORITHM));
        byte[] digest = mac.doFinal(stringToSign(method, path, parameters).getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(digest, Base64.NO_WRAP);
    }

    static String stringToSign(String method, String path, Map<String, String> parameters) {
        StringBuilder canonical = new StringBuilder();
        if (parameters != null) {
            for (Map.Entry<String, String> entry : new TreeMap<>(parameters).entrySet()) {
                if (canonical.length() > 0) {
                    canonical.append('&');
                }
                canonical.append(percentEncode(entry.getKey())).append('=')
                        .append(percentEncode(entry.getValue() == null ? "" : entry.getValue()));
            }
        }
        return (method == null ? "" : method.toUpperCase()) + "\n" + (path == null ? "" : path) + "\n" + canonical;
    }

    static String percentEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The query parameters of the url, decoded (a name without "=" gets ""); a mutable map.
     */
    public static Map<String, String> parseQueryParameters(String url) throws UnsupportedEncodingException {
        Map<String, String> parameters = new HashMap<>();
        int start = url.indexOf('?');
        if (start < 0) {
            return parameters;
        }
        String query = url.substring(start + 1);
        int fragment = query.indexOf('#');
        if (fragment >= 0) {
            query = query.substring(0, fragment);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq >= 0 ? pair.substring(0, eq) : pair, "UTF-8");
            String value = eq >= 0 ? URLDecoder.decode(pair.substring(eq + 1), "UTF-8") : "";
            parameters.put(name, value);
        }
        return parameters;
    }
}
