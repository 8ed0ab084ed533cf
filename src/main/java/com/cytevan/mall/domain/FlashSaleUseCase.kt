/*
 * Turns the repository's flash-sale data into display beans. buildFlashSaleGroups maps each group
 * pojo into a FlashSaleGroupBean and runs each of the group's sale items, paired with that group,
 * through mapFlashSaleItem. mapFlashSaleItem reads goods, preview and price fields through
 * null-safe chains, falling back to empty strings, zero or empty lists. It works out a
 * struck-through price and picks one FlashSaleBean subclass from the item's status. Both calls
 * share the repository that each instance takes from the SaleRuleDataSource factory.
 */
package com.cytevan.mall.domain

import com.cytevan.core.business_center.data.pojo.mall.FlashSaleGroupPojo
import com.cytevan.core.business_center.data.pojo.mall.FlashSalePojo
import com.cytevan.core.business_center.data.repository.mall.SaleRuleDataSource
import com.cytevan.mall.domain.model.EndedFlashSaleBean
import com.cytevan.mall.domain.model.FlashSaleBean
import com.cytevan.mall.domain.model.FlashSaleGroupBean
import com.cytevan.mall.domain.model.OngoingFlashSaleBean
import com.cytevan.mall.domain.model.SoldOutFlashSaleBean
import com.cytevan.mall.domain.model.UpcomingFlashSaleBean
import java.math.BigDecimal
import rx.Observable

class FlashSaleUseCase {
    val repository: SaleRuleDataSource = SaleRuleDataSource.Factory.get()

    /**
     * 特卖分组列表获取-规范化整理
     */
    fun buildFlashSaleGroups(): Observable<List<FlashSaleGroupBean>?> {
        // A null list from the repository is passed on as null, while an empty list gives an empty
        // group list. The name and statusString fields go through toString(), so a null value
        // there becomes the text "null" rather than an empty string.
        return repository.flashSaleActivities().map {
            if (it == null) {
                return@map null
            }
            val groupBeans = ArrayList<FlashSaleGroupBean>()
            for (groupPojo in it) {
                groupBeans.add(FlashSaleGroupBean(
                    groupPojo.id ?: "",
                    groupPojo.name.toString(),
                    groupPojo.startTime,
                    groupPojo.endTime,
                    groupPojo.statusString.toString(),
                    groupPojo.isDefault,
                    groupPojo.flashSales?.map { mapFlashSaleItem(it, groupPojo) } ?: emptyList()
                ))
            }
            groupBeans
        }
    }

    /**
     * 特卖分组活动商品-规范化整理
     */
    fun mapFlashSaleItem(flashSaleItem: FlashSalePojo,
                         groupItem: FlashSaleGroupPojo? = null,
                         forceStartState: Boolean = false
    ): FlashSaleBean {
        val goodsPojo = flashSaleItem.goods
        val previewPojo = goodsPojo?.preview
        val promotionInfo = goodsPojo?.promotion_info
        val mallPromotion = promotionInfo?.recommendPromotion
        val priceInfo = mallPromotion?.priceInfo
        // With no price info, showPrice is BigDecimal.ZERO rather than null, so every bean has a
        // non-null display price.
        val showPrice = priceInfo?.salePrice ?: BigDecimal.ZERO
        val mallPrice = priceInfo?.mallPrice
        val salePrice = priceInfo?.salePrice
        // The struck-through price is set only when the sale price is strictly below the mall
        // price. For example, mall 99 and sale 79 give 99. Mall 99 and sale 99 give null, and so
        // does a missing price.
        val throughPrice = if (mallPrice != null && salePrice != null && salePrice < mallPrice) {
            mallPrice
        } else {
            null
        }
        // Null promotions and promotions with a null or empty stepwiseLabel are dropped, so the ?:
        // "" fallback is never reached. A missing promotion list gives an empty list.
        val promotions = goodsPojo?.promotion_info?.promotionList
            ?.filterNotNull()?.filter { !it.stepwiseLabel.isNullOrEmpty() }
            ?.map { it.stepwiseLabel ?: "" } ?: emptyList()

        // 特卖状态进行更新：状态为3且库存为0（status == 3 && stock == 0）时，状态更新为2。
        var status = if (forceStartState) 1 else flashSaleItem.status
         // The stock must be exactly 0L. When the preview or its stock is null, a status 3 stays 3
         // and the item ends up as EndedFlashSaleBean.
         if (status == 3 && previewPojo?.stock == 0L) {
            status = 2
        }

        return when(status) {
            0 -> {
                // remindCount is 0 when the promotion has no flash-sale info. startTime is 0 when
                // the method is called without a group, since groupItem defaults to null.
                UpcomingFlashSaleBean(flashSaleItem,
                    goodsPojo?.goods_id ?: "",
                    goodsPojo?.app_route ?: "",
                    flashSaleItem.id?.toInt() ?: 0,
                    previewPojo?.name ?: "",
                    previewPojo?.cover ?: "",
                    promotions,
                    showPrice,
                    throughPrice,
                    mallPromotion?.flashSaleInfo?.remindedCount ?: 0,
                    flashSaleItem.isReminded,
                    groupItem?.startTime ?: 0L)
            }
            1 -> {
                // countHasSold and percentHasSold receive qualifiedCount and soldPercent
                // unchanged.
                OngoingFlashSaleBean(flashSaleItem,
                    goodsPojo?.goods_id ?: "",
                    goodsPojo?.app_route ?: "",
                    flashSaleItem.id?.toInt() ?: 0,
                    previewPojo?.name ?: "",
                    previewPojo?.cover ?: "",
                    promotions,
                    showPrice,
                    throughPrice,
                    flashSaleItem.qualifiedCount,
                    flashSaleItem.soldPercent)
            }
            else -> {
                // This tests the local status, so a raw status of 2, or a 3 rewritten to 2,
                // gives sold out; everything else ends here as ended.
                if (status == 2) {
                    // SoldOutFlashSaleBean and EndedFlashSaleBean below get identical arguments,
                    // so the only difference between them is the bean type.
                    SoldOutFlashSaleBean(flashSaleItem,
                        goodsPojo?.goods_id ?: "",
                        goodsPojo?.app_route ?: "",
                        flashSaleItem.id?.toInt() ?: 0,
                        previewPojo?.name ?: "",
                        previewPojo?.cover ?: "",
                        promotions,
                        showPrice,
                        throughPrice,
                        flashSaleItem.qualifiedCount,
                        flashSaleItem.qualifiedEndTime)
                } else {
                    EndedFlashSaleBean(flashSaleItem,
                        goodsPojo?.goods_id ?: "",
                        goodsPojo?.app_route ?: "",
                        flashSaleItem.id?.toInt() ?: 0,
                        previewPojo?.name ?: "",
                        previewPojo?.cover ?: "",
                        promotions,
                        showPrice,
                        throughPrice,
                        flashSaleItem.qualifiedCount,
                        flashSaleItem.qualifiedEndTime)
                }

            }
        }
    }
}
