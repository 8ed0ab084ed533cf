/*
 * Binds a see-more row's label and reports taps on its ctlSeeMore container to the parent adapter
 * as a child click of this row.
 */
package com.cytevan.core.business_center.views.solt.viewholder

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class SeeMoreViewHolder(
        itemView: View,
        adapter: AbstractMultiAdapter<*>
): BaseViewHolder<SeeMoreViewHolder.SeeMoreViewModel>(itemView, adapter, false) {
    init {
        // Only the container takes the click, but the whole itemView is passed on, along with the
        // row's adapterPosition at the time of the tap.
        itemView.findViewById<ConstraintLayout>(R.id.ctlSeeMore).setOnClickListener {
            adapter.onItemChildClick(adapterPosition, itemView)
        }
    }

    override fun onBindView(item: SeeMoreViewModel, position: Int) {
        itemView.findViewById<TextView>(R.id.seeMore).text = item.text
    }

    data class SeeMoreViewModel(
            val text: String,
            val route: String,
            val moduleName: String
    ): TypeViewModel(3, "")
}
