/*
 * Applies a praise to a short video once a login check succeeds. It plays a burst animation on the
 * praise button while the action view is visible, then marks the button's BottomActionBean and the
 * SvideoBean as praised and raises both counts by one. Finally it redraws the "praise" item, sends
 * the praise request and notifies the view's action listener.
 */
package com.cytevan.community.view.views

import android.view.View
import android.view.ViewGroup

import com.cytevan.community.R
import com.cytevan.community.helper.BottomActionBean
import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.business_center.utils.UserDataUtil

internal class PraiseLoginCallback(private val bottomActionBean: BottomActionBean,
                                   private val view: SvideoActionView,
                                   private val svideoBean: SvideoBean) : UserDataUtil.UserIsLoginInterface {

    override fun LoginSuccess() {
        val viewGroup = view.findViewById<BottomActionLayout>(R.id.vBottomLayout).getChildView("praise") as? ViewGroup
        // The burst uses the item's first child as its anchor, so it is skipped when the view is
        // hidden or the item is missing or empty.
        if (view.visibility == View.VISIBLE && viewGroup != null && viewGroup.childCount != 0)
            view.smallBang.bang(viewGroup.getChildAt(0))

        // No already-praised check here; SvideoActionView.praise builds this callback only when
        // the item's bean is unselected, so a count of 7 becomes 8 exactly once per tap.
        bottomActionBean.isSelect = true
        bottomActionBean.count += 1
        svideoBean.praised = true
        svideoBean.praiseCount += 1

        view.findViewById<BottomActionLayout>(R.id.vBottomLayout).updateActionLayoutItem("praise")
        SvideoActionNetHelper.postPraise(svideoBean.id)

        view.mActionListener?.praise()
    }

}
