/*
 * Renders a slot made of a background image, a title image, a "more" button that routes, and a
 * paging banner that shows the opus items three per page. `initWithAdapter` has to run before
 * `onBindItemView`. It creates the lateinit `childAdapter` and computes `bannerWidth` and
 * `itemWidth`, and binding uses all three. On each bind the row height is set from the ratio, the
 * opus list is split into pages, and the pages are pushed into `childAdapter`.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HOpusBlockChildViewModel
import com.cytevan.core.business_center.model.pojo.slot.HOpusBlockViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseAdapterViewModel
import com.youth.banner.Banner
import kotlin.math.min

class HOpusBlockResourceSlot(
    private val context: Context,
    private val viewGroup: ViewGroup?,
    var externalRecyclerViewPool: RecyclerView.RecycledViewPool? = null
) : ResourceSlotProtocol<HOpusBlockViewModel>() {

    /**
     * Assigned only in initWithAdapter, so reading it before that call throws.
     */
    private lateinit var childAdapter: HOpusBannerAdapter
    /**
     * Screen width minus 20dp, used as the base for the row height. It stays 0 until
     * initWithAdapter runs.
     */
    private var bannerWidth: Int = 0
    private var itemWidth:Int=0

    override fun getItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.resource_slot_h_opus_block, viewGroup, false)
    }

    override fun getType(): String {
        return ResourceSlotType.HOpusBlock.slotType
    }

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder) {
        // Three cells share the screen width minus 46dp of spacing, e.g. a 1080px screen at
        // density 3 gives (1080 - 138) / 3 = 314 px.
        itemWidth=(XScreenUtil.getScreenWidth()-XDensityUtil.dp2px(46f))/3
        childAdapter = HOpusBannerAdapter(adapter, viewHolder,itemWidth)
        // The listener keeps the adapter and holder rather than a model, so it finds the current
        // item when the click happens.
        viewHolder.itemView.findViewById<ImageView>(R.id.iv_more).setOnClickListener(RouteClickListener(adapter, viewHolder))
        (viewHolder.itemView.findViewById<View>(R.id.bv_banner) as Banner<ArrayList<HOpusBlockChildViewModel>, HOpusBannerAdapter>).apply {
            viewPager2.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
            // Starts on position 1, the same page that onBindItemView jumps back to on every bind.
            setStartPosition(1)
            setCurrentItem(1)
            setScrollTime(1000)
            setAdapter(childAdapter)
        }

        bannerWidth = XScreenUtil.getScreenWidth() - XDensityUtil.dp2px(20f)
    }

    override fun onBindItemView(convertView: View, viewModel: HOpusBlockViewModel) {
        convertView.findViewById<ImageView>(R.id.ivBackground).load(viewModel.background)
        convertView.findViewById<ImageView>(R.id.iv_title).load(viewModel.titleUrl)
        convertView.layoutParams.apply {
            // A ratio of 0 falls back to 1.85, e.g. bannerWidth 1020 gives a 551 px row.
            if(viewModel.ratio==0f){
                height = (bannerWidth / 1.85f).toInt()
            }else{
                height = (bannerWidth / viewModel.ratio).toInt()
            }
        }
        // Split the opus list into pages of three items each
        val list = ArrayList<ArrayList<HOpusBlockChildViewModel>>()
        val size = viewModel.opus.size
        // The inclusive range can reach i == size, which is why the bounds check follows. For size
        // 7, i is 0, 3 and 6, giving pages [0,3), [3,6) and [6,7). For size 6 the i = 6 step is
        // skipped. An empty list yields no pages.
        for(i in 0..size step 3){
            if(i<size){
                // Copying into a new ArrayList detaches the page from opus, because subList only
                // returns a view of it.
                val  list1=ArrayList<HOpusBlockChildViewModel>()
                list1.addAll(viewModel.opus.subList(i,min(i+3,size)))
                list.add(list1)
            }
        }
        (convertView.findViewById<View>(R.id.bv_banner) as Banner<ArrayList<HOpusBlockChildViewModel>, HOpusBannerAdapter>).apply {
            // Replaces all pages in the shared child adapter, then jumps back to page 1 without
            // animation.
            childAdapter.setDatas(list)
            viewPager2.setCurrentItem(1,false)
        }
    }

    class RouteClickListener(private val adapter: AbstractMultiAdapter<*>,
                             private val holder: RecyclerView.ViewHolder) : View.OnClickListener {

        /**
         * Reads adapterPosition at click time. If the item is not a BaseAdapterViewModel, or not
         * an HOpusBlockViewModel, nothing happens.
         */
        override fun onClick(v: View) {
            (adapter.getItem(holder.adapterPosition) as? BaseAdapterViewModel)?.let {
                if (it is HOpusBlockViewModel) {
                    RouteProxy.getInstance().routeTo(adapter.activityHost, it.route)
                }
            }
        }
    }
}
