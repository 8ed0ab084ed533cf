/*
 * Registers three view-holder factories with a multi-type adapter, each keyed by a type constant
 * from the companion object. Every factory inflates its layout with one LayoutInflater taken from
 * the adapter's host and wraps the view in its holder. The recommend factory builds a fixed list
 * of eight icon and route pairs and hands it to RecommendViewHolder. That holder shows the pairs
 * in a four-column grid, and a tap on an icon logs a statistics event and then opens the icon's
 * route through RouteProxy.
 */
package com.cytevan.views.adapter

import android.content.Context
import android.support.annotation.DrawableRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.cytevan.activity.R
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.ImageUtils
import com.cytevan.core.business_center.views.viewholder.BindingNoChangeViewHolder
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.adapter.BaseRecyclerAdapter
import com.cytevan.core.support.adapter.ViewHolder
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import com.cytevan.views.viewholder.UnitPurchaseBannerViewHolder
import com.cytevan.views.viewholder.UnitPurchaseViewHolder

class PurchaseHolderHelper (adapter: AbstractMultiAdapter<TypeViewModel>) : BaseHolderHelper<TypeViewModel>(adapter){

    /**
     * Pairs a drawable shown as a grid icon with the route string that is opened when that icon is
     * tapped.
     */
    data class ItemBean(@DrawableRes var drawableId: Int, var appRoute: String)

    init {
        /**
         * activityHost is cast to Context, so construction throws ClassCastException if the host
         * is not a Context; all three factories share this one inflater.
         */
        val inflater = LayoutInflater.from(adapter.activityHost as Context)
        /**
         * Inflating with parent and attachToRoot false applies the parent's layout params but
         * leaves attaching the view to the RecyclerView.
         */
        register(UNIT_PURCHASE, { parent ->
            val view = inflater.inflate(R.layout.item_unit_purchase,parent,false)
            UnitPurchaseViewHolder(view,adapter)
        })

        register(UNIT_BANNER, { parent ->
            val view = inflater.inflate(UnitPurchaseBannerViewHolder.layoutId,parent,false)
            UnitPurchaseBannerViewHolder(view,adapter)
        })

        /**
         * A new list is built each time this factory creates a holder, and the list order sets the
         * icon order in the grid, row by row.
         */
        register(UNIT_RECOMMEND, { parent->
            val data = listOf<ItemBean>(
                    ItemBean(R.drawable.purchase_brand_icon1, "lorroro://openurl_in_app?url=http%3a%2f%2fm.store.example%2fh5page%2f1759.html"),
                    ItemBean(R.drawable.purchase_brand_icon2, "lorroro://openurl_in_app?url=http%3a%2f%2fm.store.example%2fh5page%2f1422.html"),
                    ItemBean(R.drawable.purchase_brand_icon3, "lorroro://openurl_in_app?url=http%3a%2f%2fm.store.example%2fh5page%2f921.html"),
                    ItemBean(R.drawable.purchase_brand_icon4, "lorroro://openurl_in_app?url=http%3a%2f%2fm.store.example%2fh5page%2f922.html"),
                    ItemBean(R.drawable.purchase_brand_icon5, "lorroro://openurl_in_app?url=https%3a%2f%2fm.store.example%2fh5page%2f2178.html"),
                    ItemBean(R.drawable.purchase_brand_icon6, "lorroro://goods_list?title=sina&attrs.basic_brand=53"),
                    ItemBean(R.drawable.purchase_brand_icon7, "lorroro://goods_list?title=Sunshie&attrs.basic_brand=74"),
                    ItemBean(R.drawable.purchase_brand_icon8, "lorroro://goods_list?title=%E4%B8%BD%E7%9D%AB%E7%BE%8E&attrs.basic_brand=159")
            )
            RecommendViewHolder(data, parent, inflater.inflate(R.layout.item_unit_purchase_recommend, parent,false), adapter)
        })
    }

    companion object {
        private const val UNIT_TYPE_BASE = 0x10000
        /**
         * Action label sent with every brand-icon tap event.
         */
        private const val HOT_BRAND_ACTION = "点击热卖品牌推荐"
        /**
         * The keys are the base plus 1, 2 and 4 (0x10001, 0x10002, 0x10004), so each register call
         * in init gets its own distinct key.
         */
        const val UNIT_PURCHASE = UNIT_TYPE_BASE + 1
        const val UNIT_BANNER = UNIT_TYPE_BASE + 2
        const val UNIT_RECOMMEND = UNIT_TYPE_BASE + 4
    }


    /**
     * Builds its nested grid once, in init, from the list passed in; nothing here rebinds that
     * grid to new data later.
     */
    class RecommendViewHolder
    (private val data: List<ItemBean>,private val group: ViewGroup?, view: View, adapter: AbstractMultiAdapter<TypeViewModel>) : BindingNoChangeViewHolder(view, adapter) {

        init {
            val rvData = itemView.findViewById(R.id.rvData) as RecyclerView
            // Four columns, which matches the division by 4 in imageWidth.
            rvData!!.layoutManager = GridLayoutManager(adapter.activityHost as Context,4)
            rvData.adapter = object : BaseRecyclerAdapter<ItemBean>(adapter.activityHost as Context, data, R.layout.item_purchase_brand){
                // four icons per row
                val imageWidth = (XScreenUtil.getScreenWidth() - XDensityUtil.dp2px(24f) - XDensityUtil.dp2px(15f)) / 4

                // Runs for each bound cell. It forces the icon into a square imageWidth by
                // imageWidth, decodes the drawable into a bitmap, and replaces the click listener
                // so that it captures the current item.
                override fun convert(view: View?, item: ItemBean, position: Int) {
                    val ivIcon = ViewHolder.get<View>(view, R.id.ivIcon) as ImageView
                    val params = ivIcon.layoutParams
                    params.width = imageWidth
                    params.height = imageWidth
                    ivIcon.layoutParams = params
                    ivIcon.setImageBitmap(ImageUtils.getResourceToBitmap(item.drawableId))

                    ivIcon.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(view: View?) {
                            // The event is logged before navigation, so a tap is recorded even if
                            // the route fails to open.
                            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("发现-tab2").action(HOT_BRAND_ACTION).isOutpoint("1").build())
                            RouteProxy.goActivity(adapter.activityHost,item.appRoute)
                        }
                    })

                }

            }
        }

    }


}
