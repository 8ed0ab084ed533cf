/*
 * Shows payment methods as a vertical single-choice list. bindViewData builds one inflated row per
 * entry and keeps the entries in data, whose indices match the child rows. A click on an unchecked
 * row goes through optionItemViewSelected, which moves the check mark and the stored selection,
 * then notifies ChangePayType. selectedMethod exposes the current choice.
 */
package com.cytevan.mall.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cytevan.core.support.widget.load
import com.cytevan.mall.R
import com.cytevan.mall.model.pojo.PaymentMethodPojo

class MemberPayMethodView : LinearLayout {

    companion object {
        const val PAY_METHOD_ALI = "alipay"
        const val PAY_METHOD_WECHAT = "wechatpay"
    }

    /**
     * Holds a copy of the last non-empty list given to bindViewData. Its indices match the child
     * rows, so data[position] is the entry of row position.
     */
    private val data: ArrayList<PaymentMethodPojo> = ArrayList()
    private var selectedPayMethod: PaymentMethodPojo? = null

    val selectedMethod get() = selectedPayMethod

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setOrientation(VERTICAL)
    }

    /**
     * Checks row position, unchecks all others and stores data[position] as the selection. For a
     * position with no row, every box is unchecked and the prior selection stays.
     */
    fun optionItemViewSelected(position: Int) {
        val childCount = childCount
        for (childPosition in 0 until childCount) {
            val itemView = getChildAt(childPosition)
            val checkBox = itemView.findViewById<CheckBox>(R.id.cbSelect)
            if (position == childPosition) {
                checkBox.isChecked = true
                selectedPayMethod = data[position]
            } else {
                checkBox.isChecked = false
            }
        }
    }

    fun bindViewData(values: List<PaymentMethodPojo>, listener: ChangePayType) {
        // An empty list returns before anything changes, so the previous rows and selection
        // remain.
        if (values.isEmpty()) {
            return
        }
        data.clear()
        data.addAll(values)

        removeAllViews()
        values.forEachIndexed { i: Int, bean: PaymentMethodPojo ->
            val view = LayoutInflater.from(context).inflate(R.layout.item_member_payment_method, this, false)

            val cbSelect = view.findViewById<CheckBox>(R.id.cbSelect)
            val ivIcon = view.findViewById<ImageView>(R.id.ivIcon)
            val tvName = view.findViewById<TextView>(R.id.tvName)

            val iconStr = bean.icon ?: ""
            ivIcon.load(iconStr)

            val nameStr = bean.name ?: ""
            tvName.text = nameStr

            // Rows whose type is PAY_METHOD_ALI start checked. If several match, each is checked
            // and selectedPayMethod ends on the last one.
            val typeStr = bean.type ?: ""
            if (PAY_METHOD_ALI == typeStr){
                cbSelect.isChecked = true
                selectedPayMethod = bean
            }else{
                cbSelect.isChecked = false
            }

            view.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    // Clicking the already checked row does nothing. Otherwise the listener
                    // receives the new selection's name, not its type, or an empty string.
                    if (cbSelect.isChecked) {
                        return
                    }

                    optionItemViewSelected(i)
                    listener.change(selectedMethod?.name ?: "")
                }
            })

            addView(view)
        }
    }

    interface ChangePayType {
        fun change(type: String)
    }
}
