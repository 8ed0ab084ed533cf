package com.cytevan.views.adapter.contentCell

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.activity.R
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

/**
 * The opus strip of a content special: a title, a "see all" line and the opus images side by side.
 * A tap on the title row or on an image reports this row to the detail adapter.
 */
class OpusViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) :
    BaseViewHolder<OpusViewHolder.OpusBean>(itemView, adapter, false) {

    private val opusAdapter = ContentSpecialOpusItemAdapter(adapter.activityHost)

    init {
        itemView.findViewById<RecyclerView>(R.id.rvOpus).apply {
            layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = opusAdapter
        }
        opusAdapter.setItemClick { _: Int, _: Int, _: AbstractMultiAdapter<*>, _: View -> adapter.onItemClick(adapterPosition, itemView) }
        itemView.setOnClickListener { adapter.onItemClick(adapterPosition, itemView) }
    }

    override fun onBindView(item: OpusBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        itemView.findViewById<TextView>(R.id.tvSummary).text = item.summary
        opusAdapter.submitSource(item.list)
    }

    data class OpusBean(
        val id: String,
        val title: String,
        val summary: String,
        val list: List<OpusItemViewHolder.OpusItemBean>
    ) : TypeViewModel(ContentSpecialDetailAdapter.TYPE_OPUS, id)
}
