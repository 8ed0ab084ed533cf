/*
 * Shows a bottom sheet that asks to confirm finishing shipping and routes its buttons to a
 * presenter. The presenter gets this view and the bean at construction and supplies the text
 * through showContent. Whenever the sheet closes, the presenter is told to cancel.
 */
package com.cytevan.mall.view.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.business_center.dialog.AbsBottomSheetDialog
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.mall.R
import com.cytevan.mall.presenter.FinishShippingBean
import com.cytevan.mall.presenter.FinishShippingDialogProtocol

class FinishShippingDialog(
    private val hostContext: Activity,
    private val finishShippingBean: FinishShippingBean,
    private val presenter: FinishShippingDialogProtocol.Presenter
) : AbsBottomSheetDialog(hostContext), FinishShippingDialogProtocol.View, View.OnClickListener {

    private var ivClose: ImageView? = null
    private var tvContent: TextView? = null
    private var tvCancel: TextView? = null
    private var tvSubmit: TextView? = null

    init {
        // The sheet height is fixed at the dp175 dimension rather than following the content.
        setContentView(R.layout.dialog_finish_shipping, XResourcesUtil.getDimensionPixelSize(R.dimen.dp175))
        tvContent = findViewById(R.id.tvContent)
        tvCancel = findViewById(R.id.tvCancel)
        tvSubmit = findViewById(R.id.tvSubmit)
        ivClose = findViewById(R.id.ivClose)

        tvCancel?.setOnClickListener(this)
        tvSubmit?.setOnClickListener(this)
        ivClose?.setOnClickListener(this)

        // Attached last so the views are already found; a showContent call made during attachView
        // can therefore set tvContent.
        presenter.attachView(this, finishShippingBean)
    }

    override fun showContent(content: String) {
        tvContent?.text = content
    }

    override fun cancel() {
        super.cancel()
        presenter.cancel()
    }

    /**
     * The close icon and the cancel button both end here, so the presenter is told to cancel
     * whichever way the sheet is dismissed.
     */
    override fun dismiss() {
        super.dismiss()
        presenter.cancel()
    }

    override fun onClick(v: View?) {
        when {
            v?.id == R.id.ivClose -> dismiss()
            v?.id == R.id.tvCancel -> dismiss()
            // Submit does not close the sheet itself; it only asks the presenter to finish
            // shipping.
            v?.id == R.id.tvSubmit -> presenter.finishShipping()
        }
    }
}
