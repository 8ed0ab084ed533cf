/*
 * Shows a pay prompt. The pay button runs the action given to setPayAction and then closes the
 * dialog. The back button, the close icon, the back key and outside taps only close it. setPayTip
 * replaces the tip text on the content view at any time after construction.
 */
package com.cytevan.mall.view.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.business_center.widgets.BaseDialog
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.mall.R

class SuperMemberPayDialog(context: Context):BaseDialog(context, R.style.SimpleDialog) {
    private var mPayAction:(() -> Unit)? = null

    init {
        // If no pay action was set, tapping pay only dismisses.
        contentView.findViewById<TextView>(R.id.tvPay).setOnClickListener {
            mPayAction?.invoke()
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.tvBack).setOnClickListener {
            dismiss()
        }
        // Widens the small close icon's tap area by 20dp, converted to pixels, so it is easier to
        // hit.
        XViewUtil.expandViewTouchDelegate(contentView.findViewById<ImageView>(R.id.ivClose), XDensityUtil.dp2px(20f))

        contentView.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    override fun createContentView(context: Context?): View {
        return View.inflate(this.context, R.layout.dialog_super_member_pay, null)
    }

    fun setPayAction(payAction:(() -> Unit)){
        mPayAction = payAction
    }

    fun setPayTip(tip:String){
        contentView.findViewById<TextView>(R.id.tvTip).text = tip
    }
}
