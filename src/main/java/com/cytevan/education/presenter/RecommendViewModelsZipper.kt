/*
 * Combines the four loader results into the ordered row list for the recommend page. The rows come
 * in this order: a banner row, ad-sense slot rows from the first group, a header followed by one
 * detail row per school, and a closing footer. Any input may be null or empty, and its section is
 * then skipped. The footer is added every time, so a call where every input is empty returns a
 * one-row list.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.models.AdSenseGroupModel
import com.cytevan.core.business_center.models.AdvertisingModel
import com.cytevan.core.business_center.models.education.SchoolModel
import com.cytevan.core.business_center.views.solt.AdSenseVMTransformers
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XUtil
import com.cytevan.education.view.viewholder.SchoolBannerViewModel
import com.cytevan.education.view.viewholder.SchoolRecommendDetailViewModel
import com.cytevan.education.view.viewholder.SchoolRecommendFooterViewModel
import com.cytevan.education.view.viewholder.SchoolRecommendHeaderViewModel
import com.cytevan.education.view.viewholder.SchoolTagViewModel
import rx.functions.Func4
import java.util.ArrayList

object RecommendViewModelsZipper : Func4<AdvertisingModel?, List<AdSenseGroupModel>?, List<SchoolModel>?, String?, List<TypeViewModel>> {
    override fun call(advertismentModel: AdvertisingModel?, adsensesModels: List<AdSenseGroupModel>?, schools: List<SchoolModel>?, title: String?): List<TypeViewModel> {
        val result = ArrayList<TypeViewModel>()

        // A banner row is added only when the ad has at least one banner; a null model or a null
        // banner list skips it.
        if (advertismentModel?.banners.isNullOrEmpty().not())
            result.add(SchoolBannerViewModel(advertismentModel!!.banners, advertismentModel!!.ratio))

        // Only the first group's adsenses are used. Type matching ignores case, so "a3" and "A3"
        // both go to transformHA3. Types outside A1 to A5 become null and are dropped by
        // filterNotNullTo, which appends the rest to result in their original order.
        if (adsensesModels?.isNotEmpty() == true)
            adsensesModels?.getOrNull(0)
                    ?.adsenses
                    ?.map {
                        when (it.type.uppercase()) {
                            "A1" -> AdSenseVMTransformers.transformHA1(it)
                            "A2" -> AdSenseVMTransformers.transformHA2(it)
                            "A3" -> AdSenseVMTransformers.transformHA3(it)
                            "A4" -> AdSenseVMTransformers.transformHA4(it)
                            "A5" -> AdSenseVMTransformers.transformHA5(it)
                            else -> null
                        }
                    }
                    ?.filterNotNullTo(result)

        schools?.let {
            if (it.isNotEmpty()) {
                // The header shows the zipped title and is added only when at least one school
                // came back.
                result.add(SchoolRecommendHeaderViewModel(title!!))

                schools!!.map {
                    // Null tag id, url and route become empty strings, and width and height are
                    // converted to Float for the tag view model.
                    val tags = ArrayList(it.tags.map {
                        SchoolTagViewModel(
                                tagId = it.tag_id ?: ""
                                , url = it.url ?: ""
                                , width = it.width.toFloat()
                                , height = it.height.toFloat()
                                , app_route = it.app_route ?: "")
                    })

                    // The address joins the city from removeCityLastChar and the location summary
                    // with one space. viewCount appends a fixed suffix to view_count, so 120
                    // becomes "120" plus that suffix. A missing cover image falls back to an empty
                    // url.
                    SchoolRecommendDetailViewModel(
                            schoolId = it.id
                            , schoolName = it.name
                            , cover = it.cover?.m?.url ?: ""
                            , schoolTags = tags
                            , address = "${XUtil.removeCityLastChar(it.location.city)} ${it.location.summary}"
                            , viewCount = "${it.view_count}看过"
                            , isSelfOperate = it.isYanXiShe)
                }.let {
                    result.addAll(it)
                }
            }
        }

        // The footer is appended unconditionally, so the returned list is never empty.
        result.add(SchoolRecommendFooterViewModel())

        return result
    }
}
