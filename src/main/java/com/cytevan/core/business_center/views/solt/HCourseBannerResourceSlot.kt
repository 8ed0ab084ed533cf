/*
 * Renders a single course banner card and reports taps to the outer list adapter. initWithAdapter
 * only stores the outer adapter and view holder. onBindItemView loads the cover with a gray
 * placeholder and 8dp center-cropped rounded corners, sets the title, and installs a click
 * listener that reads the stored fields. Both fields are lateinit, so a click before
 * initWithAdapter has run throws.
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
import com.cytevan.core.business_center.model.pojo.slot.HCourseBannerViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import core.support.bundleOf

class HCourseBannerResourceSlot(
    private val context: Context,
    private val viewGroup: ViewGroup?
) : ResourceSlotProtocol<HCourseBannerViewModel>() {

    /**
     * Set once in initWithAdapter and used only by the click listener.
     */
    private lateinit var containerAdapter: AbstractMultiAdapter<*>
    private lateinit var containerViewHolder: RecyclerView.ViewHolder

    override fun getItemView(): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.resource_slot_h_course_banner, viewGroup, false)
    }

    override fun getType(): String {
        return ResourceSlotType.HCourseBanner.slotType
    }

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        containerAdapter = adapter
        containerViewHolder = viewHolder
    }


    override fun onBindItemView(convertView: View, viewModel: HCourseBannerViewModel) {
        convertView.findViewById<ImageView>(R.id.ivCover).load(viewModel.cover) {
            grayPlaceHolder()
            roundedCorner(
                XDensityUtil.dp2px(8f),
                RoundedCorners.CornerType.ALL,
                ImageView.ScaleType.CENTER_CROP
            )
        }
        convertView.findViewById<TextView>(R.id.tvTitle).text = viewModel.title
        // Rebinding replaces the listener, so it always sends the currently bound viewModel. The
        // adapter position is read when the tap happens. Unlike the community block, the bundle
        // holds only the slot type and model, with no position.
        convertView.setOnClickListener {
            containerAdapter.onItemChildClick(
                containerViewHolder.adapterPosition, containerViewHolder.itemView, bundleOf(getType() to viewModel)
            )
        }
    }
}
