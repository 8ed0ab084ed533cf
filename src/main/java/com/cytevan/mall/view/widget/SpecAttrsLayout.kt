/*
 * Renders one spec group: a title and a wrapping set of value chips built by bindViewData from
 * SpecAttrBean items. A chip click runs onAttrItemClicked, which keeps at most one chip selected
 * and reports the group position, new state and bean to OnSkuItemSelectListener. The owner can
 * push state back with optionItemViewSelectStatus, optionItemViewEnableStatus and
 * clearAllItemStatus, and none of these notify the listener.
 */
package com.cytevan.mall.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cytevan.core.business_center.widgets.AutoWrapLayout
import com.cytevan.core.support.widget.load
import com.cytevan.mall.R

class SpecAttrsLayout : LinearLayout {

    /**
     * Index of the chip last selected by a click, or -1 after a click deselects one.
     */
    private var lastSelectPosition: Int = -1

    private var listener: OnSkuItemSelectListener? = null

    private var tvAttribute: TextView? = null
    /**
     * Wrapping container of the chips. Each child holds a tvSpec view whose tag is its
     * SpecAttrBean.
     */
    private var valueLayout: AutoWrapLayout? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(hostContext: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(hostContext, attrs, defStyleAttr) {
        val mInflater = LayoutInflater.from(hostContext)
        mInflater.inflate(R.layout.view_goods_spec_group, this, true)
        tvAttribute = findViewById(R.id.tvName)
        valueLayout = findViewById(R.id.vSpecs)
    }

    private fun clearItemStatus() {
        clearAllItemStatus()
    }

    /**
     * 获取checkView
     */
    private fun getChkView(position: Int): TextView? {
        // Returns the tvSpec of child position, or null when the container is missing or position
        // is out of range, in which case callers do nothing.
        return this.valueLayout?.run {
            (0 until childCount).map {
                getChildAt(it)
            }.getOrNull(position)?.findViewById<TextView>(R.id.tvSpec)
        }
    }

    /**
     * 点击item
     */
    private fun onAttrItemClicked(parentPosition: Int, childPosition: Int, view: TextView) {
        // Toggles the clicked chip while keeping at most one selected in the group. With A
        // selected, clicking B clears A, selects B and reports (group, true, B); clicking B again
        // deselects it and reports (group, false, B).
        val willSelect = !view.isSelected

        if (willSelect) {
            // Runs before the clicked view is selected, because clearItemStatus deselects every
            // item.
            clearItemStatus()
            lastSelectPosition = childPosition
        } else {
            lastSelectPosition = -1
        }

        view.isSelected = willSelect
        // The bean comes from the tag set in bindViewData.
        val clickAttr = view.getTag(R.id.tag_spec_data) as SpecAttrBean
        listener?.onSelect(parentPosition, willSelect, clickAttr)
    }

    fun bindViewData(position: Int, attribute: String, values: List<SpecAttrBean>) {
        tvAttribute?.text = attribute
        valueLayout?.removeAllViews()
        // Each chip gets wrap-content width, the dp35 height and a click listener carrying the
        // group position and its index. Android delivers no clicks to a chip disabled by
        // bean.enabled.
        values.forEachIndexed { index, bean ->
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_spec, this, false)

            val tvSpec: TextView = itemView.findViewById<TextView>(R.id.tvSpec).apply {
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    resources.getDimensionPixelOffset(R.dimen.dp35)
                )
                setOnClickListener(ItemClickListener(position, index, this))
                setTag(R.id.tag_spec_data, bean)
            }
            val ivLabel: ImageView = itemView.findViewById(R.id.ivLabel)

            tvSpec.text = bean.name
            tvSpec.isEnabled = bean.enabled
            if (bean.marketingLabel.isNotEmpty()) {
                ivLabel.visibility = View.VISIBLE
                ivLabel.load(bean.marketingLabel)
            } else {
                ivLabel.visibility = View.GONE
                ivLabel.setImageDrawable(null)
            }
            this.valueLayout?.addView(itemView)

        }
    }

    /**
     * 清除所有选中的view
     */
    fun clearAllItemStatus() {
        valueLayout?.run {
            for (i in 0 until childCount) {
                val itemView: View = getChildAt(i)
                val skuValue = itemView.findViewById<TextView>(R.id.tvSpec)
                skuValue.isSelected = false
            }
        }
    }

    fun getAttrsCount(): Int {
        return this.valueLayout?.run { childCount } ?: 0
    }

    /**
     * Overrides View selection to mean that any chip in the group is selected, regardless of this
     * layout's own selected flag.
     */
    override fun isSelected(): Boolean {
        val count = valueLayout?.run { childCount } ?: 0
        (0 until count).forEach { i ->
            if (getChkView(i)?.isSelected == true) {
                return true
            }
        }
        return false
    }

    /**
     * 改变item状态
     */
    fun optionItemViewEnableStatus(childPosition: Int, isEnabled: Boolean) {
        getChkView(childPosition)?.isEnabled = isEnabled
    }

    /**
     * 改变item状态
     */
    fun optionItemViewSelectStatus(selectValue: SpecAttrBean?) {
        // Selects every chip whose text equals selectValue.name, forcing it enabled, and deselects
        // the rest. The listener is not notified, and a null value changes nothing.
        if (selectValue == null)
            return

        val itemCount = valueLayout?.run {
            childCount
        } ?: 0
        for (i in 0 until itemCount) {
            val chkView = getChkView(i)
            chkView?.let {
                if (selectValue.name == it.text) {
                    it.isEnabled = true
                    it.isSelected = true
                } else {
                    it.isSelected = false
                }
            }
        }
    }

    fun setListener(listener: OnSkuItemSelectListener) {
        this.listener = listener
    }

    interface OnSkuItemSelectListener {

        fun onSelect(attrPosition: Int, isSelected: Boolean, selectedValue: SpecAttrBean)
    }

    inner class ItemClickListener(
        private val parentPosition: Int,
        val childPosition: Int,
        private val view: TextView
    ) : OnClickListener {

        override fun onClick(v: View) {
            onAttrItemClicked(parentPosition, childPosition, view)
        }
    }
}
