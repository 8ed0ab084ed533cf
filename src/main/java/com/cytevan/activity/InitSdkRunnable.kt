/*
 * Runs SdkManager's first-activity SDK setup; appStartEntry posts the shared instance after 300
 * ms.
 */
package com.cytevan.activity

import com.cytevan.utils.SdkManager

internal class InitSdkRunnable : Runnable {
    override fun run() {
        SdkManager.initSdkInFirstActivity()
    }

    companion object {
        val instance : Runnable = InitSdkRunnable()
    }
}
