/*
 * Renders an ETieVideoBean as a RecyclerView card: it inflates the layout, loads the cover with a
 * gray placeholder and rounded corners, and opens the bean's route on tap. initWithAdapter must
 * run before any click, since the listener reads containerAdapter, a lateinit field set there.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter

class ETieVideoResourceSlot(private val context: Context, private val viewGroup: ViewGroup?) : ResourceSlotProtocol<ETieVideoBean>() {

    /**
     * Pixel radius, converted once from 14dp when the slot is built.
     */
    private val cornerRadius = XDensityUtil.dp2px(14f)

    override fun getItemView(): View {
        // attachToRoot is false because the RecyclerView attaches item views itself; viewGroup
        // only supplies layout params.
        return LayoutInflater.from(context).inflate(R.layout.resource_slot_e_tie_video, viewGroup, false)
    }

    override fun getType(): String {
        return ResourceSlotType.ETieVideo.slotType
    }

    private lateinit var containerAdapter: AbstractMultiAdapter<*>
    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        super.initWithAdapter(adapter, viewHolder)
        containerAdapter = adapter
        // The listener is set once per holder, and the position is read at click time so it
        // follows whichever bean is currently bound.
        viewHolder.itemView.setOnClickListener {
            (adapter.getItem(viewHolder.adapterPosition) as? ETieVideoBean)?.run {
                RouteProxy.goActivity(containerAdapter.activityHost, route)
            }
        }
    }

    override fun onBindItemView(convertView: View, bean: ETieVideoBean) {
        convertView.findViewById<ImageView>(R.id.ivCover).load(bean.cover) {
            grayPlaceHolder()
            // CENTER_CROP fills the view, and the radius applies to all four corners.
            roundedCorner(cornerRadius, RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP)
        }
    }
}
