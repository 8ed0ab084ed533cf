/*
 * Builds a signed request URL: the Builder gathers the HTTP method, secret, URL, and optional
 * access key id, nonce and timestamp, and build() folds the last three into the query-parameter
 * map under X-Signature-* keys. get() hands the method, URL path, that map and the secret to
 * SignatureHelper.sign once and caches the result. compose() appends that result to the stored URL
 * as a Signature parameter. Signing failures are logged and come back as a null result instead of
 * an exception.
 */
package com.cytevan.core.business_center.utils.url;

import android.net.Uri;
import android.text.TextUtils;

import com.cytevan.core.support.utils.XLogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * 审核接口时候用户签名
 */
public final class MJBAPISignature {

    private static final Logger LOGGER = Logger.getLogger(MJBAPISignature.class.getName());

    private final String method;

    private final String secret;

    private final Map<String, String> parameters;

    /**
     * Cached result of the first successful get(); it stays null after a failed attempt, so the
     * next call signs again.
     */
    private String signature;

    private String url;

    private String path;

    private String accessKeyId;

    private String nonce;

    private String timeStamp;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * 创建URL并提供签名
     */
    public String compose() {
        String signature = this.get();
        if (signature == null) {
            return null;
        }
        // Uses & because the URL is expected to already carry a query string: a URL ending in ?a=1
        // gets &Signature=<value> appended.
        return this.url + "&Signature=" + signature;
    }

    /**
     * 创建签名
     */
    public String get() {
        try {
            if (this.signature == null) {
                this.signature = SignatureHelper.sign(this.method, this.path, this.parameters, this.secret);
            }
            return this.signature;
        } catch (Exception e) {
            // Exceptions from signing are logged with toString(), which masks the secret, and
            // turned into a null return.
            XLogUtil.log().e("createWechatTipsDialog signature failed - " + this, e);
        }
        return null;
    }

    @Override
    public String toString() {
        return "MJBAPISignature{" +
                "method='" + method + '\'' +
                ", parameters=" + parameters +
                ", secret='" + "***" + '\'' +
                ", signature='" + signature + '\'' +
                ", url='" + url + '\'' +
                ", path='" + path + '\'' +
                ", accessKeyId='" + accessKeyId + '\'' +
                ", nonce='" + nonce + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                '}';
    }

    /**
     * The builder's map is assigned, not copied, so the X-Signature-* entries added below are also
     * visible through the builder; a blank nonce, timestamp or access key id is left out of the
     * signed parameters.
     */
    private MJBAPISignature(Builder builder) {
        method = builder.method;
        secret = builder.secret;
        url = builder.url;
        path = builder.path;
        parameters = builder.parameters;
        accessKeyId = builder.accessKeyId;
        nonce = builder.nonce;
        timeStamp = builder.timeStamp;
        if (!TextUtils.isEmpty(nonce)) {
            parameters.put("X-Signature-Nonce", nonce);
        }
        if (!TextUtils.isEmpty(timeStamp)) {
            parameters.put("X-Signature-Timestamp", timeStamp);
        }
        if (!TextUtils.isEmpty(accessKeyId)) {
            parameters.put("X-Signature-AccessKeyId", accessKeyId);
        }
        MJBSignatureConst.Maps.immutableCopyOf(builder.parameters);
        MJBSignatureConst.checkNotNull(secret);
    }


    public static class Builder {

        private String method;

        private Map<String, String> parameters = new HashMap<>();

        private String secret;

        private String url;

        private String path;

        private String accessKeyId;

        private String nonce;

        private String timeStamp;

        public Builder() {
        }

        public Builder accessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
            return this;
        }

        public MJBAPISignature build() {
            return new MJBAPISignature(Builder.this);
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder nonce(String nonce) {
            this.nonce = nonce;
            return this;
        }

        public Builder parameter(String key, String value) {
            this.parameters.put(key, value);
            return this;
        }

        public Builder secret(String secret) {
            this.secret = secret;
            return this;
        }

        public Builder timeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        /**
         * Replaces the whole parameter map with the query parameters parsed from the URL, so call
         * this before parameter(), or earlier parameter() entries are lost.
         */
        public Builder url(String url) {

            try {
                // Assigned first, so a parse failure still leaves the URL set; whichever of path
                // and parameters had not yet been assigned keeps its earlier value.
                this.url = url;
                this.path = Uri.parse(url).getPath();
                this.parameters = SignatureHelper.parseQueryParameters(url);
            } catch (Exception e) {
                XLogUtil.log().e("MJBAPISignature , e : " + e.getLocalizedMessage() + " url : " + url);
            }

            return this;
        }

    }


}
