/*
 * Binds a HomeFollowCourseBean into a feed row showing the avatar, name, time, an optional title,
 * a rounded cover image and an optional subscribe button. The holder does not handle subscribe
 * taps or exposure itself. It forwards them to the owning adapter through onItemChildClick, with a
 * bundle key marking which event it is. Avatar taps open a route built from the user id. The
 * subscribe listener is set once in init and looks up the bean by adapter position when clicked,
 * so it follows whatever item is currently bound.
 */
package com.cytevan.community.view.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.community.R
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.business_center.widgets.UserNameView
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseAdapterViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import core.support.bundleOf

class HomeFollowCourseViewHolder (itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<HomeFollowCourseBean>(itemView, adapter, true) {

    companion object {
        /**
         * This is the view type key. HomeFollowCourseBean passes it to TypeViewModel, so both must
         * refer to this same constant.
         */
        const val HOME_FOLLOW_COURSE = 600
    }

    /**
     * The lookup is nullable. A layout without tvSubscribe gets no listener, and onBindView skips
     * setting its visibility.
     */
    private val tvSubscribe: TextView? = itemView.findViewById(R.id.tvSubscribe)

    init {
        tvSubscribe?.setOnClickListener { view ->
            val bean = adapter.getItem(adapterPosition) as? HomeFollowCourseBean
            adapter.onItemChildClick(adapterPosition, view, bundleOf(Pair("KEY_SUBSCRIBE", bean)))
        }
    }

    override fun onBindView(item: HomeFollowCourseBean, position: Int) {
        itemView.findViewById<UserAvatarView>(R.id.avatar).setAvatar(
            item.avatarUrl, item.avatarHangingUrl, item.verifiedType, UserAvatarView.MaskSize.normal
        )
        // Each bind sets a new listener that replaces the old one, so the userId it captures
        // belongs to the current item.
        itemView.findViewById<UserAvatarView>(R.id.avatar).setOnClickListener {
            RouteProxy.goActivity(
                adapter.activityHost,
                "lorroro://user_details?uid=" + item.userId
            )
        }
        itemView.findViewById<UserNameView>(R.id.username).text = item.name
        itemView.findViewById<TextView>(R.id.tvTime).text = item.postTime

        // A title that is blank or only whitespace hides the text view entirely.
        if (item.title.isNotBlank()) {
            itemView.findViewById<TextView>(R.id.tvContent).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvContent).text = item.title
        } else {
            itemView.findViewById<TextView>(R.id.tvContent).visibility = View.GONE
        }

        val ivContent = itemView.findViewById<ImageView>(R.id.ivContent)
        ivContent.load(item.cover) {
            this.grayPlaceHolder()
            // The dp2px call converts 3dp to pixels for the current density. The result rounds all
            // four corners, and the image is center-cropped.
            this.roundedCorner(
                XDensityUtil.dp2px(3f),
                RoundedCorners.CornerType.ALL,
                ImageView.ScaleType.CENTER_CROP
            )
        }

        tvSubscribe?.visibility = if (item.showSubscribeButton) View.VISIBLE else View.GONE
        // Promoted items report their exposure to the adapter on bind
        if (item.isPromotion) {
            // This runs on every bind, so a promoted row is reported again each time it is
            // rebound. Receivers get an exposure bundle here, not a click.
            adapter.onItemChildClick(position, itemView, bundleOf(Pair("KEY_ITEM_EXPOSURE", true)))
        }
    }
}
