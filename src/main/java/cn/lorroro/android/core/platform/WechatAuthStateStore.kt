/*
 * Keeps one pending WeChat auth state and its creation time in a KeystoreAesGcmPreferences store,
 * then checks it through WechatAuthStatePolicy when a reply arrives. save must come before
 * consumeIfValid, and the injectable clock drives both the timestamp and the age check.
 */
package cn.lorroro.android.core.platform

import android.content.Context
import cn.lorroro.android.core.network.KeystoreAesGcmPreferences

internal class WechatAuthStateStore(
    context: Context,
    private val nowMillis: () -> Long = System::currentTimeMillis
) {
    private val secure = KeystoreAesGcmPreferences(context, "mjb_wechat_auth")

    fun save(state: String) {
        secure.putString(KEY_STATE, state)
        // The time is stored as a decimal string; saving again overwrites both state and
        // timestamp.
        secure.putString(KEY_CREATED_AT, nowMillis().toString())
    }

    // The stored state is single-use: it is cleared whether or not it matched.
    fun consumeIfValid(actualState: String): Boolean {
        // A blank stored state becomes null, so validation fails.
        val expected = secure.getString(KEY_STATE).takeIf { it.isNotBlank() }
        // A missing or unparsable timestamp becomes 0, which the policy rejects.
        val createdAt = secure.getString(KEY_CREATED_AT).toLongOrNull() ?: 0L
        val valid = WechatAuthStatePolicy.isValid(
            expected = expected,
            actual = actualState,
            createdAtMillis = createdAt,
            nowMillis = nowMillis()
        )
        clear()
        return valid
    }

    /**
     * Can also be called directly to drop a pending state without checking it.
     */
    fun clear() {
        secure.remove(KEY_STATE)
        secure.remove(KEY_CREATED_AT)
    }

    private companion object {
        const val KEY_STATE = "state"
        const val KEY_CREATED_AT = "created_at"
    }
}
