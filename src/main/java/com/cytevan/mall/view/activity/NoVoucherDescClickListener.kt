/*
 * Click listener that ignores the clicked view and runs the supplied action.
 */
package com.cytevan.mall.view.activity

import android.view.View

internal class NoVoucherDescClickListener(private val action: (() -> Unit)) : View.OnClickListener {
    override fun onClick(v: View?) {
        action.invoke()
    }
}
