/*
 * Renders one post block: an avatar, the user name, address, creation time, description, optional
 * text content and a three-column grid of images. initWithAdapter runs once per view holder. It
 * keeps the outer adapter and creates the child adapter that feeds the nested grid. onBindItemView
 * then fills the views from an ETieWorksBlockBean and hands its images to that child adapter. Both
 * lateinit fields are read during binding, so binding before initWithAdapter throws
 * UninitializedPropertyAccessException.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter

/**
 * @desc 图片列表
 */
class ETieWorksBlockResourceSlot(private val context: Context, private val viewGroup: ViewGroup?) : ResourceSlotProtocol<ETieWorksBlockBean>() {

    /**
     * The outer list adapter, kept so the avatar click can reach its activityHost.
     */
    private lateinit var containerAdapter: AbstractMultiAdapter<*>
    /**
     * Adapter for the nested image grid; it is created once per slot instance and refilled on
     * every bind.
     */
    private lateinit var childAdapter: AbstractMultiAdapter<TypeViewModel>

    override fun getItemView(): View = LayoutInflater.from(context)
            .inflate(R.layout.resource_slot_e_tie_works_block, viewGroup, false)

    override fun getType(): String = ResourceSlotType.ETieWorksBlock.slotType

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        containerAdapter = adapter
        childAdapter = ETieWorksBlockChildAdapter(adapter.activityHost)
        // Setting every animation duration to zero and turning off change animations stops the
        // grid from flashing when images are resubmitted while rows are recycled.
        val rvList = viewHolder.itemView.findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = GridLayoutManager(context, 3)
            itemAnimator?.apply {
                addDuration = 0
                changeDuration = 0
                moveDuration = 0
                removeDuration = 0
            }
            (itemAnimator as? SimpleItemAnimator)?.apply { supportsChangeAnimations = false }
        }

        rvList.adapter = childAdapter
        // The tapped grid item is cast safely, so an item of another type gives null instead of
        // throwing.
        childAdapter.setItemClick { _, position, _, _ ->
            val bean = childAdapter.getItem(position) as? ETieWorksChildBean
        }
    }

    override fun onBindItemView(convertView: View, bean: ETieWorksBlockBean) {
        convertView.findViewById<UserAvatarView>(R.id.ivAvatar).apply {
            setPlaceholder(R.color.image_load_default_gray)
            setAvatar(bean.avatarUrl, bean.hangingUrl, bean.verifiedType, UserAvatarView.MaskSize.small)
            setOnClickListener {
                // Opens the user-details route, putting the bean's userId in the uid query
                // parameter.
                RouteProxy.goActivity(containerAdapter.activityHost, "lorroro://user_details?uid=${bean.userId}")
            }
        }
        convertView.findViewById<TextView>(R.id.tvUserName).apply {
            text = bean.nickname
        }
        convertView.findViewById<TextView>(R.id.tvAddress).apply {
            text = bean.address
        }
        convertView.findViewById<TextView>(R.id.tvCreateTime).apply {
            text = bean.createTime
        }
        convertView.findViewById<TextView>(R.id.tvDescription).apply {
            text = bean.description
        }
        convertView.findViewById<TextView>(R.id.tvContent).apply {
            text = bean.content
            // isBlank hides whitespace-only content too, so "  " collapses the line just as ""
            // does.
            visibility = if (bean.content.isBlank()) View.GONE else View.VISIBLE
        }
        convertView.findViewById<RecyclerView>(R.id.rvList).apply {
            // This return leaves onBindItemView itself, not only the apply block. Any binding step
            // added after this block would be skipped for beans with no images.
            if (bean.images.isNullOrEmpty()) {
                visibility = View.GONE
                return
            }
            childAdapter.submitSource((bean.images))
            visibility = View.VISIBLE
        }

    }
}
