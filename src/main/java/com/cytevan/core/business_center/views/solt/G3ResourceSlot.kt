/*
 * Shows a row of three goods cards, each with a title, description, image, label, price line and
 * promotion line. initWithAdapter runs first: it keeps the adapter as the event listener when it
 * implements AuxiliaryPageEventInterface, and it sizes the three images to a third of the screen
 * width minus fixed spacing. onBindItemView binds cards 0 to 2 from bean.items and passes null for
 * missing positions, so those cards are hidden but keep their space. Tapping a filled card logs a
 * tracking hit with the host page and the goods id, then routes to the item's route.
 */
package com.cytevan.core.business_center.views.solt

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.G3Bean
import com.cytevan.core.business_center.model.pojo.slot.G3ChildBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.business_center.widgets.GoodsPriceLineView
import com.cytevan.core.business_center.widgets.GoodsPromotionsLineView
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widgets.RoundedView
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class G3ResourceSlot(private val context: Context, private val viewGroup: ViewGroup?) : ResourceSlotProtocol<G3Bean>() {

    /**
     * Null when the adapter does not implement the interface; clicks then log an empty page name
     * and page param.
     */
    private var eventListener: AuxiliaryPageEventInterface? = null

    /**
     * Looks up the card's six view ids through parallel when blocks. Any index outside 0..2 falls
     * back to the first card's ids.
     */
    private fun bindChildView(view: View, c: G3ChildBean?, index: Int) {
        val firstViewId: Int = when(index) {
            FIRST_ITEM -> R.id.tvTitle1
            SECOND_ITEM -> R.id.tvTitle2
            THIRD_ITEM -> R.id.tvTitle3
            else -> R.id.tvTitle1
        }

        val secondViewId: Int = when(index) {
            FIRST_ITEM -> R.id.tvDesc1
            SECOND_ITEM -> R.id.tvDesc2
            THIRD_ITEM -> R.id.tvDesc3
            else -> R.id.tvDesc1
        }

        val thirdViewId: Int = when(index) {
            FIRST_ITEM -> R.id.ivFirst
            SECOND_ITEM -> R.id.ivSecond
            THIRD_ITEM -> R.id.ivThird
            else -> R.id.ivFirst
        }

        val fourthViewId: Int = when(index) {
            FIRST_ITEM -> R.id.vPrice1
            SECOND_ITEM -> R.id.vPrice2
            THIRD_ITEM -> R.id.vPrice3
            else -> R.id.vPrice1
        }

        val fifthViewId: Int = when(index) {
            FIRST_ITEM -> R.id.vPromotion1
            SECOND_ITEM -> R.id.vPromotion2
            THIRD_ITEM -> R.id.vPromotion3
            else -> R.id.vPromotion1
        }

        val sixthViewId: Int = when(index) {
            FIRST_ITEM -> R.id.ivLabel1
            SECOND_ITEM -> R.id.ivLabel2
            THIRD_ITEM -> R.id.ivLabel3
            else -> R.id.ivLabel1
        }

        val tvTitle = XViewUtil.findById(view, firstViewId) as TextView
        val tvDesc = XViewUtil.findById(view, secondViewId) as TextView
        val image = XViewUtil.findById(view, thirdViewId) as RoundedView
        val price = XViewUtil.findById(view, fourthViewId) as GoodsPriceLineView
        val promotions = XViewUtil.findById(view, fifthViewId) as GoodsPromotionsLineView
        val label = XViewUtil.findById(view, sixthViewId) as RoundedView
        if (null == c) {
            //占位，防止高度塌陷
            XViewUtil.setVisibility(View.INVISIBLE, tvTitle, tvDesc, image, label)
            // Price and promotions are removed from layout completely. The listeners are cleared
            // from the image and texts, so a recycled card cannot open the previous item's route.
            XViewUtil.setVisibility(View.GONE, price, promotions)
            XViewUtil.disableAndEmptyClickListener(image, tvTitle, tvDesc)
            return
        }

        tvTitle.text = c.title
        tvDesc.text = c.desc
        image.setImageURL(c.image)
        // Makes visible again any views that an earlier null bind of this recycled row hid.
        XViewUtil.setVisibility(View.VISIBLE, tvTitle, tvDesc, image, label)
        if (!c.label.isNullOrEmpty()) {
            label.setImageURL(c.label)
        } else {
            // A null or empty label leaves its space reserved (INVISIBLE) instead of collapsing
            // it.
            label.visibility = View.INVISIBLE
        }
        price.setGoods(c.goods)
        promotions.setPromotions(c.goods.promotions)
        // One listener is attached to the title, description, image, price and promotions, but not
        // to the label. It captures c, so each bind replaces it with the current item.
        XViewUtil.setClickListener( View.OnClickListener {
            val pageName = eventListener?.hostPageName ?: ""

            EventStatisticsUtil.onPageHit(UserTrackerModel
                    .Builder(pageName)
                    .pageParam(eventListener?.hostPageActionParam?:"")
                    .action("点击商品模块商品")
                    .actionParam("goodsId", c.goodsId)
                    .isOutpoint("1").build())

            // The cast requires the slot to be built with an Activity context; any other context
            // throws ClassCastException on click.
            RouteProxy.goActivity(context as Activity, c.route)
        }, tvTitle, tvDesc, image, price, promotions)
    }

    override fun getItemView(): View = LayoutInflater.from(context).inflate(R.layout.resource_slot_g3, viewGroup, false)

    override fun getType(): String = ResourceSlotType.G3.slotType
    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        super.initWithAdapter(adapter, viewHolder)
        eventListener = adapter as? AuxiliaryPageEventInterface
        // Image width is (screen width − margin − padding) / 3. For example, a 1080 px screen with
        // dp24 resolving to 72 px gives (1080 − 72 − 72) / 3 = 312 px.
        val childHorizontalMargin = XResourcesUtil.getDimensionPixelSize(R.dimen.dp24)

        val childHorizontalPadding = XResourcesUtil.getDimensionPixelSize(R.dimen.dp24)
        XViewUtil.setLayoutParamsWidth(
                (XScreenUtil.getScreenWidth() - childHorizontalMargin - childHorizontalPadding) / 3,
                XViewUtil.findById(viewHolder.itemView, R.id.ivFirst),
                XViewUtil.findById(viewHolder.itemView, R.id.ivSecond),
                XViewUtil.findById(viewHolder.itemView, R.id.ivThird))
    }

    override fun onBindItemView( convertView: View, bean: G3Bean) {
        for (i in 0 until HORIZONTAL_ITEM_SIZE) {
            // With two items, i = 2 gets null and the third card becomes a placeholder. Items past
            // the third are ignored, and an element that is not a G3ChildBean throws
            // ClassCastException.
            bindChildView(convertView, if (bean.items.size <= i) null else bean.items[i] as G3ChildBean, i)
        }
    }

    companion object {

        /**
         * Fixed card count; every bind touches exactly three cards, whatever the size of
         * bean.items.
         */
        const val HORIZONTAL_ITEM_SIZE = 3

        const val FIRST_ITEM = 0

        const val SECOND_ITEM = 1

        const val THIRD_ITEM = 2
    }
}
