/*
 * Receives the MDID SDK's identifier callback, logs whether the device is supported, and saves the
 * OAID under the preference key that OAIdHelper.oAId reads.
 */
package com.cytevan.core.business_center.helper

import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XSharePreferencesUtil

internal object OAIdListener : IIdentifierListener {
    override fun OnSupport(supported: Boolean, supplier: IdSupplier?) {
        if (supported) {
            XLogUtil.log().d("OAIdHelper", "获取 OAID:${supplier?.oaid ?: ""}")
        } else {
            XLogUtil.log().d("OAIdHelper", "设备不支持，无法获取OAID")
        }
        // Saves only when the device is supported, a supplier is present and the id is non-empty,
        // so a stored id is never replaced by an empty one.
        supplier?.takeIf { supported }?.run {
            this.oaid?.takeIf { it.isNotEmpty() }?.let {
                XSharePreferencesUtil.put("PreferencesKey:OAId", it)
            }
        }
    }
}
