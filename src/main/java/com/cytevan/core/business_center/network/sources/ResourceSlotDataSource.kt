package com.cytevan.core.business_center.network.sources

import com.cytevan.core.business_center.model.pojo.GuideBoxPojo
import com.cytevan.core.business_center.models.slot.ResourceSlotModel
import com.cytevan.core.business_center.network.ResourceSlotRepository
import com.cytevan.core.support.di.Provider
import rx.Observable

/**
 * Description:首页资源数据源
 */
interface ResourceSlotDataSource {
    /**
     * Returns the shared ResourceSlotRepository.get() instance rather than building a new
     * repository.
     */
    companion object Factory : Provider<ResourceSlotDataSource>() {
        override fun create(): ResourceSlotDataSource {
            return ResourceSlotRepository.get()
        }
    }

    /**
     * 根据code获取推荐内容/某版块资源列表
     * @param code
     * @param offset
     * @param limit
     * @param enableReadCache 是否读取缓存
     */
    fun getResourceSlots(code: String,
                         offset: Int,
                         limit: Int,
                         enableReadCache: Boolean): Observable<List<ResourceSlotModel>>

    /**
     * 根据code获取推荐内容/某版块资源
     * @param code 版块code
     * @param id 版块资源id
     * @param city 当前城市
     * @param enableReadCache 是否读取缓存
     */
    fun getSubResourceSlot(code: String,
                           id: String,
                           city: String,
                           enableReadCache: Boolean): Observable<ResourceSlotModel>

    /**
     * 根据code获取推荐内容/某版块资源
     * @param code 版块code
     * @param enableReadCache 是否读取缓存
     */
    fun getResourceSlot(code: String,
                        enableReadCache: Boolean): Observable<ResourceSlotModel>

    /**
     * 更新首页头部资源位
     */
    fun loadHomePageTopFeeds(): Observable<List<ResourceSlotModel>>

    /**
     * 加载推荐内容
     * @param params
     * @param times
     */
    fun loadHomePageRecommendations(params: Map<String, String>,
                                    times: Int): Observable<List<ResourceSlotModel>>

    /**
     * 收藏好物
     */
    fun loadGuideBoxes(): Observable<List<GuideBoxPojo>>
}
