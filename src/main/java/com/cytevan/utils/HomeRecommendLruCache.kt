/*
 * Keeps a capped record of recommended home-feed items as ids grouped by resource type, shared
 * through a single lazily created instance. Construction reads both capacities from online config,
 * builds two access-ordered LRU maps and reloads the last saved map into both. Each putAll call
 * adds matching slots to both maps, rebuilds the per-type comma-joined id fields from the memory
 * map and saves the disk map through CacheManager, so the next instance starts from it. The memory
 * map (480 entries by default) feeds the id fields; only the smaller disk map (240 by default) is
 * persisted.
 */
package com.cytevan.utils

import com.cytevan.core.business_center.manager.CacheManager
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.utils.OnlineConfigUtil
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel
import com.cytevan.core.support.utils.helper.AppContextHelper
import java.io.Serializable

class HomeRecommendLruCache{

    companion object {
        private const val MEMORY_CAPACITY_KEY = "home_recommend_memory_capacity"
        private const val DISK_CAPACITY_KEY = "home_recommend_disk_capacity"
        private const val DEFAULT_MEMORY_CAPACITY = 480 //热数据
        private const val DEFAULT_DISK_CAPACITY = 240 //温数据
        private const val RECOMMEND_ID_CACHE_KEY = "CACHE_KEY_RECOMMEND_ID"

        /**
         * The holder object is initialised on first call, so construction, including the config
         * read and the disk restore, runs then and only once.
         */
        @JvmStatic fun getInstance() : HomeRecommendLruCache = InstanceHolder.instance

    }

    private val memoryCache: LinkedHashMap<String, HomeRecommendIdBean> //内存缓存（热数据）
    private val diskCache: LinkedHashMap<String, HomeRecommendIdBean> //磁盘缓存（温数据）

    /**
     * Each field below is a comma-joined id list for one type, built from the memory map by
     * rebuildIdStrings; they stay empty until a restore or putAll fills them.
     */
    var opusIds :String = ""
    var topicIds :String = ""
    var normalCourseIds :String = ""
    var onlineCourseIds :String = ""
    var liveRoomIds :String = ""
    var articleIds :String = ""
    var contentIds :String = ""

    init {

        // 从远程参数中获取配置，取不到时使用兜底数据
        val memoryCapacityStr = OnlineConfigUtil.getParams(MEMORY_CAPACITY_KEY, DEFAULT_MEMORY_CAPACITY.toString())
        val diskCapacityStr = OnlineConfigUtil.getParams(DISK_CAPACITY_KEY, DEFAULT_DISK_CAPACITY.toString())

        // 解析失败时使用兜底数据
        var memoryCapacity = DEFAULT_MEMORY_CAPACITY
        var diskCapacity = DEFAULT_DISK_CAPACITY
        // A missing or non-numeric config value keeps the default; for example "abc" leaves the
        // memory capacity at 480.
        try {
            memoryCapacity = memoryCapacityStr.toInt()
        } catch (_: Exception){}
        try {
            diskCapacity = diskCapacityStr.toInt()
        } catch (_: Exception){}

        // The third argument, true, orders entries by access, so a get or a re-put moves a key to
        // the tail, and removeEldestEntry drops the head once size passes the cap: with a cap of
        // 2, inserting a, b, c evicts a.
        memoryCache = object : LinkedHashMap<String, HomeRecommendIdBean>(memoryCapacity, 0.75f, true){
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, HomeRecommendIdBean>?): Boolean = size > memoryCapacity
        }

        diskCache = object : LinkedHashMap<String, HomeRecommendIdBean>(diskCapacity, 0.75f, true){
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, HomeRecommendIdBean>?): Boolean = size > diskCapacity
        }

        //还原缓存
        restoreCache()
    }


    /**
     * 从磁盘中还原缓存
     */
    private fun restoreCache() {
        // Anything other than a map, or nothing saved, gives null; a null or empty result leaves
        // both maps empty and every id field as it was.
        val recommendCache = CacheManager.get(AppContextHelper.getContext()).getAsObject(RECOMMEND_ID_CACHE_KEY) as? LinkedHashMap<String, HomeRecommendIdBean>
        recommendCache?.takeIf { it.isNotEmpty() }?.let {
            memoryCache.clear()
            memoryCache.putAll(it)
            diskCache.clear()
            diskCache.putAll(it)
            rebuildIdStrings()
        }
    }

    /**
     * 保存推荐资源信息
     */
    fun putAll(slots: List<ResourceSlotViewModel>) {
        // Only the eight recommend slot types are kept; associate keys beans by their key, so a
        // later duplicate in the list replaces the earlier bean.
        val idMap = slots.asSequence()
                .filter { it.slotType == ResourceSlotType.HRecommendOpus.slotType
                        || it.slotType == ResourceSlotType.HRecommendTopic.slotType
                        || it.slotType == ResourceSlotType.HRecommendShortVideoTopic.slotType
                        || it.slotType == ResourceSlotType.HRecommendNormalCourse.slotType
                        || it.slotType == ResourceSlotType.HRecommendOnlineCourse.slotType
                        || it.slotType == ResourceSlotType.HRecommendLiveRoom.slotType
                        || it.slotType == ResourceSlotType.HRecommendArticle.slotType
                        || it.slotType == ResourceSlotType.HRecommendContent.slotType
                }
                .map { HomeRecommendIdBean(it.getContentId(),it.slotType) }
                .associate { it.key to it }

        // Re-putting an existing key counts as an access and moves it to the newest end of both
        // maps, away from eviction.
        memoryCache.putAll(idMap)
        diskCache.putAll(idMap)
        rebuildIdStrings()

        // Only the disk map is saved, so a restore holds at most its capacity, by default 240 of
        // the up to 480 entries kept in memory.
        CacheManager.get(AppContextHelper.getContext()).put(RECOMMEND_ID_CACHE_KEY,diskCache as? Serializable)
    }

    /**
     * 获取全部缓存的ids
     */
    fun getAllIds():String = memoryCache.entries.joinToString(",") { it.value.key }

    /**
     * Types match ignoring case, and each list follows the memory map's order, least recently
     * accessed first; iterating entries does not reorder the map.
     */
    private fun rebuildIdStrings() {
        opusIds = memoryCache.entries.asSequence().filter { it.value.type.equals(ResourceSlotType.HRecommendOpus.slotType, true)  }.joinToString(",") { it.value.id }
        // Topic and short-video topic slots share this one list.
        topicIds = memoryCache.entries.asSequence().filter { it.value.type.equals(ResourceSlotType.HRecommendTopic.slotType, true)
                || it.value.type.equals(ResourceSlotType.HRecommendShortVideoTopic.slotType, true) }.joinToString(",") { it.value.id }
        normalCourseIds = memoryCache.entries.asSequence().filter { it.value.type.equals(ResourceSlotType.HRecommendNormalCourse.slotType, true) }.joinToString(",") { it.value.id }
        onlineCourseIds = memoryCache.entries.asSequence().filter { it.value.type.equals(ResourceSlotType.HRecommendOnlineCourse.slotType, true) }.joinToString(",") { it.value.id }
        liveRoomIds = memoryCache.entries.asSequence().filter { it.value.type.equals(ResourceSlotType.HRecommendLiveRoom.slotType, true) }.joinToString(",") { it.value.id }
        articleIds = memoryCache.entries.asSequence().filter { it.value.type.equals(ResourceSlotType.HRecommendArticle.slotType, true)  }.joinToString(",") { it.value.id }
        contentIds = memoryCache.entries.asSequence().filter { it.value.type.equals(ResourceSlotType.HRecommendContent.slotType, true)  }.joinToString(",") { it.value.id }
    }

    private object InstanceHolder {
        val instance : HomeRecommendLruCache = HomeRecommendLruCache()
    }
}
