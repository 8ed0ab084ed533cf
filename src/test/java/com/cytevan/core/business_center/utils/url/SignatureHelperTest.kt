/*
 * Checks the request signature against an HMAC-SHA1 the test computes itself over a hand-written
 * string to sign, and checks the query parsing that string rests on. The builder takes the method,
 * the URL with its query, one body parameter, the secret, the key id, the timestamp and the nonce,
 * and build().get() returns the Base64 signature.
 */
package com.cytevan.core.business_center.utils.url

import android.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The request signature (X-Signature) as HeadInterceptor builds it through MJBAPISignature.
 */
@RunWith(RobolectricTestRunner::class)
class SignatureHelperTest {

    /**
     * The expected value comes from the JDK's Mac, keyed by the secret's bytes, so the expected
     * value does not come from the code under test.
     */
    private fun hmacSha1(secret: String, text: String): String {
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(secret.toByteArray(), "HmacSHA1"))
        // NO_WRAP keeps the 20-byte digest as exactly 28 characters, with no trailing line break.
        return Base64.encodeToString(mac.doFinal(text.toByteArray()), Base64.NO_WRAP)
    }

    @Test
    fun signatureCoversMethodPathQueryBodyAndSignatureHeaders() {
        // In the expected string below, the X-Signature keys sort before "content" because 'X' is
        // 0x58 and 'c' is 0x63.
        val signature = MJBAPISignature.newBuilder()
                .method("POST")
                .url("https://api.host.test/v1/topics/7/comments.json?offset=24&fields=%7Bid%7D")
                .parameter("content", "nice work*~")
                .secret("the-secret")
                .accessKeyId("key-id")
                .timeStamp("1700000000")
                .nonce("nonce-1")
                .build()
                .get()

        // Parameters sorted by name (upper case first), RFC 3986 encoded: a space is %20, '*' is
        // %2A, '~' stays; the query's decoded "{id}" is encoded again.
        val stringToSign = "POST\n/v1/topics/7/comments.json\n" +
                "X-Signature-AccessKeyId=key-id&X-Signature-Nonce=nonce-1&X-Signature-Timestamp=1700000000&" +
                "content=nice%20work%2A~&fields=%7Bid%7D&offset=24"
        assertEquals(hmacSha1("the-secret", stringToSign), signature)
    }

    @Test
    fun queryParametersAreDecodedAndAValuelessOneIsEmpty() {
        // '+' decodes to a space, the three percent-escaped bytes decode to one character, "flag"
        // without '=' maps to "", and the fragment after '#' is dropped.
        assertEquals(
                mapOf("q" to "a b", "tag" to "红", "flag" to ""),
                SignatureHelper.parseQueryParameters("https://h.test/p.json?q=a+b&tag=%E7%BA%A2&flag#frag"))
        // A URL with no query gives an empty map, not null.
        assertEquals(emptyMap<String, String>(), SignatureHelper.parseQueryParameters("https://h.test/p.json"))
    }
}
