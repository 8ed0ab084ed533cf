/*
 * Turns gift tiers into one flat list of row models for a gift dialog, with each tier shown as a
 * title row followed by its item rows, and tracks which items are selected. coverToViewModel must
 * run first, because it fills viewModels and then builds groupIndexMap from the final row
 * positions. Every other method reads or changes those same two collections. Selection is kept to
 * one tier by handleConflictItemSelect, and only items that are both selected and selectable count
 * as chosen.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.models.ImageModel
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.mall.model.pojo.CartGiftItemPojo
import com.cytevan.mall.model.pojo.GiftLevelPojo
import com.cytevan.mall.view.adapter.viewholder.gift.GiftItemViewModel
import com.cytevan.mall.view.adapter.viewholder.gift.GiftTitleViewModel
import java.util.Random

class GiftDialogPresenter : GiftDialogProtocol.Presenter {

    // key explain
    // key: gift groupIndex
    // value: set(giftItem index in viewModels)

    private val groupIndexMap = HashMap<Int, MutableSet<Int>>()

    /**
     * Flattened rows in display order, each tier's title followed by its items; groupIndexMap
     * stores positions into this list, so it is only valid right after indexGroups.
     */
    private val viewModels = ArrayList<TypeViewModel>()

    // 预设值
    override fun getSelectedLevel(): Int {
        // Returns the 1-based tier of the first chosen item, or 0 if none is chosen; e.g. a chosen
        // item with groupIndex 1 gives 2.
        return viewModels.filterIsInstance<GiftItemViewModel>().filter {
            it.isSelected && it.isCanSelect
        }.getOrNull(0)
                ?.groupIndex?.plus(1)
                ?: 0
    }

    private fun indexGroups() {
        // Example: two tiers of three items give rows 0=title, 1–3, 4=title, 5–7, so the map
        // becomes {0:{1,2,3}, 1:{5,6,7}}; title rows are skipped by the safe cast.
        viewModels.forEachIndexed { index, viewModel ->
            (viewModel as? GiftItemViewModel)?.apply {
                val cacheValue = groupIndexMap[groupIndex]
                // The first index for a tier creates its set, and later indices are added to that
                // set; because it is a set, the same position is never stored twice.
                if (cacheValue.isNullOrEmpty())
                    groupIndexMap.put(groupIndex, mutableSetOf(index))
                else
                    groupIndexMap[groupIndex]?.add(index)
            }
        }
    }

    override fun coverToViewModel(pojos: List<GiftLevelPojo>): List<TypeViewModel> {

        // Both collections are reset so positions from an earlier call cannot mix with the new
        // rows.
        viewModels.clear()
        groupIndexMap.clear()
        // groupIndex is the tier's position in pojos, so a tier with null giftItems still uses up
        // an index and adds only its title row.
        viewModels.addAll(pojos.mapIndexed { groupIndex, pojo ->

            val groupTitle = GiftTitleViewModel(pojo.title ?: "")
            // An item starts selected only when it is also selectable; its quantity label is
            // "X<n>" for a positive quantity and empty otherwise.
            val giftItems = pojo.giftItems?.map { t ->
                GiftItemViewModel(
                        t.id,
                        t.goodsName ?: "",
                        t.appRoute ?: "",
                        t.goodsSpecName ?: "",
                        "￥" + XDecimalUtil.priceString(t.originalPrice?.toDouble() ?: 0.0),
                        "￥" + 0,
                        if (t.quantity > 0) "X${t.quantity}" else "",
                        t.isSelected && t.isCanSelect,
                        t.goodsImage?.url ?: "",
                        t.goodsStatus,
                        t.isCanSelect,
                        t.tag ?: "",
                        t.goodsId.toString(),
                        groupIndex,
                        false,
                        t.goodsSpecId
                )
            } ?: listOf()

            mutableListOf<TypeViewModel>().apply {
                add(groupTitle)
                addAll(giftItems)
            }

        }.flatten())

        // index map
        indexGroups()

        // The presenter's own list is returned, so a later call clears and refills the list the
        // caller holds.
        return viewModels
    }

    override fun getPresenterData(): List<TypeViewModel> = viewModels

    /**
     * Ids are returned in row order; items that are selected but not selectable are left out.
     */
    override fun getSelectedIds(): List<Int> = viewModels.filterIsInstance<GiftItemViewModel>()
            .filter { it.isSelected && it.isCanSelect }
            .map { it.id }

    override fun handleConflictItemSelect(selectGroupIndex: Int) {
        // Clears the selection of every selectable item outside selectGroupIndex, so only one tier
        // stays chosen. Items in that tier and items that are not selectable keep their state, and
        // nothing happens before coverToViewModel has built the map.
        for ((key, value) in groupIndexMap) {
            if (key != selectGroupIndex) {
                value.forEach {
                    // change select state
                    (viewModels.getOrNull(it) as? GiftItemViewModel)?.apply {
                        if (isCanSelect) {
                            isSelected = false
                        }
                    }
                }
            }
        }
    }

    /**
     * False when there are no item rows at all.
     */
    override fun isCanSelected(): Boolean =
            viewModels.filterIsInstance<GiftItemViewModel>().any { it.isCanSelect }

    companion object {
        /**
         * Builds three tiers of three items, numbered 1–3, 4–6 and 7–9, with those numbers placed
         * into the names. The first tier fills its eighth argument randomly, while the other two
         * set it to false. Random values also fill another flag in every item, so each call can
         * give a different result.
         */
        @JvmStatic
        fun generateDummyData(): List<GiftLevelPojo> {

            val giftLevelPojo1 = GiftLevelPojo(
                    "满3件赠送",
                    listOf(1, 2, 3).map {
                        CartGiftItemPojo(
                                it,
                                "$it - 【已赠】北欧  甲油胶10ml/瓶",
                                null,
                                "$it - 黄色最好看",
                                200,
                                0,
                                it + 10,
                                Random().nextBoolean(),
                                ImageModel(
                                        "http://cdn.example/public/upload/obj_image/2018/07/27/6f797d0b1b7eeddc573c6e3e1e4ba8bbLg8jk8.png@960w_325h_100Q.png",
                                        "code"
                                ),
                                0,
                                Random().nextBoolean(),
                                "http://cdn.example/public/upload/obj_image/2018/08/24/9e3ac1032832ea90c94bfbcc61d6bdd8itB678.png@432w_180h_100Q.png",
                                it + 9990,
                                it + 990
                        )
                    }
            )
            val giftLevelPojo2 = GiftLevelPojo(
                    "满5件赠送",
                    listOf(4, 5, 6).map {
                        CartGiftItemPojo(
                                it,
                                "$it - 【已赠】北欧  甲油胶10ml/瓶",
                                null,
                                "$it - 黄色最好看",
                                200,
                                0,
                                it + 10,
                                false,
                                ImageModel(
                                        "http://cdn.example/public/upload/obj_image/2018/07/27/6f797d0b1b7eeddc573c6e3e1e4ba8bbLg8jk8.png@960w_325h_100Q.png",
                                        "code"
                                ),
                                0,
                                Random().nextBoolean(),
                                "http://cdn.example/public/upload/obj_image/2018/08/24/9e3ac1032832ea90c94bfbcc61d6bdd8itB678.png@432w_180h_100Q.png",
                                it + 9990,
                                it + 990
                        )
                    }
            )
            val giftLevelPojo3 = GiftLevelPojo(
                    "满7件赠送",
                    listOf(7, 8, 9).map {
                        CartGiftItemPojo(
                                it,
                                "$it - 【已赠】北欧  甲油胶10ml/瓶",
                                null,
                                "$it - 黄色最好看",
                                200,
                                0,
                                it + 10,
                                false,
                                ImageModel(
                                        "http://cdn.example/public/upload/obj_image/2018/07/27/6f797d0b1b7eeddc573c6e3e1e4ba8bbLg8jk8.png@960w_325h_100Q.png",
                                        "code"
                                ),
                                0,
                                Random().nextBoolean(),
                                "http://cdn.example/public/upload/obj_image/2018/08/24/9e3ac1032832ea90c94bfbcc61d6bdd8itB678.png@432w_180h_100Q.png",
                                it + 9990,
                                it + 990
                        )
                    }
            )
            // Tiers are listed in this order, so they become group indices 0, 1 and 2.
            return mutableListOf(giftLevelPojo1, giftLevelPojo2, giftLevelPojo3)
        }
    }
}
