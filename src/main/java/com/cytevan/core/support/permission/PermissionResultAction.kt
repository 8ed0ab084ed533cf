/*
 * Folds the list of per-permission results into one outcome: the granted callback if every
 * permission was granted, otherwise the denied callback with a never-ask-again flag.
 */
package com.cytevan.core.support.permission

import com.tbruyelle.rxpermissions.Permission

import rx.functions.Action1

internal class PermissionResultAction<T: List<Permission>>(private val grantedCallBack: (() -> Unit)?, private val deniedCallBack: ((isNeverAskAgain: Boolean) -> Unit)?) : Action1<T> {
    override fun call(permissionList: T) {
        var isGranted = true
        var shouldShowRequestPermissionRationale = false
        for (permission in permissionList) {
            if (!permission.granted) {
                isGranted = false
            }
            if (permission.shouldShowRequestPermissionRationale) {
                shouldShowRequestPermissionRationale = true
            }
        }
        if (isGranted) {
            grantedCallBack?.invoke()
        } else {
            // The flag is true only when no permission in the list still asks for a rationale. For
            // example, one permission granted and one denied with rationale false gives
            // denied(true); if the denied one still wants a rationale, it gives denied(false).
            deniedCallBack?.invoke(!shouldShowRequestPermissionRationale)
        }
    }

}
