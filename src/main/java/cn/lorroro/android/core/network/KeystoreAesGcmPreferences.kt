/*
 * Stores strings encrypted with an AES/GCM key held in the Android Keystore, each under its name
 * plus a suffix. getString reads the encrypted entry first. If there is none, it falls back to a
 * plaintext entry under the bare name and saves that value again through putString, which removes
 * the plaintext copy. A read or decryption failure deletes the entry and returns the default. Each
 * stored value is "base64 IV:base64 ciphertext".
 */
package cn.lorroro.android.core.network

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/** 用 Android Keystore 保护的 AES/GCM 密钥加密本地应用状态；校验失败不向上层暴露。 */
class KeystoreAesGcmPreferences(
    context: Context,
    preferenceName: String,
) {
    private val preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
    private val keyAlias = "cn.lorroro.android.session-token"

    @Synchronized
    fun getString(name: String, defaultValue: String = ""): String {
        // A read that throws, such as when the key holds a non-string value, drops the entry and
        // counts as empty.
        val encrypted = runCatching { preferences.getString(encryptedKey(name), "").orEmpty() }
            .getOrElse {
                preferences.edit().remove(encryptedKey(name)).apply()
                ""
            }
        if (encrypted.isNotBlank()) {
            // Ciphertext that fails to decrypt is deleted and the default is returned; the
            // plaintext entry is not checked on this call.
            return decrypt(encrypted).getOrElse {
                preferences.edit().remove(encryptedKey(name)).apply()
                defaultValue
            }
        }
        val legacy = runCatching { preferences.getString(name, null) }
            .getOrElse {
                preferences.edit().remove(name).apply()
                null
            } ?: return defaultValue
        // If encryption fails, putString deletes both entries, so the plaintext value is not
        // returned.
        return if (putString(name, legacy)) legacy else defaultValue
    }

    @Synchronized
    fun putString(name: String, value: String): Boolean {
        // A blank value clears both entries and counts as success, so later reads return the
        // default.
        if (value.isBlank()) {
            remove(name)
            return true
        }
        val encrypted = encrypt(value)
        if (encrypted.isSuccess) {
            // commit makes the Boolean reflect the write; the ciphertext is written and the
            // plaintext removed in one edit.
            return preferences.edit()
                .putString(encryptedKey(name), encrypted.getOrThrow())
                .remove(name)
                .commit()
        }
        preferences.edit().remove(name).remove(encryptedKey(name)).apply()
        return false
    }

    @Synchronized
    fun remove(name: String) {
        preferences.edit().remove(name).remove(encryptedKey(name)).apply()
    }

    /**
     * Each read converts any plaintext entry that remains for that name.
     */
    fun migrate(names: Iterable<String>) {
        names.forEach { getString(it) }
    }

    /**
     * For example, "token" becomes "token_encrypted_v1".
     */
    private fun encryptedKey(name: String): String = "${name}_encrypted_v1"

    private fun encrypt(value: String): Result<String> = runCatching {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // Initialising without an IV lets the cipher pick one, which is then stored as the prefix.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey())
        val iv = Base64.encodeToString(cipher.iv, Base64.NO_WRAP)
        val ciphertext = cipher.doFinal(value.toByteArray(Charsets.UTF_8))
        "$iv:${Base64.encodeToString(ciphertext, Base64.NO_WRAP)}"
    }

    private fun decrypt(value: String): Result<String> = runCatching {
        // Base64 has no colon, so the first colon splits IV from ciphertext; a missing colon fails
        // the Result.
        val parts = value.split(':', limit = 2)
        require(parts.size == 2)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(
            Cipher.DECRYPT_MODE,
            secretKey(),
            GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)),
        )
        String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), Charsets.UTF_8)
    }

    private fun secretKey(): SecretKey {
        // Every instance uses this one alias whatever its preferenceName, and the key is generated
        // on first use.
        val store = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        (store.getKey(keyAlias, null) as? SecretKey)?.let { return it }
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        generator.init(
            KeyGenParameterSpec.Builder(
                keyAlias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build(),
        )
        return generator.generateKey()
    }
}
