/*
 * Binds one order-rating row: a name plus three RatingBars, each with a text label. onBindView
 * copies the bean's values into the bars and labels. The listeners set once in init do the
 * reverse: they write the user's change into the same bean, fetched from the adapter by the
 * holder's position, then refresh the label. They then call adapter.onItemClick, so the adapter's
 * click path hears of every rating change. The bean is the only state shared between bind and
 * edit, so it must be the object the adapter still holds at that position.
 */
package com.cytevan.mall.view.adapter

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R

class OrderRatingViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<OrderRatingBean>(itemView, adapter, false) {
    init {
        // A rating of zero is reset to the minimum of one star.
        itemView.findViewById<RatingBar>(R.id.rbShippingService).onRatingBarChangeListener = object : RatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
                // The position is read at event time, not captured, because the listener is set
                // once while the holder is reused for different rows.
                val item = adapter.getItem(adapterPosition)
                // Items of other types are ignored, so a stray event on a recycled holder cannot
                // write into the wrong kind of bean.
                if (item is OrderRatingBean) {
                    // Example: clearing the bar reports 0f, so the bean stores 1f and the bar is
                    // set back to one star, keeping bar, bean and label in agreement.
                    if (rating == 0f) {
                        item.shippingService = 1f
                        itemView.findViewById<RatingBar>(R.id.rbShippingService).rating = item.shippingService
                    } else {
                        item.shippingService = rating
                    }
                    // Half-star values such as 2.5f give an empty label, because getRatingText
                    // only matches whole numbers.
                    itemView.findViewById<TextView>(R.id.tvShippingService).text = getRatingText(item.shippingService)
                    // Passes the whole row view, so the adapter's click handler can tell rating
                    // edits apart from other clicks only by position and item.
                    adapter.onItemClick(adapterPosition, itemView)
                }
            }
        }
        // Same zero-to-one rule and label refresh as the shipping bar, applied to customerService.
        itemView.findViewById<RatingBar>(R.id.rbCustomerService).onRatingBarChangeListener = object : RatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
                val item = adapter.getItem(adapterPosition)
                if (item is OrderRatingBean) {
                    if (rating == 0f) {
                        item.customerService = 1f
                        itemView.findViewById<RatingBar>(R.id.rbCustomerService).rating = item.customerService
                    } else {
                        item.customerService = rating
                    }
                    itemView.findViewById<TextView>(R.id.tvCustomerService).text = getRatingText(item.customerService)
                    adapter.onItemClick(adapterPosition, itemView)
                }
            }
        }
        // Same rule again for platformExperience, with its own bar and label ids.
        itemView.findViewById<RatingBar>(R.id.rbPlatform).onRatingBarChangeListener = object : RatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
                val item = adapter.getItem(adapterPosition)
                if (item is OrderRatingBean) {
                    if (rating == 0f) {
                        item.platformExperience = 1f
                        itemView.findViewById<RatingBar>(R.id.rbPlatform).rating = item.platformExperience
                    } else {
                        item.platformExperience = rating
                    }
                    itemView.findViewById<TextView>(R.id.tvPlatform).text = getRatingText(item.platformExperience)
                    adapter.onItemClick(adapterPosition, itemView)
                }
            }
        }
    }

    /**
     * Labels are derived from the same bean values as the bars, so both show one rating after
     * binding.
     */
    override fun onBindView(item: OrderRatingBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tvName).text = item.name
        itemView.findViewById<RatingBar>(R.id.rbShippingService).rating = item.shippingService
        itemView.findViewById<RatingBar>(R.id.rbCustomerService).rating = item.customerService
        itemView.findViewById<RatingBar>(R.id.rbPlatform).rating = item.platformExperience

        itemView.findViewById<TextView>(R.id.tvShippingService).text = getRatingText(item.shippingService)
        itemView.findViewById<TextView>(R.id.tvCustomerService).text = getRatingText(item.customerService)
        itemView.findViewById<TextView>(R.id.tvPlatform).text = getRatingText(item.platformExperience)

    }
}
