/*
 * A FrameLayout that renders a row of bottom action buttons from BaseBottomActionView entries.
 * Callers register entries with addActionView, set isVertical, then call updateActionLayout to
 * rebuild the children of llBottom. Each child is tagged with its entry's data id, so getChildView
 * and updateActionLayoutItem can find it later. Clicks go first to the entry's clickListener; only
 * when it returns false does the layout itself toggle selection and adjust the count.
 */
package com.cytevan.community.view.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.cytevan.community.R
import com.cytevan.community.helper.BaseBottomActionView

import core.support.children

import kotlinx.android.synthetic.main.item_bottom_action_horizontal.view.*
import kotlinx.android.synthetic.main.item_bottom_action_vertical.view.*
import kotlinx.android.synthetic.main.view_bottom_action.view.*

class BottomActionLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleRes: Int = 0
) :
        FrameLayout(context, attrs, defStyleRes) {
    // Chooses between the vertical and horizontal item layouts; it is read when items are built or
    // refreshed, so set it before calling updateActionLayout.
    var isVertical = false
    private val actionViewBeanList = ArrayList<BaseBottomActionView<*>>()
    init {
        inflate(context, R.layout.view_bottom_action, this)
    }

    fun addActionView(vararg actionViews: BaseBottomActionView<*>) {
        // Replaces rather than appends: earlier entries are dropped, and the views already shown
        // stay until updateActionLayout runs.
        actionViewBeanList.clear()
        actionViewBeanList.addAll(actionViews)
    }

    fun getActionView(id: String): BaseBottomActionView<*>? {
        // With duplicate ids, findLast makes the later entry win.
        return actionViewBeanList.findLast { id == it.data.id }
    }

    fun getChildView(id: String): View? {
        // Matches on the tag set from the entry's data id in updateActionLayout.
        return llBottom.children.findLast { id == it.tag }
    }

    fun updateActionLayout() {
        // Rebuilds the row from scratch, so any per-view state that is not stored in the entry's
        // data is lost.
        llBottom.removeAllViews()
        actionViewBeanList.forEach { actionView ->
            actionView.isVertical = isVertical
            val itemView: View
            if (isVertical) {
                itemView = inflate(context, R.layout.item_bottom_action_vertical, null)
                val data = actionView.data
                initVerticalItem(itemView, actionView)
                itemView.clVerticalBottom.setOnClickListener {
                    // A null listener yields null rather than false, so nothing toggles; the
                    // layout handles the click itself only when the listener returns exactly
                    // false.
                    if (actionView.clickListener?.invoke(itemView.clVerticalBottom, data) == false) {
                        it.isSelected = !it.isSelected
                        // Example: count 5 while unselected, a click selects it and makes 6, and a
                        // second click deselects it and makes 5 again.
                        data.count = if (it.isSelected) data.count+1 else data.count-1
                        data.isSelect = it.isSelected
                        itemView.ivVerticalBottom.setImageResource(actionView.selectImageResource())
                        itemView.tvVerticalBottom.text = actionView.text()
                        // Re-running the full init also refreshes the count badge, which the
                        // horizontal layout does not have.
                        initVerticalItem(itemView, actionView)
                    }
                }
            } else {
                itemView = inflate(context, R.layout.item_bottom_action_horizontal, null)
                val data = actionView.data
                initHorizontalItem(itemView, actionView)
                itemView.clHorizontalBottom.setOnClickListener {
                    if (actionView.clickListener?.invoke(itemView.clHorizontalBottom, data) == false) {
                        it.isSelected = !it.isSelected
                        data.count = if (it.isSelected) data.count+1 else data.count-1
                        data.isSelect = it.isSelected
                        itemView.ivHorizontalBottom.setImageResource(actionView.selectImageResource())
                        itemView.tvHorizontalBottom.text = actionView.text()
                    }
                }
            }
            itemView.tag = actionView.data.id
            // Weight 1 for every child splits the row into equal shares.
            llBottom.addView(itemView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,1F))
        }
    }

    fun updateActionLayoutItem(id: String) {
        // Refreshes one existing child only; if either the entry or the tagged view is missing,
        // nothing happens.
        val itemView = llBottom.children.findLast { id == it.tag }
        val actionView = getActionView(id)
        if (actionView != null && itemView != null) {
            if (isVertical) {
                initVerticalItem(itemView, actionView)
            }else{
                initHorizontalItem(itemView, actionView)
            }
        }
    }

    private fun initHorizontalItem(itemView: View, actionView: BaseBottomActionView<*>) {
        itemView.ivHorizontalBottom.setImageResource(actionView.selectImageResource())
        itemView.tvHorizontalBottom.text = actionView.text()
        itemView.clHorizontalBottom.isSelected = actionView.data.isSelect
    }

    @SuppressLint("SetTextI18n")
    private fun initVerticalItem(itemView: View, actionView: BaseBottomActionView<*>) {
        itemView.tvVerticalBottomPoint.visibility = if (actionView.data.showPoint) VISIBLE else GONE
        val count = actionView.data.count
        // Caps the badge text: a count of 150 shows as 99+, and 42 shows as 42.
        if (count > 99) {
            itemView.tvVerticalBottomPoint.text = "99+"
        } else {
            itemView.tvVerticalBottomPoint.text = "$count"
        }
        itemView.ivVerticalBottom.setImageResource(actionView.selectImageResource())
        itemView.tvVerticalBottom.text = actionView.text()
        itemView.clVerticalBottom.isSelected = actionView.data.isSelect
    }
}
