/*
 * Toggles one tag's selection on click, keeps OpusTagLayout's selectedCount and listener in step,
 * and then refreshes the layout's styling.
 */
package com.cytevan.community.view.views

import android.view.View

internal class TagClickListener(
        private val tagName:String,
        private val layout: OpusTagLayout,private val selectedTags:List<String>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        //如果互动限制了点击
        if (!layout.canClick && !v!!.isSelected) {
            layout.listener?.disableClick()
            return
        }
        //是否可以选择孩子（有可能已到达最大选择小孩数）
        if (!layout.checkCanSelectChild() && !v!!.isSelected) {
            return
        }

        v!!.isSelected = (!v.isSelected)
        if (v.isSelected) {
            layout.selectedCount ++
            layout.listener?.select(tagName)
        } else {
            layout.selectedCount --
            layout.listener?.unSelect(tagName)
        }
        layout.checkAndChangeTagViewState()
    }
}
