/*
 * Computes an upper-case hex SHA-1 digest of the app's own signing certificate.
 * getApplicationSignature picks the signature source by API level. From P it reads signingInfo
 * through getSigningSignatures, and below P it reads the legacy signatures array through
 * getSignatures. The first signature of the returned array is hashed, and toHexString renders the
 * digest bytes. Any exception, or no signature, gives an empty string.
 */
package com.cytevan.core.support.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import androidx.annotation.RequiresApi
import java.security.MessageDigest

/**
 * XSignaturesUtils
 * 获取APP签名的哈希值
 */
class XSignaturesUtils {
    companion object {
        /**
         * Algorithm name passed to MessageDigest.getInstance.
         */
        const val SIGNATURES_TYPE = "SHA1"
    }

    @SuppressLint("PackageManagerGetSignatures")
    private fun getSignatures(context: Context, packageName: String): Array<Signature> {
        // Queries this package's own info with the legacy signature flag.
        val packageInfo = context.packageManager.getPackageInfo(
                packageName, PackageManager.GET_SIGNATURES)
        return packageInfo.signatures
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private fun getSigningSignatures(context: Context, packageName: String): Array<Signature> {
        // Requests signing certificates; the branch below chooses which array of signingInfo is
        // returned.
        val packageInfo = context.packageManager.getPackageInfo(
                packageName, PackageManager.GET_SIGNING_CERTIFICATES)
        return if (packageInfo.signingInfo.hasMultipleSigners()) {
            // APP拥有多个签名时，取APK内容的签名
            packageInfo.signingInfo.apkContentsSigners
        } else {
            // 获取签名历史
            packageInfo.signingInfo.signingCertificateHistory
        }
    }

    /**
     * 获取APP签名的哈希值
     *
     * @param context
     * @return
     */
    fun getApplicationSignature(context: Context): String {
        try {
            val signatures: Array<Signature>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // 获取APK签名信息需读取 Build.VERSION_CODES.P 及以上的签名指纹
                getSigningSignatures(context, context.packageName)
            } else {
                getSignatures(context, context.packageName)
            }
            var signature: Signature? = null
            // Only index 0 is hashed, whichever array was returned.
            if (signatures != null && signatures.isNotEmpty()) {
                signature = signatures[0]
            }
            if (signature != null) {
                val md = MessageDigest.getInstance(SIGNATURES_TYPE)
                md.update(signature.toByteArray())
                // A SHA-1 digest is 20 bytes, which gives a 40-character hex string.
                val digestBytes = md.digest()
                return toHexString(digestBytes)
            }
        } catch (e: Exception) {

        }
        // Reached when no signature was found or when any exception was swallowed above.
        return ""
    }

    /**
     * 将字节数组转化为大写的16进制字符串
     */
    private fun toHexString(bytes: ByteArray): String {
        // Capacity is preset to two characters per byte.
        val sb = java.lang.StringBuilder(bytes.size * 2)
        val hexChar = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')
        for (b in bytes) {
            // Masking with 0xFF undoes sign extension: byte -1 becomes 255 and prints as FF
            // instead of giving a negative index.
            val value = 0xFF and b.toInt()
            // High nibble first, then low nibble; for byte 0x3C, value 60 gives 60 ushr 4 = 3 and
            // 60 and 0x0F = 12, which produces 3C.
            sb.append(hexChar[value ushr 4])
            sb.append(hexChar[value and 0x0F])
        }
        return sb.toString()
    }

}
