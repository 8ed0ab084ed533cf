package com.cytevan.core.business_center.views.solt

import com.google.gson.JsonObject
import com.cytevan.core.business_center.model.pojo.slot.HCommunityBlockChildViewModel
import com.cytevan.core.business_center.model.pojo.slot.HCommunityBlockViewModel
import com.cytevan.core.business_center.model.pojo.slot.HDividerViewModel
import com.cytevan.core.business_center.model.pojo.slot.HHeaderViewModel
import com.cytevan.core.business_center.model.pojo.slot.HMallBlockGoodsViewModel
import com.cytevan.core.business_center.model.pojo.slot.HMallBlockViewModel
import com.cytevan.core.business_center.model.pojo.slot.HOpusBlockChildViewModel
import com.cytevan.core.business_center.model.pojo.slot.HOpusBlockViewModel
import com.cytevan.core.business_center.model.pojo.slot.HOpusTitleViewModel
import com.cytevan.core.business_center.model.pojo.slot.HTMallBlockTagViewModel
import com.cytevan.core.business_center.model.pojo.slot.HTagsChildViewModel
import com.cytevan.core.business_center.model.pojo.slot.HTagsViewModel
import com.cytevan.core.business_center.model.pojo.slot.HTopicBlockViewModel
import com.cytevan.core.business_center.models.slot.ResourceSlotModel

class ResourceSlotVMTransformersHandler(){

    /**
     * Builds the mall block from two views of the same children. The top row has one tag per
     * child, and the bottom map holds each child's goods.
     */
    private fun toMallBlockViewModel(model: ResourceSlotModel): ResourceSlotViewModel {
        //初始化上排数据
        val topViewModels:MutableList<HTMallBlockTagViewModel> =  model.children?.withIndex()?.map {
            // Only the first top item gets hasDivider = true.
            HTMallBlockTagViewModel(
                id = "",
                imageUrl = it.value.extra?.text1 ?: "",
                title = it.value.extra?.image1 ?: "",
                link = it.value.extra?.route ?: "",
                subTitle = it.value.extra?.text3 ?: "",
                price = it.value.extra?.text2 ?: "",
                hasDivider = (it.index == 0),
                oldPrice = it.value.extra?.text4 ?: "",
                specialTag = it.value.extra?.text5 ?: ""
            )
        }.orEmpty().toMutableList()
        //初始化下面的数据

        val bottomViewModels: Map<String, MutableList<HMallBlockGoodsViewModel>> = model.children.filterNotNull().associate { model1 ->
            (model1.extra?.text1 ?: "") to (model1.children?.map {
            HMallBlockGoodsViewModel(
                imageUrl = it.extra?.text3 ?: "",
                title = it.extra?.image1 ?: "",
                price = it.extra?.text2 ?: "",
                oldPrice = it.extra?.text1 ?: "",
                link = it.extra?.route ?: ""
            )
        }.orEmpty().toMutableList())
        }

        return HMallBlockViewModel(list1=topViewModels,list2 = bottomViewModels,
            title = model.title ?: "")
    }

    /**
     * The show flags are true only when the image or route is non-empty. report defaults to an
     * empty JsonObject, so it is never null here.
     */
    private fun toHeaderViewModel(model: ResourceSlotModel): ResourceSlotViewModel {
        return HHeaderViewModel(
            id = model.id.toString(),
            header = model.title ?: "",
            imageUrl = model.extra?.image1 ?: "",
            link = model.extra?.route ?: "",
            showImage = model.extra?.image1.isNullOrEmpty().not(),
            showLink = model.extra?.route.isNullOrEmpty().not(),
            linkText = model.extra?.text1 ?: "",
            report = model.extra?.report ?: JsonObject()
        )
    }

    private fun toOpusTitleViewModel(model: ResourceSlotModel):ResourceSlotViewModel{
        return HOpusTitleViewModel(
            id = model.id.toString(),
            title = model.title ?: ""
        )
    }

    private fun toCommunityBlockViewModel(model: ResourceSlotModel):ResourceSlotViewModel{
        // Null children give an empty, mutable list rather than null.
        val list: MutableList<HCommunityBlockChildViewModel> =  model.children?.map {
            HCommunityBlockChildViewModel(
                id = it.id.toString(),
                title = it.title ?: "",
                imageUrl = it.extra?.image1 ?: "",
                tag = it.extra?.text1 ?: "",
                link = it.extra?.route ?: ""
            )
        }.orEmpty().toMutableList()
        return HCommunityBlockViewModel(
            id = model.id.toString(),
            title = model.title ?: "",
            list = list
        )
    }

    /**
     * The id is built by string interpolation, so a missing extra or text3 gives the text "null"
     * rather than "". postsCount falls back to 0 when text2 is missing or not an integer, e.g.
     * "12" gives 12 and "12a" gives 0.
     */
    private fun toTopicBlockViewModel(model: ResourceSlotModel):ResourceSlotViewModel{
        return HTopicBlockViewModel(
            id = "${model.extra?.text3}",
            title = model.title ?: "",
            imageUrl = model.extra?.image1 ?: "",
            name = model.extra?.text1 ?: "",
            ownerName = model.extra?.user?.nickname ?: "",
            ownerAvatar = model.extra?.user?.avatar?.m?.url ?: "",
            verifiedType = model.extra?.user?.verified_type ?: "",
            postsCount = model.extra?.text2?.toIntOrNull()?:0,
            link = model.extra?.route ?: ""
        )
    }

    /**
     * showMedal is false unless extra.isBoolean1 is set.
     */
    private fun toOpusBlockViewModel(model: ResourceSlotModel):ResourceSlotViewModel{
        val list: MutableList<HOpusBlockChildViewModel> =  model.children?.map {
                HOpusBlockChildViewModel(
                    id = it.id.toString(),
                    title = it.extra?.image1 ?: "",
                    tag1 = it.extra?.text1 ?: "",
                    tag2 = it.extra?.text2 ?: "",
                    link = it.extra?.route ?: "",
                    showMedal = it.extra?.isBoolean1 ?: false,
                    coverPhoto = it.extra?.image2 ?: ""

                )
        }.orEmpty().toMutableList()

        return HOpusBlockViewModel(
            id = model.id.toString(),
            title = model.title ?: "",
            list = list
        )
    }

    /**
     * The tags block takes its title and link from its own extra, not from model.title.
     */
    private fun toTagsViewModel(model: ResourceSlotModel):ResourceSlotViewModel{
        val list: MutableList<HTagsChildViewModel> =  model.children?.map {
            HTagsChildViewModel(
                id = it.id.toString(),
                tag = it.extra?.text1 ?: "",
                titleBgUrl = it.extra?.route ?: "",
                icon = it.extra?.image1 ?: "",
                showHot = it.extra?.isBoolean1 ?: false

            )
        }.orEmpty().toMutableList()

        return HTagsViewModel(
            id = model.id.toString(),
            list = list,
            title = model.extra?.text1 ?: "",
            link = model.extra?.route ?: ""
        )
    }

    /**
     * Numeric fields are parsed from text. Missing or unparsable values become 0f, e.g. text1
     * "1.5" gives width 1.5f and "abc" gives 0f.
     */
    private fun toDividerViewModel(model: ResourceSlotModel):ResourceSlotViewModel{
        return HDividerViewModel(
            id = model.id.toString(),
            width = model.extra?.text1?.toFloatOrNull()?:0f,
            color = model.extra?.color ?: "",
            margin = model.extra?.text2?.toFloatOrNull()?:0f,
            corner = model.extra?.text3?.toFloatOrNull()?:0f,
            stroke = model.extra?.text5 ?: ""
        )
    }

}
