/*
 * Moves plaintext entries in several preference files into KeystoreAesGcmPreferences by reading
 * each listed field through migrate. The WeChat created_at long needs its own handling.
 */
package cn.lorroro.android.core.network

import android.content.Context

/** 迁移旧版明文敏感项到加密存储。 */
object LegacySensitiveDataMigration {
    private const val WECHAT_AUTH_PREFERENCES = "mjb_wechat_auth"
    private const val HUAWEI_PUSH_PREFERENCES = "mjb.huawei.push"
    private const val WECHAT_CREATED_AT = "created_at"
    private val HUAWEI_PUSH_FIELDS = listOf("token", "last_message_id")

    private val NAIL_JOURNAL_FIELDS = listOf(
        "serviceDate", "storeName", "serviceName", "amountText", "technicianName", "note",
    )
    private val COMMUNITY_DRAFT_FIELDS = listOf("title", "body")

    fun run(context: Context) {
        // Both objects are built and discarded; only their construction matters here.
        SessionStore(context)
        StoreOnboardingSecureStore(context)
        KeystoreAesGcmPreferences(context, HUAWEI_PUSH_PREFERENCES).migrate(HUAWEI_PUSH_FIELDS)
        KeystoreAesGcmPreferences(context, "mjb_nail_journal_draft").migrate(NAIL_JOURNAL_FIELDS)
        KeystoreAesGcmPreferences(context, "mjb_community_publish_draft").migrate(COMMUNITY_DRAFT_FIELDS)

        val legacy = context.getSharedPreferences(WECHAT_AUTH_PREFERENCES, Context.MODE_PRIVATE)
        // The value is read before any migration writes to this file; a non-long value counts as
        // 0.
        val createdAt = runCatching { legacy.getLong(WECHAT_CREATED_AT, 0L) }.getOrDefault(0L)
        val encrypted = KeystoreAesGcmPreferences(context, WECHAT_AUTH_PREFERENCES)
        encrypted.migrate(listOf("state"))
        if (createdAt > 0L) {
            // This saves the value as a string in the same file, which also removes the plaintext
            // long.
            encrypted.putString(WECHAT_CREATED_AT, createdAt.toString())
        } else if (legacy.contains(WECHAT_CREATED_AT)) {
            // A zero or unreadable timestamp is dropped without migrating it.
            legacy.edit().remove(WECHAT_CREATED_AT).apply()
        }
    }
}
