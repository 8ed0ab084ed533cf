package com.cytevan.core.business_center.utils.url;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The key pair that signs API requests (X-Signature-AccessKeyId / X-Signature), and the small
 * checks the signature builder uses. The app's own key pair is not in the source: the values are
 * placeholders.
 */
public final class MJBSignatureConst {

    private MJBSignatureConst() {
    }

    public static final class API {

        private static final String ACCESS_KEY_ID = "YOUR_API_ACCESS_KEY_ID";
        private static final String ACCESS_KEY_SECRET = "YOUR_API_ACCESS_KEY_SECRET";

        private API() {
        }

        public static String accessID() {
            return ACCESS_KEY_ID;
        }

        public static String secret() {
            return ACCESS_KEY_SECRET;
        }
    }

    public static final class Maps {

        private Maps() {
        }

        /** An unmodifiable copy; throws NullPointerException for a null map. */
        public static <K, V> Map<K, V> immutableCopyOf(Map<K, V> map) {
            return Collections.unmodifiableMap(new LinkedHashMap<>(checkNotNull(map)));
        }
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
