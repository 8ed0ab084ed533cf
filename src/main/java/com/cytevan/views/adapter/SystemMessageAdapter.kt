/*
 * Multi-type adapter for the system message list, diffed with TypeViewModel.TYPE_VIEW_DIFF. Its
 * row types and holders all come from SystemMessageHolderHelper.
 */
package com.cytevan.views.adapter

import android.app.Activity
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

class SystemMessageAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF) {
    /**
     * 创建[holderHelper]
     */
    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        // Supplies the four system-message row factories.
        return SystemMessageHolderHelper(this)
    }
}
