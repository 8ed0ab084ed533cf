/*
 * Shows an ad-slot card: an image whose height follows the screen width and the item's ratio, a
 * blurred copy of the same image as the container background, and a title with a clickable suffix.
 * A tap on the card or on the title's suffix first runs onClickItemAction and then routes to the
 * item's route through RouteProxy. Subclasses hook their tracking into that call, using
 * hostPageName.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.view_holder

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cytevan.activity.R
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.business_center.widgets.SuffixTextView
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.image.glide.MJBRequestListener
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.showBackground
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.widget.show
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.IAdSlotBean
import core.support.unsafeLazy

open class AdSlotViewHolder<T : IAdSlotBean>(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<T>(itemView, adapter, true) {

    /**
     * Each view is looked up once, on first access, and then reused for every later bind of this
     * holder.
     */
    private val clContainer: ConstraintLayout by lazy {itemView.findViewById<ConstraintLayout>(R.id.clContainer)}
    private val ivAd: ImageView by unsafeLazy { itemView.findViewById<ImageView>(R.id.ivAd) }
    private val vTitle: SuffixTextView by unsafeLazy { itemView.findViewById<SuffixTextView>(R.id.vTitle) }

    init {
        // an empty route is passed on as null
        itemView.setOnClickListener {
            onClickItemAction()
            RouteProxy.goActivity(adapter.activityHost, itemBindingData?.route.takeIf { it?.isNotEmpty() == true })
        }
        // The suffix gets the same action as the card, so a tap on the suffix still runs the hook
        // and navigates.
        vTitle.suffixClickListener = object : SuffixTextView.OnSuffixClickListener {
            override fun onSuffixClick() {
                onClickItemAction()
                RouteProxy.goActivity(adapter.activityHost, itemBindingData?.route.takeIf { it?.isNotEmpty() == true })
            }
        }
    }

    /**
     * Empty by default. It runs before navigation, while itemBindingData still holds the tapped
     * item.
     */
    protected open fun onClickItemAction() {}

    /**
     * This is an empty string when the adapter does not implement AuxiliaryPageEventInterface.
     */
    protected val hostPageName: String
        get() = ((adapter as? AuxiliaryPageEventInterface)?.hostPageName) ?: ""

    override fun onBindView(item: T, position: Int) {
        // The background is set twice with these cache-only options: once now, and again when the
        // foreground image is ready.
        val options = Options.getBlurByRadiusAndSample(20, 8).diskCacheAll().onlyFromCache()
        clContainer.showBackground(item.image, options)

        ivAd.show(item.image, Options.getCenterInside().diskCacheAll(), object : MJBRequestListener<Drawable> {
            override fun onResourceReady(resource: Drawable?) {
                clContainer.showBackground(item.image, options)
            }

            // Returning true ends failure handling here, so the background stays as the first call
            // left it.
            override fun onLoadFailed(e: Exception?): Boolean {
                return true
            }
        })
        // For example, a 1080 px screen width and a ratio of 1.5 give an image height of 720 px.
        ivAd.layoutParams.height = (XScreenUtil.getScreenWidth() / item.ratio).toInt()

        vTitle.originalText = item.title

    }
}
