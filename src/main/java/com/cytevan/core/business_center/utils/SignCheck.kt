package com.cytevan.core.business_center.utils

import android.content.Context
import com.cytevan.core.support.utils.XSignaturesUtils

/**
 * Checks that the installed package is signed with the expected certificate: cer is the SHA-1
 * fingerprint of the signing certificate ("88:76:…", case ignored).
 */
class SignCheck(private val context: Context, private val cer: String) {

    /**
     * True only when the package's signing certificate has the fingerprint cer.
     */
    fun check(): Boolean {
        val signature = XSignaturesUtils().getApplicationSignature(context)
        return signature.isNotEmpty() && signature.equals(cer.replace(":", "").trim(), ignoreCase = true)
    }
}
