/*
 * Renders CommunityUnitGridAdapterModel rows for a CombineSectionView. Each holder wraps a newly
 * inflated item_unit_text layout. Binding and recycling are empty, so every row shows that layout
 * unchanged whatever its item or position.
 */
package com.cytevan.community.view.viewholders.community.timeline

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.community.R
import com.cytevan.community.view.viewholder.CommunityUnitGridAdapterModel
import com.cytevan.core.business_center.models.combine.CombineSectionView
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter

class UnitGridSectionView(context: Context, tag: String) : CombineSectionView<CommunityUnitGridAdapterModel>(context, tag) {
    override fun onViewRecycled() {

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with a null parent, so the XML root's layout params are not applied to the row.
        return RecyclerArrayAdapter.MyHolder(View.inflate(context, R.layout.item_unit_text, null))
    }

    override fun onBindViewHolder(convertView: View, item: CommunityUnitGridAdapterModel, position: Int) {
    }
}
