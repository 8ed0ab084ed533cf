/*
 * Pages a list of child ids on the client side and hands each page to a caller-supplied request.
 * loadFirst fetches with action "2" and captures the id list from its result. Later loadMore calls
 * cut that list into pageSize windows and send each window as a comma-joined string with action
 * "3". isNoMore reports when a window comes up empty.
 */
package com.cytevan.core.business_center.utils

import com.cytevan.core.business_center.models.slot.ResourceSlotModel
import com.cytevan.core.support.utils.XToastUtil
import rx.Observable

class ResourcePageHelper<T>(
        private val actionBind: (String, String) -> Observable<T>,
        private val mapChildrenIds: (T) -> List<String>) {

    private val allChildrenIds = mutableListOf<String>()

    /**
     * Stays null until a first load or loadMore, so isNoMore answers false before any request.
     */
    private var loadedChildrenIds: MutableList<String>? = null

    private var page = 0

    private var pageSize = 10

    fun loadFirst(): Observable<T> {
        return actionBind.invoke(ACTION_LOAD_FIRST, "")
                .doOnNext {
                    if (loadedChildrenIds == null) {
                        loadedChildrenIds = mutableListOf()
                    }
                    allChildrenIds.clear()
                    allChildrenIds.addAll(mapChildrenIds.invoke(it))
                    // Appended rather than replaced, so after loadFirst this holds every id, and
                    // isNoMore is true only when the result mapped to no ids.
                    loadedChildrenIds!!.addAll(allChildrenIds)
                    page = 0
                }
    }

    fun loadMore(): Observable<T> {
        if (allChildrenIds.isEmpty()) {
            // 如果没有数据，则使用loadFirst加载数据
            return loadFirst()
        }

        if (loadedChildrenIds == null) {
            loadedChildrenIds = mutableListOf()
        }

        // 清空原有的数据
        loadedChildrenIds!!.clear()

        // 加载下一页
        val startIndex = page * pageSize
        page++
        val endIndex = page * pageSize
        // Example with 25 ids and pageSize 10: successive calls send ids 0-9, 10-19, then 20-24.
        // The fourth call starts at 30, leaves the window empty and sends an empty string.
        if (startIndex < allChildrenIds.size) {
            val realEndIndex = if (endIndex > allChildrenIds.size) allChildrenIds.size else endIndex
            loadedChildrenIds!!.addAll(allChildrenIds.subList(startIndex, realEndIndex))
        }

        // 有数据则请求更多，否则会返回空，所以这里传空字符串
        val ids = if (loadedChildrenIds.isNullOrEmpty()) "" else loadedChildrenIds?.joinToString(",") ?: ""
        return actionBind.invoke(ACTION_LOAD_MORE, ids)
    }

    fun loadAll(): Observable<T> {
        return actionBind.invoke(ACTION_LOAD_ALL, "")
    }

    fun isNoMore(): Boolean {
        return loadedChildrenIds?.isEmpty() ?: false
    }

    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }

    fun toastChildrenIds() {
        XToastUtil.showToast(allChildrenIds.toString())
    }

    companion object {

        private const val ACTION_LOAD_ALL = "1"
        private const val ACTION_LOAD_FIRST = "2"
        private const val ACTION_LOAD_MORE = "3"

        @JvmStatic
        fun mallSubTabMapChildrenIdsHelper(resourceSlotModels: List<ResourceSlotModel>?): List<String> {
            if (resourceSlotModels.isNullOrEmpty() || resourceSlotModels[0].children.isEmpty()) return mutableListOf()
            val mallSubTabSlotModel = resourceSlotModels[0]
            val childrenIds = mallSubTabSlotModel.childrenIds
            // 使用总数据中的childrenIds来获取后面的ids，而不使用children中的ids，目的是避免不同渠道id变化所导致的切换渠道的时候数据不对的问题
            val id = mallSubTabSlotModel.children[mallSubTabSlotModel.children.size - 1].id.toString()
            // Returns the ids that follow the last shown child. For example, childrenIds [a, b, c,
            // d] with last child b gives [c, d]; an id that is not found, or is already last,
            // gives an empty list.
            val lastIndexOf = childrenIds.lastIndexOf(id)
            return if (lastIndexOf == -1 || lastIndexOf + 1 == childrenIds.size) {
                mutableListOf()
            } else {
                childrenIds.subList(lastIndexOf + 1, childrenIds.size)
            }
        }
    }

}
