/*
 * Supplies the multi-type list adapter for user search results, where the holder helper maps view
 * type 100 to an inflated user row wrapped in UserViewHolder.
 */
package com.cytevan.extra.activity.user_search_result

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.activity.R
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

class Adapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF, false) {
    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this@Adapter) {
            init {
                // Items of view type 100 get this holder; the row is inflated with attachToRoot
                // false so the list attaches it itself rather than the inflater.
                register(100) {
                    // 填入内层的 LayoutId
                    val layoutId = R.layout.item_user_search_result
                    val view = LayoutInflater.from(it?.context).inflate(layoutId, it, false)
                    UserViewHolder(view, adapter)
                }
            }
        }
    }

    companion object {
        /**
         * Action strings for follow and unfollow events, kept on the adapter's companion.
         */
        const val FOLLOW_ACTION = "SHORT_VIDEO_FOLLOW_ACTION"
        const val UN_FOLLOW_ACTION = "SHORT_VIDEO_UN_FOLLOW_ACTION"
    }
}
