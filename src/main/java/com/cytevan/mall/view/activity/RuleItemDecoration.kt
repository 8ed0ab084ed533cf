package com.cytevan.mall.view.activity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.mall.R

/**
 * Spacing of the horizontal membership rule cards: a gap between cards and at both ends.
 */
internal class RuleItemDecoration : RecyclerView.ItemDecoration() {
    private val space = XResourcesUtil.getDimensionPixelSize(R.dimen.dp10)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position == 0) space else space / 2
        outRect.right = if (position == (parent.adapter?.itemCount ?: 0) - 1) space else space / 2
    }
}
