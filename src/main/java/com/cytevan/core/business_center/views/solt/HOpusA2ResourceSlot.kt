/*
 * Renders a resource slot of up to two opus cards side by side, each with a cover image, author
 * avatar, nickname and collect heart. initWithAdapter must run first: it stores the host adapter
 * and view holder and gathers each kind of card view into a two-element list indexed by card.
 * onBindItemView then fills those lists from the view model's opus list and attaches click
 * listeners. Card and heart taps go back to the host adapter through onItemChildClick with a
 * bundle keyed by the companion constants, while avatar taps open a user route through RouteProxy.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HOpusA2ChildViewModel
import com.cytevan.core.business_center.model.pojo.slot.HOpusA2ViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import core.support.bundleOf

class HOpusA2ResourceSlot(private val context: Context, private val viewGroup: ViewGroup?) : ResourceSlotProtocol<HOpusA2ViewModel>() {

    /**
     * Each list holds one view per card in card order, so index 0 is the first card and index 1
     * the second; onBindItemView relies on this index matching the opus index.
     */
    private lateinit var clContainers: List<ConstraintLayout>
    private lateinit var ivCovers: List<ImageView>
    private lateinit var ivUserLogos : List<UserAvatarView>
    private lateinit var tvUserNames : List<TextView>
    private lateinit var ivCollectionIcons : List<ImageView>

    /**
     * Kept for the click listeners, which read these fields only when tapped, so the position they
     * send is the holder's adapterPosition at click time rather than at bind time.
     */
    private lateinit var containerAdapter : AbstractMultiAdapter<*>
    private lateinit var containerViewHolder : RecyclerView.ViewHolder

    override fun getType(): String =
        ResourceSlotType.HOpusA2.slotType

    /**
     * Inflated with attachToRoot false so the caller adds the view itself; viewGroup is used only
     * for layout params and may be null.
     */
    override fun getItemView(): View =
        LayoutInflater.from(context).inflate(R.layout.resource_slot_h_opus_a2, viewGroup, false)

    /**
     * Must run before onBindItemView, because the lateinit view lists are only assigned here.
     */
    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {

        this.containerAdapter = adapter
        this.containerViewHolder = viewHolder

        clContainers = arrayListOf(
                viewHolder.itemView.findViewById(R.id.clOpus1),
                viewHolder.itemView.findViewById(R.id.clOpus2)
        )

        ivCovers = arrayListOf(
            viewHolder.itemView.findViewById(R.id.ivOpusCover1),
            viewHolder.itemView.findViewById(R.id.ivOpusCover2)
        )

        ivUserLogos = arrayListOf(
            viewHolder.itemView.findViewById(R.id.ivAvatar1),
            viewHolder.itemView.findViewById(R.id.ivAvatar2)
        )

        tvUserNames = arrayListOf(
            viewHolder.itemView.findViewById(R.id.tvUserName1),
            viewHolder.itemView.findViewById(R.id.tvUserName2)
        )
        ivCollectionIcons = arrayListOf(
            viewHolder.itemView.findViewById(R.id.ivCollect1),
            viewHolder.itemView.findViewById(R.id.ivCollect2)
        )
    }

    override fun onBindItemView(convertView: View, viewModel: HOpusA2ViewModel) {

        // Caps the data at the two cards the layout has. Extra opus entries are dropped, and any
        // card without an opus is hidden.
        clContainers.forEachIndexed { index, cl -> if (index >= viewModel.opus.take(2).size) cl.visibility = View.INVISIBLE }
        // With three opus entries the third is ignored; with one entry only card 0 is filled, and
        // card 1 stays INVISIBLE from the loop above, keeping its space in the layout.
        viewModel.opus.take(2).forEachIndexed { index, opus ->

            clContainers.getOrNull(index)?.visibility = View.VISIBLE

            ivCovers.getOrNull(index)?.let { ivCover ->
                ivCover.load(opus.cover) {
                    grayPlaceHolder()
                    // Rounds only the top corners, by 7dp converted to pixels, and center-crops
                    // the cover.
                    roundedCorner(XDensityUtil.dp2px(7f), RoundedCorners.CornerType.TOP, ImageView.ScaleType.CENTER_CROP)
                }
            }

            ivUserLogos.getOrNull(index)?.let { ivUserLogo ->
                ivUserLogo.setPlaceholder(R.color.image_load_default_gray)
                ivUserLogo.setAvatar(opus.avatarUrl, opus.hangingUrl, opus.verifiedType, UserAvatarView.MaskSize.small)
                // A new listener is made on each bind so it captures this opus, replacing the one
                // left by any earlier bind of a recycled view.
                ivUserLogo.setOnClickListener(UserClickListener(opus, this))
            }

            ivCollectionIcons.getOrNull(index)?.let { ivCollectionIcon ->
                ivCollectionIcon.setImageResource(if (opus.isCollect) R.drawable.icon_collect_heart_checked else R.drawable.icon_collect_heart)
                // Widens the tap area of the small heart by 8dp on each side; this runs on every
                // bind.
                XViewUtil.expandViewTouchDelegate(ivCollectionIcon,XDensityUtil.dp2px(8f))
            }
            tvUserNames.getOrNull(index)?.let { tvUserName ->
                tvUserName.text = opus.nickname
            }

            ivCollectionIcons.getOrNull(index)?.setOnClickListener(CollectClickListener(opus, this))
            // The whole card container takes the opus tap, while the heart and avatar have their
            // own listeners.
            clContainers.getOrNull(index)?.setOnClickListener(OpusClickListener(opus, this))
        }
    }

    private class UserClickListener(private val model: HOpusA2ChildViewModel, private val slot: HOpusA2ResourceSlot) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The user id is put into the route string and opened from the host adapter's
            // activityHost.
            slot.containerAdapter.run { RouteProxy.goActivity(activityHost, "lorroro://user_details?uid=${model.userId}")}
        }
    }

    private class OpusClickListener(private val model: HOpusA2ChildViewModel, private val slot: HOpusA2ResourceSlot) : View.OnClickListener {
        override fun onClick(view: View) {
            // Sends the slot's adapter position, the tapped view and a bundle carrying
            // ACTION_CLICK_OPUS and the opus model.
            slot.containerAdapter.run { onItemChildClick(slot.containerViewHolder.adapterPosition, view, bundleOf(ACTION to ACTION_CLICK_OPUS, EXTRA_OPUS to model)) }
        }
    }

    private class CollectClickListener(private val model: HOpusA2ChildViewModel, private val slot : HOpusA2ResourceSlot) : View.OnClickListener{
        override fun onClick(view: View) {
            // Reads isCollect when tapped: a collected opus sends ACTION_DELETE_COLLECT, otherwise
            // ACTION_POST_COLLECT; this listener does not flip the flag or the icon itself.
            if (model.isCollect) {
                slot.containerAdapter.run { onItemChildClick(slot.containerViewHolder.adapterPosition, view, bundleOf(ACTION to ACTION_DELETE_COLLECT, EXTRA_OPUS to model)) }
            } else {
                slot.containerAdapter.run { onItemChildClick(slot.containerViewHolder.adapterPosition, view, bundleOf(ACTION to ACTION_POST_COLLECT, EXTRA_OPUS to model)) }
            }
        }
    }

    /**
     * Keys and action values that the host adapter's onItemChildClick receives in the bundle: the
     * action under ACTION and the opus under EXTRA_OPUS.
     */
    companion object {
        const val ACTION = "H_OPUS_A2_ACTION"
        const val EXTRA_OPUS = "EXTRA_OPUS"
        const val ACTION_DELETE_COLLECT = "ACTION_DELETE_COLLECT"
        const val ACTION_POST_COLLECT = "ACTION_POST_COLLECT"
        const val ACTION_CLICK_OPUS = "ACTION_CLICK_OPUS"
    }
}
