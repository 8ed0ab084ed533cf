package com.cytevan.core.business_center.utils.statistics.alilog;

import android.util.Base64;

/**
 * Base64 (RFC 2045 alphabet, padded, on one line) of the log service's signatures and digests.
 */
class BASE64Encoder {

    String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
