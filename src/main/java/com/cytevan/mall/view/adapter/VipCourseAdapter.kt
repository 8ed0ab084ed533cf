/*
 * A RecyclerView adapter for VIP courses that builds header, course and footer rows.
 * createHolderHelper registers one view-holder factory per type constant, and each factory
 * inflates its own layout with the parent (not attached) and hands the adapter to the holder. Only
 * CourseViewHolder fills in data: cover image, title and diamond price, with clicks forwarded to
 * the adapter's onItemClick. Header and footer holders bind nothing, so what they show comes only
 * from their layouts.
 */
package com.cytevan.mall.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.image.RoundedCornerOption
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.XImageLoader
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R
import com.cytevan.mall.view.bean.VipCourseBean

class VipCourseAdapter(activity: Activity) :
    AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF) {
    /**
     * Keys passed to register below; each one selects a layout and a holder class.
     */
    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_COURSE = 1
        const val TYPE_FOOTER = 2
    }

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        // Registration runs in the helper's init block, so all three types are known as soon as
        // the helper is created.
        return object : BaseHolderHelper<TypeViewModel>(this) {
            init {
                register(TYPE_HEADER) { parent: ViewGroup? ->
                    HeaderViewHolder(
                        LayoutInflater.from(parent?.context)
                            .inflate(R.layout.item_vip_course_header, parent, false), adapter
                    )
                }
                register(TYPE_COURSE) { parent: ViewGroup? ->
                    CourseViewHolder(
                        LayoutInflater.from(parent?.context)
                            .inflate(R.layout.item_vip_course, parent, false), adapter
                    )
                }
                register(TYPE_FOOTER) { parent: ViewGroup? ->
                    FooterViewHolder(
                        LayoutInflater.from(parent?.context)
                            .inflate(R.layout.item_vip_course_footer, parent, false), adapter
                    )
                }
            }
        }
    }

    class CourseViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) :
        BaseViewHolder<VipCourseBean>(itemView, adapter, false) {

        override fun onBindView(item: VipCourseBean, position: Int) {
            // Loads the cover with rounded corners on all sides, centre-cropped into the image
            // view.
            XImageLoader.get().load(
                itemView.findViewById<ImageView>(R.id.ivFrontCover),
                item.frontCover,
                RoundedCornerOption(XDensityUtil.dp2px(8f), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP)
            )
            itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
            // Both branches set the visibility of the price views because holders are recycled.
            // Without this, a free course bound to a row that last showed a paid course would keep
            // showing the old price.
            if (item.isFree) {
                itemView.findViewById<TextView>(R.id.tvDiamondCoins).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.ivDiamond).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.tvDiamondCoins).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.ivDiamond).visibility = View.VISIBLE
                // Price text is set only for paid courses. A free row keeps its old text, but that
                // text is hidden.
                itemView.findViewById<TextView>(R.id.tvDiamondCoins).text =
                    item.diamondCoins.toString()
            }
            // The listener reads adapterPosition when the click happens rather than using the
            // bound position, so it follows any moves made since binding. It can be -1
            // (NO_POSITION) if the row has been removed.
            itemView.setOnClickListener {
                adapter.onItemClick(adapterPosition, it)
            }
        }
    }

    class HeaderViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) :
        BaseViewHolder<TypeViewModel>(itemView, adapter, false) {

        /**
         * Left empty because the header row shows only its static layout.
         */
        override fun onBindView(item: TypeViewModel, position: Int) {
        }
    }

    class FooterViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) :
        BaseViewHolder<TypeViewModel>(itemView, adapter, false) {

        /**
         * Left empty for the same reason as the header.
         */
        override fun onBindView(item: TypeViewModel, position: Int) {
        }
    }
}
