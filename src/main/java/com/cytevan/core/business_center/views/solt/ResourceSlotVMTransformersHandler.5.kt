package com.cytevan.core.business_center.views.solt

import com.cytevan.core.business_center.model.pojo.slot.HCourseBlockCourseChildrenViewModel
import com.cytevan.core.business_center.model.pojo.slot.HCourseBlockViewModel
import com.cytevan.core.business_center.model.pojo.slot.HMAnchorBlockViewModel
import com.cytevan.core.business_center.model.pojo.slot.HOpusTagsChildrenViewModel
import com.cytevan.core.business_center.model.pojo.slot.HOpusTagsViewModel
import com.cytevan.core.business_center.models.slot.ResourceSlotModel
import com.cytevan.core.business_center.views.solt.adapter.GoodsAnchorListAdapter
import com.cytevan.core.business_center.views.solt.viewholder.GoodsListViewHolder
import com.cytevan.core.business_center.views.solt.viewholder.MallAnchorsViewHolder
import com.cytevan.core.business_center.views.solt.viewholder.ModuleTitleViewHolder
import com.cytevan.core.business_center.views.solt.viewholder.SeeMoreViewHolder

data class ResourceSlotsViewModel(
    val resourceSlotsVM: MutableList<ResourceSlotViewModel>
)

/**
 * Marker type shared by all slot view models returned from the handler.
 */
interface ResourceSlotViewModel

class ResourceSlotVMTransformersHandler {
    companion object {
        private const val RESOURCE_TYPE_BANNER = "app_banner"
        private const val RESOURCE_TYPE_NAV = "app_nav"
        private const val RESOURCE_TYPE_PRODUCT_SERIES = "product_series"
        private const val RESOURCE_TYPE_ACTIVITIES = "activities"
        private const val RESOURCE_TYPE_TEACHERS = "teachers"
        private const val RESOURCE_TYPE_ACTIVITY_NAV = "activity_nav"
        private const val RESOURCE_TYPE_ACTIVITY_BANNER = "activity_banner"
        private const val RESOURCE_TYPE_HEADER = "header"
        private const val RESOURCE_TYPE_COURSE_CERTIFICATE = "course_certificate"
        private const val RESOURCE_TYPE_COURSE_REFERRER = "course_referrer"
        private const val RESOURCE_TYPE_INTRODUCTION = "course_description"
        private const val RESOURCE_TYPE_APP_PRODUCT_SERIES = "app_product_series"
        private const val RESOURCE_TYPE_COURSE_LIVE = "course_live"
        private const val RESOURCE_TYPE_COURSE_VIDEO = "course_video"
        private const val RESOURCE_TYPE_COURSE_PDF = "course_pdf"
        private const val RESOURCE_TYPE_COURSE_PRODUCT_SERIES = "course_product_series"
        private const val RESOURCE_TYPE_COURSE_CATALOG = "course_catalog"
        private const val RESOURCE_TYPE_COURSE_GROUP = "course_group"
        private const val RESOURCE_TYPE_OPUS_TAGS = "opus_tags"
        private const val RESOURCE_TYPE_COURSE_BLOCK = "course_block"
        private const val RESOURCE_TYPE_MALL_ANCHOR = "mall_anchor"
        private const val RESOURCE_TYPE_GOODS_SERIES = "goods_series"
        private const val RESOURCE_TYPE_MALL_SERIES = "mall_series"

        private const val SERIES_LABEL_HOT = "热卖"

        private const val DELIVERY_FREE = "包邮"
        private const val GIVE_AMOUNT_METHOD = 1
        private const val GIVE_COUPON_METHOD = 2

        private const val REGISTRA_TION = "即将开始"
        private const val GOGOGO = "马上参与"
        private const val ENDING = "已结束"

        private const val PERSONAL_PRODUCT = "personal_product"

        private const val COURSE_ONLINE = "今日更新"
        private const val COURSE_ONL = "线上课"
    }

    /**
     * Only the three listed types are transformed. Any other type becomes a blank view model with
     * an empty string.
     */
    fun transformSlotToViewModel(resourceSlotModel: ResourceSlotModel): ResourceSlotViewModel {
        return when (resourceSlotModel.resourceSlotType) {
            RESOURCE_TYPE_OPUS_TAGS -> transformOpusTags(resourceSlotModel)
            RESOURCE_TYPE_COURSE_BLOCK -> transformCourseBlock(resourceSlotModel)
            RESOURCE_TYPE_MALL_ANCHOR -> transformAnchorBlock(resourceSlotModel)
            else -> HomeStyleBlankHViewModel("")
        }
    }

    /**
     * Positions passed on are 1-based, so the first tag gets 1.
     */
    private fun transformOpusTags(resourceSlotModel: ResourceSlotModel): ResourceSlotViewModel {
        return HOpusTagsViewModel(
            resourceSlotModel.id.toString(),
            resourceSlotModel.children.mapIndexed { index, it ->
                HOpusTagsChildrenViewModel.transform2OpusTagsViewModel(
                    it?.extra?.text1 ?: "",
                    it?.extra?.route ?: "",
                    index + 1
                )
            }
        )
    }

    private fun transformCourseBlock(resourceSlotModel: ResourceSlotModel): ResourceSlotViewModel {
        // The flag decides where isOnline comes from and which tag name is shown. isCategory is
        // always its negation.
        val isTodayCourseBlock = resourceSlotModel.extra?.isBoolean1 ?: false
        return HCourseBlockViewModel(
            resourceSlotModel.extra.text3 ?: "",
            resourceSlotModel.title ?: "",
            resourceSlotModel.children.mapIndexed { index, it ->
                HCourseBlockCourseChildrenViewModel.transform2CourseBlockViewModel(
                    category = resourceSlotModel.extra.text3 ?: "",
                    title = it?.extra?.text2 ?: "",
                    desc = it?.extra?.text1 ?: "",
                    imageUrl = it?.extra?.image1 ?: "",
                    route = it?.extra?.route ?: "",
                    isOnline = if (isTodayCourseBlock) {
                        // For a today block the child's own boolean is used. Otherwise text4 must
                        // equal "online_course", ignoring case.
                        it?.extra?.isBoolean1 ?: false
                    } else {
                        (it?.extra?.text4 ?: "").equals("online_course", true)
                    },
                    tag = it.extra.text4 ?: "",
                    tagName = if (isTodayCourseBlock) {
                        "今日更新"
                    } else {
                        "线上课"
                    },
                    isFirst = index == 0
                )
            },
            resourceSlotModel.extra?.route ?: "",
            resourceSlotModel.extra?.text2 ?: "",
            resourceSlotModel.extra?.text1 ?: "",
            isCategory = !isTodayCourseBlock,
            isTodayCourseBlock = isTodayCourseBlock
        )
    }

    private fun transformAnchorBlock(resourceSlotModel: ResourceSlotModel): ResourceSlotViewModel {
        // The row order is the anchor bar first, then for each child a title row, its goods rows
        // and a see-more row. Title indices follow the anchor tag order.
        val list = arrayListOf<Any>()
        val goodsList = arrayListOf<GoodsListViewHolder.GoodsListViewModel>()
        list.add(
            MallAnchorsViewHolder.AnchorsViewModel(
                resourceSlotModel.children?.mapIndexed { index, model ->
                    if (index == 0) {
                        // Only the first anchor tag gets the true flag. Every other tag uses the
                        // constructor default.
                        GoodsAnchorListAdapter.GoodsAnchorViewHolder.AnchorTagBean(model.title, true)
                    } else {
                        GoodsAnchorListAdapter.GoodsAnchorViewHolder.AnchorTagBean(model.title)
                    }
                }
                    ?: arrayListOf()
            )
        )
        // When children is null, the block holds only the anchor bar with an empty tag list.
        resourceSlotModel.children?.forEachIndexed { index, model ->
            list.add(
                ModuleTitleViewHolder.ModuleTitleViewModel(
                    model.extra?.text3 ?: "",
                    model.extra?.image1 ?: "",
                    model.extra?.route ?: "",
                    index,
                    model.title ?: ""
                )
            )
            // Goods are collected here until a group closes. After the group copies them with
            // addAll they are cleared, so the list is reused for the next pair.
            var singleGoods = arrayListOf<GoodsListViewHolder.GoodsListViewModel.GoodsViewModel>()
            val size = model.children.size
            // Goods are grouped in pairs; a trailing single item forms its own group
            model.children?.forEachIndexed { index, goodsItem ->
                val bean = if (index % 2 == 1 || index == size - 1) {
                    GoodsListViewHolder.GoodsListViewModel.GoodsViewModel(
                        goodsItem?.extra?.text5.toString(),
                        goodsItem?.extra?.image1 ?: "",
                        goodsItem?.title ?: "",
                        goodsItem?.extra?.text1 ?: "",
                        goodsItem?.extra?.text2 ?: "",
                        goodsItem?.extra?.text3 ?: "",
                        goodsItem?.extra?.text4?.replace("\\n", "\n") ?: "",
                        goodsItem?.extra?.route ?: ""
                    )
                } else {
                    GoodsListViewHolder.GoodsListViewModel.GoodsViewModel(
                        goodsItem?.extra?.text5.toString(),
                        goodsItem?.extra?.image1 ?: "",
                        goodsItem.title,
                        goodsItem?.extra?.text1 ?: "",
                        goodsItem?.extra?.text2 ?: "",
                        goodsItem?.extra?.text3 ?: "",
                        goodsItem?.extra?.text4?.replace("\\n", "\n") ?: "",
                        goodsItem?.extra?.route ?: ""
                    )
                }
                singleGoods.add(bean)
                // A group closes on every odd index or on the last item. For 5 goods this gives
                // groups [0,1], [2,3] and [4]. For an empty child list no group is made.
                if (index % 2 == 1 || index == size - 1) {
                    goodsList.add(
                        GoodsListViewHolder.GoodsListViewModel(
                            title = model.title ?: ""
                        ).apply {
                            this.goodsList.addAll(singleGoods)
                        }
                    )
                    singleGoods.clear()
                }
            }
            // goodsList holds only the groups of the current anchor. It is flushed into list and
            // cleared so the next anchor does not repeat them.
            list.addAll(goodsList.map { it })
            goodsList.clear()
            list.add(
                SeeMoreViewHolder.SeeMoreViewModel(
                    model.extra?.text1 ?: "",
                    model.extra?.text2 ?: "",
                    model.extra?.text3 ?: ""
                )
            )
        }
        return HMAnchorBlockViewModel(list)
    }

}
