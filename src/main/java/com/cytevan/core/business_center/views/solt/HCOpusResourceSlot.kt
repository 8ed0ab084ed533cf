/*
 * Binds an opus card showing a rounded cover, the author avatar and name, and a collect-heart
 * icon. Click handling is split between two methods. initWithAdapter attaches the whole-item and
 * collect-icon listeners once per holder, and those report to the adapter by position.
 * onBindItemView attaches the avatar listener on every bind, because it captures the bound model's
 * user id. An avatar tap opens the user-details route and then reports ACTION_CLICK_USER_AVATAR
 * with that id. The collect tap only notifies the adapter and does not change the icon here; the
 * icon follows isCollect on the next bind.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HCOpusViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.support.image.RoundedCornerOption
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter

import core.support.bundleOf

import kotlinx.android.synthetic.main.resource_slot_h_c_opus.view.*

class HCOpusResourceSlot(private val context: Context, private val viewGroup: ViewGroup?) : ResourceSlotProtocol<HCOpusViewModel>() {

    companion object {
        /**
         * Bundle key for the avatar child click, so the adapter can tell it apart from a collect
         * click and read the user id stored under it.
         */
        const val ACTION_CLICK_USER_AVATAR = "ACTION_CLICK_USER_AVATAR"
    }

    private lateinit var containerViewHolder: RecyclerView.ViewHolder
    private lateinit var containerAdapter: AbstractMultiAdapter<*>

    override fun getItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.resource_slot_h_c_opus, viewGroup, false)
    }

    override fun getType(): String = ResourceSlotType.HCOpus.slotType

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        containerAdapter = adapter
        containerViewHolder = viewHolder
        // These listeners hold the holder rather than a model and read adapterPosition when
        // tapped, so they stay valid after the holder is rebound to other positions.
        viewHolder.itemView.setOnClickListener(HCOpusItemClickListener(adapter, viewHolder))

        viewHolder.itemView.apply {
            imgCollect
                    .setOnClickListener(HCOpusCollectClickListener(adapter, viewHolder))
        }
    }

    override fun onBindItemView(convertView: View, viewModel: HCOpusViewModel) {
        convertView.apply {
            // The 8 dp radius is converted to pixels and applied to all four corners, with a
            // centre-crop scale.
            imgCover.load(viewModel.cover, RoundedCornerOption(XDensityUtil.dp2px(8f), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP))
            imgAvatar.setAvatar(viewModel.avatarUrl, viewModel.hangingUrl, viewModel.verifiedType, UserAvatarView.MaskSize.small)
            // Replaced on every bind, so a recycled avatar view always routes to the user of the
            // model it currently shows.
            imgAvatar.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Builds the user-details route by appending the model's userId as the uid
                    // parameter.
                    RouteProxy.goActivity(containerAdapter.activityHost, "lorroro://user_details?uid=${viewModel.userId}")
                    containerAdapter
                            .onItemChildClick(containerViewHolder.adapterPosition, convertView.imgAvatar, bundleOf(ACTION_CLICK_USER_AVATAR to viewModel.userId))
                }
            })
            tvAuthorName.text = viewModel.nickname

            // Both branches set a drawable, so a recycled icon never keeps the collect state of an
            // earlier model.
            if (viewModel.isCollect)
                imgCollect.setImageResource(R.drawable.icon_collect_heart_checked)
            else
                imgCollect.setImageResource(R.drawable.icon_collect_heart)
        }
    }

    // Passes no bundle, so the adapter has only the position and the collect view to identify what
    // was tapped.
    class HCOpusCollectClickListener(private val adapter: AbstractMultiAdapter<*>, private val holder: RecyclerView.ViewHolder) : View.OnClickListener {
        override fun onClick(view: View) {
            adapter.onItemChildClick(holder.adapterPosition, holder.itemView.imgCollect)
        }
    }

    // Reports a tap on the whole card as an item click rather than a child click.
    class HCOpusItemClickListener(private val adapter: AbstractMultiAdapter<*>, private val holder: RecyclerView.ViewHolder) : View.OnClickListener {
        override fun onClick(view: View) {
            adapter.onItemClick(holder.adapterPosition, holder.itemView)
        }
    }
}
