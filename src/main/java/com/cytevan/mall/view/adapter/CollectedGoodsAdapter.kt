/*
 * Backs a RecyclerView list of collected goods. Its holder helper maps view type SINGLE_TYPE to
 * CollectedGoodsViewHolder, and TypeViewModel.TYPE_VIEW_DIFF drives item diffing when the list is
 * updated.
 */
package com.cytevan.mall.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.mall.R

class CollectedGoodsAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, diffCallback = TypeViewModel.TYPE_VIEW_DIFF) {

  companion object {
    /**
     * This is the only view type registered here, and CollectedGoodsBean passes it to
     * TypeViewModel so each bean gets this holder.
     */
    const val SINGLE_TYPE = 0
  }

  override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
    return object : BaseHolderHelper<TypeViewModel>(this) {
      init {
        // Passing false to inflate creates the row without attaching it, so the RecyclerView adds
        // it itself.
        register(SINGLE_TYPE) { parent->
          CollectedGoodsViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_collected_goods, parent, false), adapter)
        }
      }
    }
  }

}
