package com.cytevan.core.support.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * 权限设置页
 */
object Permissions {

    /**
     * Opens the system page where the user grants this app its permissions (its app details).
     */
    @JvmStatic
    fun start(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
