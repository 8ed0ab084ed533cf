/*
 * Shows one topic block card with a cover image, title, subtitle, author name, read count and
 * avatar. initWithAdapter stores the container adapter and holder in lateinit fields and sets a
 * click on the whole card. getSpanSize relies on those fields, so initWithAdapter must run before
 * any click. At click time the card is reported with its place in a run of adjacent topic blocks,
 * which getSpanSize works out from the neighbouring items in the container adapter.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HTopicBlockViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseAdapterViewModel
import core.support.bundleOf

class HTopicBlockResourceSlot(
    private val context: Context,
    private val viewGroup: ViewGroup?
) : ResourceSlotProtocol<HTopicBlockViewModel>() {
    private lateinit var containerAdapter: AbstractMultiAdapter<*>
    private lateinit var containerViewHolder: RecyclerView.ViewHolder

    // 1 for the first topic block of a run, 2 for one in the middle, 3 for the last
    private fun getSpanSize(): Int {
        val nextViewModel =
            containerAdapter.getItem(containerViewHolder.adapterPosition + 1) as BaseAdapterViewModel?
        val prePosition = containerViewHolder.adapterPosition - 1
        val preViewModel =
            if (prePosition >= 0) containerAdapter.getItem(prePosition) as BaseAdapterViewModel? else null

        // Only the previous item decides whether a block is first, and the next item only
        // separates middle from last. Trace for [Banner, Topic, Topic, Topic]: index 1 follows a
        // banner and gives 1, index 2 has topics on both sides and gives 2, index 3 follows a
        // topic with a non-topic next and gives 3. A lone topic block gives 1, and every inner
        // block of a longer run gives 2.
        return when {
            preViewModel is HTopicBlockViewModel -> {
                when (nextViewModel) {
                    is HTopicBlockViewModel -> 2
                    else -> 3
                }
            }
            else -> 1
        }
    }

    override fun getItemView(): View =
        LayoutInflater.from(context)
            .inflate(R.layout.resource_slot_h_topic_block, viewGroup, false)

    override fun getType(): String = ResourceSlotType.HTopicBlock.slotType

    override fun initWithAdapter(
        adapter: AbstractMultiAdapter<*>,
        viewHolder: RecyclerView.ViewHolder
    ) {
        containerAdapter = adapter
        containerViewHolder = viewHolder

        viewHolder.itemView.apply {
            // The item is looked up at the holder's adapterPosition when the click happens, not
            // when the view was bound. Only HTopicBlockViewModel items are forwarded, and
            // "position" carries the run value from getSpanSize rather than the adapter position.
            setOnClickListener {
                (adapter.getItem(viewHolder.adapterPosition) as BaseAdapterViewModel).let {
                    if (it is HTopicBlockViewModel) {
                        adapter.onItemChildClick(
                            viewHolder.adapterPosition,
                            viewHolder.itemView,
                            core.support.bundleOf(
                                getType() to it,
                                "position" to getSpanSize()
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onBindItemView(convertView: View, viewModel: HTopicBlockViewModel) {
        convertView.findViewById<ImageView>(R.id.ivCover).apply {
            // The gray placeholder shows while the image loads; the image is then center-cropped
            // with 4dp corners rounded on all sides.
            load(viewModel.image) {
                grayPlaceHolder()
                roundedCorner(
                    XDensityUtil.dp2px(4f),
                    RoundedCorners.CornerType.ALL,
                    ImageView.ScaleType.CENTER_CROP
                )
            }
        }

        convertView.findViewById<TextView>(R.id.tvTitle).apply { text = viewModel.title }
        convertView.findViewById<TextView>(R.id.tvSubTitle).apply { text = viewModel.subTitle }
        convertView.findViewById<TextView>(R.id.ivUserName).apply { text = viewModel.userName }
        // readCount is turned into text with a string template so it can be set on the TextView.
        convertView.findViewById<TextView>(R.id.tvReadCount).apply { text = "${viewModel.readCount}" }
        convertView.findViewById<UserAvatarView>(R.id.ivAvatar).apply {
            setAvatar(
                viewModel.userLogo,
                viewModel.verifiedType,
                UserAvatarView.MaskSize.small
            )
        }
    }
}
