/*
 * Adapter for the multi-colour selection list. It registers no view types itself but hands holder
 * registration to ColorSpecSelectionHelper, using TYPE_VIEW_DIFF for diffing.
 */
package com.cytevan.mall.view.adapter

import android.app.Activity
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

/**
 * 多种颜色选择适配器
 * */
class ColorSpecSelectionAdapter(activity: Activity): AbstractMultiAdapter<TypeViewModel>(activity,diffCallback = TypeViewModel.TYPE_VIEW_DIFF) {
    /**
     * Each call builds a new ColorSpecSelectionHelper tied to this adapter.
     */
    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return ColorSpecSelectionHelper(this)
    }

}
