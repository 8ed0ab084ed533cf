/*
 * Binds a cart row holding optional gift, promotion, limit and flash-sale sections under a shared
 * background. Gift and promotion clicks are forwarded to the adapter with the row position and the
 * clicked view. A flash-sale countdown is kept in two view tags: the clock object and its end
 * time. onBindView stops and clears them before each bind and sets them again only when a
 * countdown is running. The attach listener restarts the clock from those tags when the row
 * returns to the window, and the detach listener stops it, so off-screen rows do not keep ticking.
 */
package com.cytevan.mall.view.adapter.viewholder.cart

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cytevan.core.business_center.utils.CustomDigitalClockUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R
import com.cytevan.mall.event.UpdateCartContentEvent
import com.cytevan.mall.view.adapter.MallCartAdapter
import com.cytevan.mall.view.bean.cart.CartGoodsExtraBean
import com.ypy.eventbus.EventBus

class CartGoodsExtraViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<CartGoodsExtraBean>(itemView, adapter, false) {

    init {
        itemView.findViewById<ConstraintLayout>(R.id.clPromotion).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adapter.onItemChildClick(adapterPosition, v)
            }
        })
        itemView.findViewById<ConstraintLayout>(R.id.clGift).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                adapter.onItemChildClick(adapterPosition, v)
            }
        })
        itemView.findViewById<ConstraintLayout>(R.id.clFlashSale).addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Both tags must be present. After a bind that started no countdown they are null,
                // so reattaching starts nothing.
                if (itemView.getTag(R.string.tag_digital_key) == null || itemView.getTag(R.string.tag_digital_time) == null) {
                    return
                }
                val customDigitalClockUtil = itemView.getTag(R.string.tag_digital_key) as CustomDigitalClockUtil?
                if (customDigitalClockUtil != null) {
                    // The end time is set again from the tag before restarting, so the clock
                    // resumes against the same deadline it had at bind time.
                    customDigitalClockUtil.setEndTime(itemView.getTag(R.string.tag_digital_time) as Long)
                }
                customDigitalClockUtil?.onStart()

            }

            override fun onViewDetachedFromWindow(v: View) {
                // With no clock tag there is nothing running to stop.
                if (itemView.getTag(R.string.tag_digital_key) == null) {
                    return
                }
                val customDigitalClockUtil = itemView.getTag(R.string.tag_digital_key) as CustomDigitalClockUtil?
                customDigitalClockUtil?.onStop()
            }

        })
    }


    override fun onBindView(item: CartGoodsExtraBean, position: Int) {
        // Each section sets its visibility in both branches, so a recycled holder never keeps a
        // section shown for an earlier item.
        if (item.showGift) {
            itemView.findViewById<ConstraintLayout>(R.id.clGift).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvGiftTitle).text = item.giftText
        } else {
            itemView.findViewById<ConstraintLayout>(R.id.clGift).visibility = View.GONE
        }
        if (item.showSelectedPromotion) {
            itemView.findViewById<ConstraintLayout>(R.id.clPromotion).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvPromotionTitle).text = item.promotionText
        } else {
            itemView.findViewById<ConstraintLayout>(R.id.clPromotion).visibility = View.GONE
        }

        if (item.showLimit) {
            itemView.findViewById<ConstraintLayout>(R.id.clLimit).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvLimitTitle).text = item.limitText
        } else {
            itemView.findViewById<ConstraintLayout>(R.id.clLimit).visibility = View.GONE
        }

        (itemView.getTag(R.string.tag_digital_key) as CustomDigitalClockUtil?)?.onStop()
        // The old clock has just been stopped, and both tags are cleared so the attach listener
        // cannot restart a countdown that belonged to a previous item.
        itemView.setTag(R.string.tag_digital_key, null)
        itemView.setTag(R.string.tag_digital_time, null)
        if (item.showFlashSaleCountDown) {
            itemView.findViewById<ConstraintLayout>(R.id.clFlashSale).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvFlashSaleTitle).text = item.flashSaleText
            // The end time is compared with the current time in seconds. For example, an end time
            // 600 s ahead gives 600 > 0 and starts a countdown. A past end time leaves the section
            // visible but hides the time text.
            if (item.flashSaleEndTime - System.currentTimeMillis() / 1_000 > 0) {
                itemView.findViewById<TextView>(R.id.tvFlashSaleEndTime).visibility = View.VISIBLE
                val customDigitalUtil = CustomDigitalClockUtil()
                // The clock and end time are stored on the row so the attach and detach listeners
                // can reach them later.
                itemView.setTag(R.string.tag_digital_key, customDigitalUtil)
                itemView.setTag(R.string.tag_digital_time, item.flashSaleEndTime)
                customDigitalUtil.setEndTime(item.flashSaleEndTime.toLong())
                customDigitalUtil.setOnCustomClockListener(object : CustomDigitalClockUtil.OnCustomClockListener {
                    override fun getTime(remainingTime: CustomDigitalClockUtil.TimeInfo) {
                        val stringBuffer = StringBuilder()
                        remainingTime.run {
                            // The day part, followed by 天, is added only when day is non-zero.
                            // Hours, minutes and seconds are always written through zeroFill,
                            // joined by colons.
                            if (day != 0L) {
                                stringBuffer.append(CustomDigitalClockUtil.zeroFill(day))
                                stringBuffer.append("天 ")
                            }
                            stringBuffer.append("${CustomDigitalClockUtil.zeroFill(hour)}:${CustomDigitalClockUtil.zeroFill(minute)}:${CustomDigitalClockUtil.zeroFill(second)}")
                            itemView.findViewById<TextView>(R.id.tvFlashSaleEndTime).text = stringBuffer.toString()
                        }
                    }

                    override fun timeEnd() {
                        // When the countdown ends, an UpdateCartContentEvent is posted on the
                        // default EventBus so its subscribers can refresh the cart contents.
                        val updateCartContentEvent = UpdateCartContentEvent()
                        EventBus.getDefault().post(updateCartContentEvent)
                    }
                })
                customDigitalUtil.onStart()

            } else {
                itemView.findViewById<TextView>(R.id.tvFlashSaleEndTime).visibility = View.GONE
            }
        } else {
            itemView.findViewById<ConstraintLayout>(R.id.clFlashSale).visibility = View.GONE
        }

        // The background is chosen by MallCartAdapter.getBg from the item's corner option on every
        // bind.
        itemView.findViewById<LinearLayout>(R.id.llCartExtra).setBackgroundResource(MallCartAdapter.getBg(item.bgCornerOption))
    }
}
