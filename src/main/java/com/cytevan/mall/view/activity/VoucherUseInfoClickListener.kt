/*
 * Forwards each click to the supplied action; the view parameter is declared non-null.
 */
package com.cytevan.mall.view.activity

import android.view.View

internal class VoucherUseInfoClickListener constructor(private val action: (() -> Unit)) : View.OnClickListener {
    override fun onClick(v: View) {
        action.invoke()
    }
}
