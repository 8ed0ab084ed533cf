/*
 * Loads a mall tab's resource slot, flattens it into one list of view models and builds lookups
 * between list positions and section anchors. Each successful load clears and refills the list. It
 * then rebuilds the title and anchor maps from that list, and only after that hands the list and
 * tab title to the view. The getters read this shared state, so they reflect the most recent
 * successful load.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.model.pojo.slot.HBannerViewModel
import com.cytevan.core.business_center.model.pojo.slot.HMAnchorBlockViewModel
import com.cytevan.core.business_center.network.ResourceSlotRepository
import com.cytevan.core.business_center.network.sources.ResourceSlotDataSource
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.solt.ResourceSlotVMTransformers
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel
import com.cytevan.core.business_center.views.solt.viewholder.MallAnchorsViewHolder.AnchorsViewModel
import com.cytevan.core.business_center.views.solt.viewholder.ModuleTitleViewHolder
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XLogUtil
import java.util.SortedMap

class HomeTabMallPresenter (view: HomeTabMallProtocol.View): BasePresenterImpl<HomeTabMallProtocol.View>(view),HomeTabMallProtocol.Presenter{
    private val resourceSlotRepository: ResourceSlotDataSource by lazy(LazyThreadSafetyMode.NONE) { ResourceSlotRepository.get() }
    private val dataList =  mutableListOf<TypeViewModel>()
    /**
     * The first request may use cached data. This becomes false once a load returns data or
     * reports none, so later loads fetch fresh data; a failure leaves it unchanged.
     */
    private var useCache = true
    private var positionToAnchorMap : SortedMap<Int,Int> = sortedMapOf() //子item位置与类型锚点的对应关系

    private var anchorBlockStart: Int = 0

    private lateinit var tabName: String

    /**
     * Maps each module title's order among all titles to that title's position in the list.
     */
    private var titlePositionMap: SortedMap<Int, Int> = sortedMapOf()

    private var anchorCount = 0

    override fun loadResourceSlot(code: String) {
        // The list must be filled before the maps are built, because the maps are computed by
        // reading it.
        resourceSlotRepository
            .getResourceSlot(code, useCache)
            .doOnNext {
                // The title is taken from the raw slot before the transformer maps it, and onNext
                // later passes it to the view.
                tabName = it.title
            }
            .map(ResourceSlotVMTransformers())
            .onTerminateDetach()
            .serviceSubscribeBy({}, onNext = {
                XLogUtil.log().i("getResourceSlot onNext")
                useCache = false
                populateDataList(it)
                updateAnchorPositionMaps()
                view.onLoadingResourceSlotSuccess(dataList,tabName)
            },
                onDataNotFound = {
                    XLogUtil.log().i("getResourceSlot onDataNotFound")
                    useCache = false
                    view.onLoadingResourceSlotFailure()
                },
                onFailure = { _, msg ->
                    XLogUtil.log().i("getResourceSlot onError$msg")
                    view.onLoadingResourceSlotFailure()
                }).let { compositeSubscription?.add(it) }
    }

    /**
     * Banners are kept as they are, an anchor block is flattened into its items, and other slot
     * types are dropped. If several anchor blocks arrive, the last one's start and count win.
     */
    private fun populateDataList(resourceSlotViewModelList: List<ResourceSlotViewModel>) {
        dataList.clear()
        anchorBlockStart = 0
        anchorCount = 0
        resourceSlotViewModelList.forEach {
            if (it is HBannerViewModel) {
                dataList.add(it)
            } else if (it is HMAnchorBlockViewModel) {
                anchorBlockStart= dataList.size
                dataList.addAll(it.resultViewModels)
                // This reads the item at anchorBlockStart, so it must run after addAll. If the
                // block does not begin with an anchors model, the count is 0.
                anchorCount = getAnchorModel().anchorTagList.size //获取anchors长度

            }
        }
    }

    override fun getDataList() = dataList

    /**
     * Falls back to an empty anchors model when the start position is out of range or holds
     * another type.
     */
    override fun getAnchorModel(): AnchorsViewModel {
        val model = dataList.getOrNull(anchorBlockStart)
        return when(model) {
            is AnchorsViewModel -> model
            else -> return AnchorsViewModel(mutableListOf())
        }
    }

    override fun getTitlePositionMap() = titlePositionMap

    private fun updateAnchorPositionMaps() {
        val moduleTitles = mutableListOf<ModuleTitleViewHolder.ModuleTitleViewModel>()
        dataList.forEach {
            when(it) {
                is ModuleTitleViewHolder.ModuleTitleViewModel -> {
                    moduleTitles.add(it)
                }
            }
        }

        val indexWithPositionMap = mutableMapOf<Int, Int>()
        var index = 0
        moduleTitles.forEach {
            indexWithPositionMap[index] = dataList.indexOf(it)
            index++
        }
        titlePositionMap.clear()
        titlePositionMap.putAll(indexWithPositionMap)

        // Each title's section runs from its own position up to, but not including, the next
        // title's position, and the last section runs to the end of the list. For example, titles
        // at 2 and 5 in a 9-item list give 2..4 and 5..8.
        var indexWithPositionRange : Map<Int, IntRange> = indexWithPositionMap.map {
            it.key to if (indexWithPositionMap[it.key + 1] != null) {
                it.value until indexWithPositionMap[it.key + 1]!!
            } else {
                if (dataList.getOrNull(dataList.size - 1) != null) {
                    it.value..dataList.size - 1
                } else {
                    it.value..it.value
                }
            }
        }.toMap()

        // Both maps keep insertion order, so index here equals the title's order. Positions before
        // the first title get no entry.
        val anchorIndexWithPositionMap = mutableMapOf<Int, Int>()
        index = 0
        indexWithPositionRange.values.forEach{
            it.forEach {
                anchorIndexWithPositionMap[it] = index
            }
            index++
        }

        positionToAnchorMap.clear()
        anchorIndexWithPositionMap.let { positionToAnchorMap.putAll(anchorIndexWithPositionMap) }

        XLogUtil.log().i("positionToAnchorMap : $positionToAnchorMap")
    }

    /**
     * Returns null for a position before the first title, or for any position when the list has no
     * titles.
     */
    override fun getAnchorIndexByPosition(position: Int): Int? {
        return positionToAnchorMap[position]
    }

    override fun getAnchorCount() = anchorCount
}
