/*
 * Binds a shop header for an article: the shop's name, area and address, an optional host avatar
 * and name, an image counter, and a ViewPager of images. A page-change listener registered once in
 * init does two things. While the user swipes between the first two pages, it fades the shop info
 * through changeViewAlpha. When a page is selected, it updates the counter. onBindView resets the
 * counter, selectedPage and alpha, because a recycled holder may still show the faded state of its
 * previous item.
 */
package com.cytevan.community.view.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.cytevan.community.R
import com.cytevan.core.support.adapter.MyPagerAdapter
import com.cytevan.core.business_center.model.bean.ArticleHeadBean
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.widgets.RoundedView
import com.cytevan.core.support.widgets.ViewPagerCompat

/**
 * 描述：文章头视图HolderView
 *
 */
class ArticleHeadViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<ArticleHeadBean>(itemView, adapter, onClickListenerSwitch = false) {

    /**
     * Holds the last page reported by onPageSelected. It is -1 after each bind, and while it is
     * -1, swiping leaves the alpha unchanged.
     */
    private var selectedPage = -1  //从0开始

    init {
        itemView?.let {
            itemView.findViewById<ViewPagerCompat>(R.id.vpImg).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    XLogUtil.log().i("test onPageScrolled $position $positionOffset  $positionOffsetPixels ")
                    // After page 1 is selected, dragging on toward page 2 is ignored, so the info
                    // stays hidden. When a higher page is selected, the when below does nothing.
                    if (selectedPage == 1 && position == 1) {
                        return
                    }
                    //从0开始
                    when (selectedPage) {
                        // For example, on page 0 dragged halfway toward page 1, position is 0 and
                        // offset is 0.5, so alpha is 0.5. Dragging back from page 1, the offset
                        // falls from 1 toward 0, so alpha rises toward 1.
                        0, 1 -> if (positionOffset != 0f) {
                            changeViewAlpha(1 - positionOffset)
                        } else {
                            // At rest the offset is 0, so the info is fully shown on page 0 and
                            // fully hidden on page 1.
                            changeViewAlpha(if (position == 0) 1f else 0f)
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    selectedPage = position

                    adapter.getItem(adapterPosition).let {
                        if (it is ArticleHeadBean) {
                            // The counter is 1-based: selecting position 2 of an item with
                            // imageCount 5 shows 3/5.
                            itemView.findViewById<TextView>(R.id.tvCount).text = "${position + 1}/${it.imageCount}"
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
        }
    }

    fun changeViewAlpha(alpha: Float) {
        itemView.findViewById<TextView>(R.id.tvName).alpha = alpha
        itemView.findViewById<TextView>(R.id.tvHostName).alpha = alpha
        itemView.findViewById<RoundedView>(R.id.ivAvatar).alpha = alpha
        itemView.findViewById<TextView>(R.id.tvLabel).alpha = alpha
        itemView.findViewById<TextView>(R.id.tvAreaAndAddress).alpha = alpha
    }

    override fun onBindView(item: ArticleHeadBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tvName).text = item.shop.name
        itemView.findViewById<TextView>(R.id.tvAreaAndAddress).text = "${item.shop.area}   ${item.shop.address}"
        // A missing avatar is made INVISIBLE, so its space is kept. A missing host name hides both
        // the name and the label with GONE.
        if (item.shop.shopHostAvatar.isEmpty()) {
            itemView.findViewById<RoundedView>(R.id.ivAvatar).visibility = View.INVISIBLE
        } else {
            itemView.findViewById<RoundedView>(R.id.ivAvatar).setImageURL(item.shop.shopHostAvatar)
            itemView.findViewById<RoundedView>(R.id.ivAvatar).visibility = View.VISIBLE
        }
        if (item.shop.shopHostName.isEmpty()) {
            itemView.findViewById<TextView>(R.id.tvHostName).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvLabel).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.tvHostName).text = item.shop.shopHostName
            itemView.findViewById<TextView>(R.id.tvHostName).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvLabel).visibility = View.VISIBLE
        }
        itemView.findViewById<TextView>(R.id.tvCount).text = "1/${item.imageCount}"
        selectedPage = -1
        changeViewAlpha(1f)
        itemView.findViewById<ViewPagerCompat>(R.id.vpImg).offscreenPageLimit = 3
        // A new pager adapter is built on every bind, with one CENTER_CROP ImageView per image.
        // Each view gets a listener that carries its index.
        itemView.findViewById<ViewPagerCompat>(R.id.vpImg).adapter = MyPagerAdapter(item.images.mapIndexed { index, it ->
            ImageView(adapter.activityHost).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.CENTER_CROP
                this.load(it.m?.url ?: "")
                setOnClickListener(ImageClickListener(index, this@ArticleHeadViewHolder, item))
            }
        })
    }
}
