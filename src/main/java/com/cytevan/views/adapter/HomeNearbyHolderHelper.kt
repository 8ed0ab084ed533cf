/*
 * Maps the view-type ids of the nearby feed to view-holder factories for its adapter. The init
 * block registers one factory per type: a top-banner resource slot built through
 * ResourceSlotFactory, local-business units keyed by the small constants below, community content
 * units keyed by large fixed ids, and an offline shop unit. Each content factory inflates its own
 * layout against the parent without attaching it, since attachment is left to the RecyclerView.
 * Each factory hands the adapter to the holder it builds.
 */
package com.cytevan.views.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.cytevan.activity.R
import com.cytevan.community.view.viewholder.CommunityUnitGridViewHolder
import com.cytevan.community.view.viewholder.CommunityUnitImageViewHolder
import com.cytevan.community.view.viewholder.CommunityUnitTextViewHolder
import com.cytevan.community.view.viewholder.ShortVideoTopicViewHolder
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.views.solt.ResourceSlotBaseViewHolder
import com.cytevan.core.business_center.views.solt.ResourceSlotFactory
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.views.adapter.contentCell.NearbyJobViewHolder
import com.cytevan.views.adapter.contentCell.NearbyLocalSwitchViewHolder
import com.cytevan.views.adapter.contentCell.NearbyOfflineMallShopViewHolder
import com.cytevan.views.adapter.contentCell.NearbyTieSchoolViewHolder
import com.cytevan.views.adapter.contentCell.NearbyTitleViewHolder

/**
 * 同城
 */
class HomeNearbyHolderHelper(adapter: AbstractMultiAdapter<TypeViewModel>) : BaseHolderHelper<TypeViewModel>(adapter) {

    /**
     * Local view-type ids. They sit apart from the 1048577 to 1048582 content ids and from the
     * slot viewType, which are registered in init.
     */
    companion object {
        const val UNIT_TIE_SCHOOL = 2   //铁学府-小课堂
        const val UNIT_JOB = 3  //本地工作
        const val UNIT_TITLE = 4  //分组标题
        const val UNIT_LOCAL_SWITCH = 5  //同城切换位置 UI
        const val UNIT_OFFLINE_MALL_SHOP = 6  //线下美甲商家
    }

    /**
     * Every register call runs in this block. All factories therefore exist as soon as the helper
     * is constructed and returned to the adapter.
     */
    init {
        // Iterates a one-element set. The slot in it is registered under that slot's own viewType,
        // with a factory that builds the slot view each time a holder is needed.
        setOf(ResourceSlotType.HomePageTopBanner).forEach { slot ->
            register(slot.viewType) { parent: ViewGroup? ->
                val viewModel = ResourceSlotFactory.generateResourceSlot(slot, adapter.activityHost, parent, null)
                val vh = ResourceSlotBaseViewHolder(viewModel, adapter)
                // When the list uses a staggered grid, slots that are not home-recommend slots are
                // stretched across the full width. Home-recommend slots stay at their default
                // span.
                if (!ResourceSlotFactory.isHomeRecommendSlot(slot.slotType)) {
                    vh.setFullSpanIfStaggeredGridLayout()
                }
                // The labelled return hands the holder back from the factory lambda. The factories
                // that follow use the same pattern: ids 2 to 5 for local units, 1048577, 1048578,
                // 1048579 and 1048582 for article, image-text, short video and short-video
                // collection items, and 6 for the offline shop.
                return@register vh
            }
        }

        /** 本地业务协议 start **/
        //本地业务 铁学府-小课堂 item
        register(UNIT_TIE_SCHOOL) { parent ->
            return@register NearbyTieSchoolViewHolder(
                LayoutInflater.from(adapter.activityHost).inflate(
                    R.layout.item_unit_nearby_tie_school,
                    parent, false
                ),
                adapter
            )
        }
        //本地业务  item
        register(UNIT_JOB) { parent ->
            return@register NearbyJobViewHolder(
                LayoutInflater.from(adapter.activityHost).inflate(
                    R.layout.item_unit_nearby_job,
                    parent, false
                ),
                adapter
            )
        }

        //标题 item
        register(UNIT_TITLE) { parent ->
            return@register NearbyTitleViewHolder(
                LayoutInflater.from(adapter.activityHost).inflate(
                    R.layout.item_unit_nearby_title,
                    parent, false
                ),
                adapter
            )
        }
        //同城切换左右箭头 item
        register(UNIT_LOCAL_SWITCH) { parent ->
            return@register NearbyLocalSwitchViewHolder(
                LayoutInflater.from(adapter.activityHost).inflate(
                    R.layout.item_unit_nearby_local_switch,
                    parent, false
                ),
                adapter
            )
        }

        /** 本地业务协议 end **/

        //文章 item
        register(1048577) { parent ->
            return@register CommunityUnitTextViewHolder(
                LayoutInflater.from(adapter.activityHost).inflate(
                    R.layout.item_unit_text,
                    parent, false
                ),
                adapter
            )
        }
        //图文 item
        register(1048578) { parent ->
            return@register CommunityUnitImageViewHolder(
                LayoutInflater.from(adapter.activityHost).inflate(
                    R.layout.item_unit_image,
                    parent, false
                ),
                adapter
            )
        }
        //小视频 item
        register(1048579) { parent ->

            return@register CommunityUnitGridViewHolder(
                LayoutInflater.from(adapter.activityHost).inflate(
                    R.layout.item_unit_grid,
                    parent, false
                ),
                adapter
            )
        }
        //小视频合集 item
        register(1048582) { parent ->

            return@register ShortVideoTopicViewHolder(
                LayoutInflater.from(adapter.activityHost).inflate(
                    R.layout.item_short_video_topic,
                    parent, false
                ),
                adapter
            )
        }

        //线下美甲商家
        register(UNIT_OFFLINE_MALL_SHOP) { parent ->
            return@register NearbyOfflineMallShopViewHolder(
                LayoutInflater.from(adapter.activityHost).inflate(
                    R.layout.item_unit_nearby_offline_mall_shop,
                    parent, false
                ),
                adapter
            )
        }
    }
}
