/*
 * Reduces one batch of RxPermissions results to a single outcome. It runs the granted callback if
 * every permission is granted, otherwise the denied callback with a never-ask-again flag.
 */
package com.cytevan.core.business_center.utils

import com.tbruyelle.rxpermissions.Permission
import rx.functions.Action1

/**
 * 权限申请结果处理
 * 用于处理 Com.tbruyelle.rxPermissions 调用链式操作之后的结果
 */
internal class PermissionResultAction(private val grantedcallback: (() -> Unit)?,
                                      private val selectedNeverAskAgainDeniedCallBack: ((neverAskAgain:Boolean) -> Unit)?)
    : Action1<List<Permission>> {
    override fun call(permissions: List<Permission>) {
        // An empty list stays granted.
        var granted = true //默认许可
        var coexisting = false
        for (p in permissions) {
            //有一个没有授权即视为未授权
            if (!p.granted) {
                granted = false
            }
            //仍可向用户解释权限用途,即未选择不再询问
            if (p.shouldShowRequestPermissionRationale) {
                coexisting = true
            }
        }
        if (granted) {
            grantedcallback?.invoke()
        } else {
            // Passes true only when no result shows a rationale; for example, one denial with a
            // rationale plus one grant gives false.
            selectedNeverAskAgainDeniedCallBack?.invoke(!coexisting)
        }
    }
}
