/*
 * Decides whether a returned state string equals the expected one and was created at most ten
 * minutes earlier.
 */
package cn.lorroro.android.core.platform

import java.security.MessageDigest

internal object WechatAuthStatePolicy {
    const val MaxAgeMillis = 10L * 60L * 1000L

    fun isValid(
        expected: String?,
        actual: String,
        createdAtMillis: Long,
        nowMillis: Long
    ): Boolean {
        if (expected.isNullOrBlank() || actual.isBlank()) return false
        // Rejects a missing timestamp and a clock that reads earlier than creation.
        if (createdAtMillis <= 0L || nowMillis < createdAtMillis) return false
        // Exactly ten minutes still passes: created 1000, now 601000 is valid, 601001 is not.
        if (nowMillis - createdAtMillis > MaxAgeMillis) return false
        // Compares every byte regardless of where the arrays first differ.
        return MessageDigest.isEqual(
            expected.toByteArray(Charsets.UTF_8),
            actual.toByteArray(Charsets.UTF_8)
        )
    }
}
