/*
 * Keeps, per content type, the ids of resources already shown, so callers can skip repeats and
 * report what was seen. One singleton holds nine in-memory lists and loads them from a key-value
 * cache when it is created, splitting each stored comma-joined string. Callers pick a list by one
 * of the KEY_* strings: they check ids with isShowed, add them with pushShowedResourceSlot, and
 * read sizes or the joined map. New ids reach the cache only when saveToCache is called.
 * cleanShowedResourceSlot wipes both the cache and the lists.
 */
package com.cytevan.core.business_center.utils

import com.cytevan.core.business_center.manager.CacheManager
import com.cytevan.core.business_center.manager.ICacheManager
import com.cytevan.core.support.utils.helper.AppContextHelper
import core.support.unsafeLazy

/**
 * The constructor is private, so the only instance comes from getInstance and all callers share
 * the same lists.
 */
class ShowedResourceSlotManager private constructor() {
    companion object {
        /**
         * These strings select a list in getIdListForKey and are the keys of readRecordForMap; any
         * other key matches no list.
         */
        const val KEY_OPUS_IDS = "opusId" // 成品
        const val KEY_TOPIC_IDS = "topicId" // 视频教程
        const val KEY_NORMAL_COURSE_IDS = "normalCourseId" // 带教班
        const val KEY_ONLINE_COURSE_IDS = "onlineCourseId" // 长期班
        const val KEY_LIVE_ROOM_IDS = "liveRoomId" // 直播间
        const val KEY_ARTICLE_IDS = "articleId" // 文章
        const val KEY_CONTENT_IDS = "contentId"
        const val KEY_TIE_TOPIC_IDS = "tieTopicId"
        const val KEY_SHORT_VIDEO_TOPIC_IDS = "shortVideoTopicId" // 视频教程

        /**
         * Each list is stored under the prefix plus a suffix, for example
         * "ShowedResourceSlotManager:CacheKey_OpusIds" for the opus ids.
         */
        private const val CACHE_KEY_PREFIX = "ShowedResourceSlotManager:CacheKey"
        const val CACHE_KEY_OPUS_IDS = "$CACHE_KEY_PREFIX" + "_OpusIds"
        const val CACHE_KEY_TOPIC_IDS = "$CACHE_KEY_PREFIX" + "_TopicIds"
        const val CACHE_KEY_NORMAL_COURSE_IDS = "$CACHE_KEY_PREFIX" + "_NormalCourseIds"
        const val CACHE_KEY_ONLINE_COURSE_IDS = "$CACHE_KEY_PREFIX" + "_OnlineCourseIds"
        const val CACHE_KEY_LIVE_ROOM_IDS = "$CACHE_KEY_PREFIX" + "_LiveRoomIds"
        const val CACHE_KEY_ARTICLE_IDS = "$CACHE_KEY_PREFIX" + "_ArticleIds"
        const val CACHE_KEY_CONTENT_IDS = "$CACHE_KEY_PREFIX" + "_ContentIds"
        const val CACHE_KEY_TIE_TOPIC_IDS = "$CACHE_KEY_PREFIX" + "_TieTopicIds"
        const val CACHE_KEY_SHORT_VIDEO_TOPIC_IDS = "$CACHE_KEY_PREFIX" + "_ShortVideoTopicIds"

        /**
         * 单例
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ShowedResourceSlotManager() }

        /**
         * 单例
         */
        fun getInstance(): ShowedResourceSlotManager = instanceLazy.value


        var debug: Boolean = false
    }

    /**
     * The cache is looked up on first access, and the init block is that first access, so the
     * lookup runs when the singleton is first created.
     */
    private val cacheLazy = unsafeLazy { CacheManager.get(AppContextHelper.getContext()) }

    private val cache: ICacheManager by cacheLazy
    /**
     * In-memory state for each content type, kept in insertion order; pushShowedResourceSlot never
     * adds an id a list already holds.
     */
    private val opusIds: MutableList<String> = mutableListOf()
    private val topicIds: MutableList<String> = mutableListOf()
    private val normalCourseIds: MutableList<String> = mutableListOf()
    private val onlineCourseIds: MutableList<String> = mutableListOf()
    private val liveRoomIds: MutableList<String> = mutableListOf()
    private val articleIds: MutableList<String> = mutableListOf()
    private val contentIds: MutableList<String> = mutableListOf()
    private val tieTopicIds: MutableList<String> = mutableListOf()
    private val shortVideoTopicIds: MutableList<String> = mutableListOf()

    init {
        // A stored "a,b" becomes ["a","b"]. An empty string, which saveToCache writes for an empty
        // list, is skipped so that it does not load as one empty id. Ids must not contain commas,
        // or they split into several ids on reload.
        cache.getAsString(CACHE_KEY_OPUS_IDS)?.let { if (it.isNotEmpty()) opusIds.addAll(it.split(",")) }
        cache.getAsString(CACHE_KEY_TOPIC_IDS)?.let { if (it.isNotEmpty()) topicIds.addAll(it.split(",")) }
        cache.getAsString(CACHE_KEY_NORMAL_COURSE_IDS)?.let { if (it.isNotEmpty()) normalCourseIds.addAll(it.split(",")) }
        cache.getAsString(CACHE_KEY_ONLINE_COURSE_IDS)?.let { if (it.isNotEmpty()) onlineCourseIds.addAll(it.split(",")) }
        cache.getAsString(CACHE_KEY_LIVE_ROOM_IDS)?.let { if (it.isNotEmpty()) liveRoomIds.addAll(it.split(",")) }
        cache.getAsString(CACHE_KEY_ARTICLE_IDS)?.let { if (it.isNotEmpty()) articleIds.addAll(it.split(",")) }
        cache.getAsString(CACHE_KEY_CONTENT_IDS)?.let { if (it.isNotEmpty()) contentIds.addAll(it.split(",")) }
        cache.getAsString(CACHE_KEY_TIE_TOPIC_IDS)?.let { if (it.isNotEmpty()) tieTopicIds.addAll(it.split(",")) }
        cache.getAsString(CACHE_KEY_SHORT_VIDEO_TOPIC_IDS)?.let { if (it.isNotEmpty()) shortVideoTopicIds.addAll(it.split(",")) }
    }

    /**
     * Maps a KEY_* string to its backing list and returns null for an unknown key; the callers
     * below treat null as "no list", not as an error.
     */
    private fun getIdListForKey(key: String): MutableList<String>? = when (key) {
        KEY_OPUS_IDS -> opusIds
        KEY_TOPIC_IDS -> topicIds
        KEY_NORMAL_COURSE_IDS -> normalCourseIds
        KEY_ONLINE_COURSE_IDS -> onlineCourseIds
        KEY_LIVE_ROOM_IDS -> liveRoomIds
        KEY_ARTICLE_IDS -> articleIds
        KEY_CONTENT_IDS -> contentIds
        KEY_TIE_TOPIC_IDS -> tieTopicIds
        KEY_SHORT_VIDEO_TOPIC_IDS -> shortVideoTopicIds
        else -> null
    }

    /**
     * 验证是否有 id 的对应列表
     */
    fun checkedResourceSlot(key: String): Boolean {
        // True only for the nine known keys, whether or not their list has entries.
        return getIdListForKey(key) != null
    }

    /**
     * 清空状态
     */
    fun cleanShowedResourceSlot() {
        // Both the stored entries and the lists are cleared; clearing only the lists would let the
        // old ids load again the next time the singleton is created, if no save happens in
        // between.
        cache.remove(CACHE_KEY_OPUS_IDS)
        cache.remove(CACHE_KEY_TOPIC_IDS)
        cache.remove(CACHE_KEY_NORMAL_COURSE_IDS)
        cache.remove(CACHE_KEY_ONLINE_COURSE_IDS)
        cache.remove(CACHE_KEY_LIVE_ROOM_IDS)
        cache.remove(CACHE_KEY_ARTICLE_IDS)
        cache.remove(CACHE_KEY_CONTENT_IDS)
        cache.remove(CACHE_KEY_TIE_TOPIC_IDS)
        cache.remove(CACHE_KEY_SHORT_VIDEO_TOPIC_IDS)

        opusIds.clear()
        topicIds.clear()
        normalCourseIds.clear()
        onlineCourseIds.clear()
        liveRoomIds.clear()
        articleIds.clear()
        contentIds.clear()
        tieTopicIds.clear()
        shortVideoTopicIds.clear()
    }

    fun getArticleCount(): Int {
        return articleIds.size
    }

    fun getContentCount(): Int {
        return contentIds.size
    }

    fun getLiveRoomCount(): Int {
        return liveRoomIds.size
    }

    fun getNormalCourseCount(): Int {
        return normalCourseIds.size
    }

    fun getOnlineCourseCount(): Int {
        return onlineCourseIds.size
    }

    fun getOpusCount(): Int {
        return opusIds.size
    }

    fun getShortVideoTopicCount(): Int {
        return shortVideoTopicIds.size
    }

    /**
     * Sums all nine lists, topic and tie-topic ids included; for example, 2 opus ids plus 3
     * article ids gives 5.
     */
    fun getShowedCount(): Int {
        return 0 +
                opusIds.size +
                topicIds.size +
                normalCourseIds.size +
                onlineCourseIds.size +
                liveRoomIds.size +
                articleIds.size +
                contentIds.size +
                tieTopicIds.size +
                shortVideoTopicIds.size
    }

    fun getTieTopicCount(): Int {
        return tieTopicIds.size
    }

    fun getTopicCount(): Int {
        return topicIds.size
    }

    /**
     * 验证有无重复
     */
    fun isShowed(key: String, id: String): Boolean {
        // Returns false both for an unknown key and for an id absent from a known list.
        return getIdListForKey(key)?.contains(id) ?: false
    }

    /**
     * 入列
     */
    fun pushShowedResourceSlot(key: String, contentId: String) {
        // An unknown key or an id already present is ignored without notice. The check scans the
        // list linearly, and the change stays in memory until saveToCache runs.
        getIdListForKey(key)?.let { if (!it.contains(contentId)) it.add(contentId) }
    }

    /**
     * 读取记录
     */
    fun readRecordForMap(): Map<String, String> {
        // All nine keys are always present; an empty list maps to "", and ["a","b"] maps to "a,b".
        return mapOf(
            KEY_OPUS_IDS to opusIds.joinToString(","),
            KEY_TOPIC_IDS to topicIds.joinToString(","),
            KEY_NORMAL_COURSE_IDS to normalCourseIds.joinToString(","),
            KEY_ONLINE_COURSE_IDS to onlineCourseIds.joinToString(","),
            KEY_LIVE_ROOM_IDS to liveRoomIds.joinToString(","),
            KEY_ARTICLE_IDS to articleIds.joinToString(","),
            KEY_CONTENT_IDS to contentIds.joinToString(","),
            KEY_TIE_TOPIC_IDS to tieTopicIds.joinToString(","),
            KEY_SHORT_VIDEO_TOPIC_IDS to shortVideoTopicIds.joinToString(",")
        )
    }

    /**
     * 保存数据
     */
    fun saveToCache() {
        // Overwrites every entry, empty lists included, with the same comma-joined form that the
        // init block parses back.
        cache.put(CACHE_KEY_OPUS_IDS, opusIds.joinToString(","))
        cache.put(CACHE_KEY_TOPIC_IDS, topicIds.joinToString(","))
        cache.put(CACHE_KEY_NORMAL_COURSE_IDS, normalCourseIds.joinToString(","))
        cache.put(CACHE_KEY_ONLINE_COURSE_IDS, onlineCourseIds.joinToString(","))
        cache.put(CACHE_KEY_LIVE_ROOM_IDS, liveRoomIds.joinToString(","))
        cache.put(CACHE_KEY_ARTICLE_IDS, articleIds.joinToString(","))
        cache.put(CACHE_KEY_CONTENT_IDS, contentIds.joinToString(","))
        cache.put(CACHE_KEY_TIE_TOPIC_IDS, tieTopicIds.joinToString(","))
        cache.put(CACHE_KEY_SHORT_VIDEO_TOPIC_IDS, shortVideoTopicIds.joinToString(","))
    }
}
