/*
 * Contract between the confirm-receipt presenter and its dialog view, covering content, dismissal
 * and cancellation.
 */
package com.cytevan.mall.presenter

import android.content.Context

class FinishShippingDialogProtocol {

    interface Presenter {
        fun attachView(view: View, bean: FinishShippingBean)
        fun cancel()
        fun finishShipping()
    }

    interface View {
        fun showContent(content: String)
        fun dismiss()
        fun getContext(): Context?
    }

}
