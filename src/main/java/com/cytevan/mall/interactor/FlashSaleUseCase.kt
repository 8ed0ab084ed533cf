/*
 * Turns the flash-sale groups from the repository into beans the page can show. Each group becomes
 * a FlashSaleGroupBean, and mapFlashSaleItem turns each of its sales into a FlashSaleBean
 * subclass. The subclass is chosen from the sale's status code. That code can be forced to 1, or
 * changed from 3 to 2 when stock is zero. Missing goods, preview, promotion or price data become
 * empty strings, empty lists, zero or null, so absent nested fields do not stop the mapping.
 */
package com.cytevan.mall.interactor

import com.cytevan.core.business_center.domain.pojo.mall.FlashSaleGroupPojo
import com.cytevan.core.business_center.domain.pojo.mall.FlashSalePojo
import com.cytevan.core.business_center.domain.repository.mall.SaleRuleRepository
import com.cytevan.mall.interactor.model.EndedFlashSaleBean
import com.cytevan.mall.interactor.model.FlashSaleBean
import com.cytevan.mall.interactor.model.FlashSaleGroupBean
import com.cytevan.mall.interactor.model.OngoingFlashSaleBean
import com.cytevan.mall.interactor.model.SoldOutFlashSaleBean
import com.cytevan.mall.interactor.model.UpcomingFlashSaleBean
import rx.Observable
import java.math.BigDecimal

class FlashSaleUseCase {
    /**
     * Obtained once when the use case is created; every call of buildFlashSaleGroups reads through
     * this same instance.
     */
    val repository = SaleRuleRepository.get()

    /**
     * 这里组装成页面上能直接使用的 ViewBean
     */
    fun buildFlashSaleGroups(): Observable<List<FlashSaleGroupBean>> {
        // Runs once for each list the repository Observable emits. A null list stays null, and a
        // group without flashSales gets an empty list. The group is passed on so upcoming items
        // can take its startTime; forceStartState keeps its default of false here.
        return repository.flashSaleActivities().map { groups ->
            groups?.map { groupItem ->
                FlashSaleGroupBean(
                    groupId = groupItem.id.orEmpty(),
                    title = groupItem.name.toString(),
                    startTime = groupItem.startTime,
                    endTime = groupItem.endTime,
                    statusDesc = groupItem.statusString.toString(),
                    isDefaultShow = groupItem.isDefault,
                    flashSales = groupItem.flashSales?.map { mapFlashSaleItem(it, groupItem) } ?: listOf()
                )
            }
        }
    }

    /**
     *  生成组 flashSales 列表时使用
     */
    fun mapFlashSaleItem(flashSaleItem: FlashSalePojo, groupItem: FlashSaleGroupPojo? = null, forceStartState: Boolean = false): FlashSaleBean {
        // Goods, preview, the recommended promotion and its price info are each nullable; each
        // field below reads them with safe calls and a default.
        val goods = flashSaleItem.goods
        val goodPreview = goods?.preview
        val promotion = goods?.promotion_info?.recommendPromotion
        val goodsPrice = promotion?.priceInfo
        val goodsId = goods?.goods_id ?: ""
        // A missing sale id gives 0; a present one goes through toInt, so id 25 gives promotionId
        // 25.
        val promotionId = flashSaleItem.id?.toInt() ?: 0
        val goodsName = goodPreview?.name ?: ""
        val goodsImg = goodPreview?.cover ?: ""
        // Keeps only promotions whose stepwiseLabel is non-empty, so the trailing ?: "" is never
        // used; labels [null, "", "A"] give ["A"].
        val goodsPromotions = goods?.promotion_info?.promotionList?.filterNotNull()?.filter { it.stepwiseLabel.isNullOrEmpty().not() }?.map { it.stepwiseLabel ?: "" } ?: listOf()
        // Without price info the shown price is zero rather than null.
        val showPrice = goodsPrice?.salePrice ?: BigDecimal.ZERO
        // Set only when both prices exist and the sale price is strictly lower: sale 80 and mall
        // 100 give 100, while sale 100 and mall 100 give null.
        val throughPrice = goodsPrice?.let {
            val mallPrice = goodsPrice.mallPrice
            val salePrice = goodsPrice.salePrice
            if (salePrice != null && mallPrice != null && salePrice < mallPrice) mallPrice else null
        }

        // With forceStartState the server status is ignored, and the item always becomes an
        // OngoingFlashSaleBean, whatever its stock.
        val type = if (forceStartState) 1 else flashSaleItem.status //status:  0 未开始, 1 已开始, 2 已抢完, 3 未抢完
        // Only stock of exactly 0 turns 3 into 2; a missing preview leaves stock null and keeps 3.
        // Status 3 with stock 5 also stays 3.
        val status = if (type == 3 && goodPreview?.stock == 0L) 2 else type
        // Codes 0 and 1 have their own branches; 2, 3 and any unknown code fall to else.
        return when (status) {
            0 -> {
                // Only upcoming items use the group: startTime is 0 without one, and remindCount
                // is 0 when the promotion has no flash-sale info.
                UpcomingFlashSaleBean(
                    salePojo = flashSaleItem,
                    goodsId = goodsId,
                    promotionId = promotionId,
                    goodsName = goodsName,
                    goodsImg = goodsImg,
                    goodsPromotions = goodsPromotions,
                    showPrice = showPrice,
                    throughPrice = throughPrice,
                    remindCount = promotion?.flashSaleInfo?.remindedCount ?: 0,
                    isReminded = flashSaleItem.isReminded,
                    startTime = groupItem?.startTime ?: 0
                )
            }
            1 -> {
                // The sold count and percent are copied unchanged from the sale.
                OngoingFlashSaleBean(
                    salePojo = flashSaleItem,
                    goodsId = goodsId,
                    promotionId = promotionId,
                    goodsName = goodsName,
                    goodsImg = goodsImg,
                    goodsPromotions = goodsPromotions,
                    showPrice = showPrice,
                    throughPrice = throughPrice,
                    countHasSold = flashSaleItem.qualifiedCount,
                    percentHasSold = flashSaleItem.soldPercent
                )
            }
            else -> {
                // Both the sold-out and the ended beans take the same count and end time from the
                // sale.
                val countHasSold = flashSaleItem.qualifiedCount
                val endTime = flashSaleItem.qualifiedEndTime
                // This checks the derived status. A server status of 2, or status 3 with zero stock,
                // gives SoldOutFlashSaleBean. Any other value gives
                // EndedFlashSaleBean.
                if (status == 2) {
                    SoldOutFlashSaleBean(
                        salePojo = flashSaleItem,
                        goodsId = goodsId,
                        promotionId = promotionId,
                        goodsName = goodsName,
                        goodsImg = goodsImg,
                        goodsPromotions = goodsPromotions,
                        showPrice = showPrice,
                        throughPrice = throughPrice,
                        soldOutCount = countHasSold,
                        soldOutTime = endTime
                    )
                } else {
                    // Reached for status 3 with stock that is not 0 or is missing, and for any
                    // code outside 0 to 3.
                    EndedFlashSaleBean(
                        salePojo = flashSaleItem,
                        goodsId = goodsId,
                        promotionId = promotionId,
                        goodsName = goodsName,
                        goodsImg = goodsImg,
                        goodsPromotions = goodsPromotions,
                        showPrice = showPrice,
                        throughPrice = throughPrice,
                        soldOutCount = countHasSold,
                        soldOutTime = endTime
                    )
                }
            }
        }

    }
}
