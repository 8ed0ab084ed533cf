/*
 * Handles a tap on one bottom group button by highlighting that button and then moving the pager
 * to the same index, which runs onPageSelected to update `current` and the indicator.
 */
package com.cytevan.core.business_center.widgets

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.cytevan.core.business_center.R

/**
 * 点击底部表情分组时选中该分组并切换到对应页
 */
internal class GroupClickListener(private val position : Int, private val layout : FaceRelativeLayout) : View.OnClickListener {
    override fun onClick(v: View?) {
        layout.check(position)
        layout.findViewById<ViewPager>(R.id.vpFace).let {
            it.currentItem = position
        }
    }
}
