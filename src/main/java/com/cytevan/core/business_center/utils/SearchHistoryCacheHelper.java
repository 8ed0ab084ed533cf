/*
 * Keeps up to ten recent search keywords for each search category and persists them through
 * CacheManager under one fixed key per SearchType. getHistoryList prefers an in-memory list for
 * the type and falls back to getHistoryFromCache, which returns an empty LinkedList when nothing
 * is cached. putSearchKeywordToCache and removeAllSearchHistoryFromCache both start from
 * getHistoryList, change that list, and then write or delete the cache entry. All public methods
 * synchronize on the single shared instance, so their nested calls re-enter the same lock.
 */
package com.cytevan.core.business_center.utils;

import android.content.Context;

import com.cytevan.core.business_center.content.enums.SearchType;
import com.cytevan.core.business_center.manager.CacheManager;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class SearchHistoryCacheHelper {
    public static final String TAG = "SearchHistoryCacheHelper";
    /**
     * The holder class delays creating the instance until getInstance first runs, and JVM class
     * initialization creates it only once, even under concurrent calls.
     */
    private static class SearchHistoryHolder {
        private static SearchHistoryCacheHelper instance = new SearchHistoryCacheHelper();
    }
    public static SearchHistoryCacheHelper getInstance() {
        return SearchHistoryHolder.instance;
    }

    /**
     * Per-type in-memory lists that getHistoryList checks before reading the cache; a null field
     * sends it to the cache.
     */
    private List<String> mainHistoryList;
    private List<String> photoHistoryList;
    private List<String> courseHistoryList;
    private List<String> topicHistoryList;
    private List<String> goodsHistoryList;

    private SearchHistoryCacheHelper() {
    }

    /**
     * 从缓存中获取历史记录
     *
     * @param context
     * @param searchType
     * @return
     */
    public synchronized List<String> getHistoryFromCache(Context context, SearchType searchType) {
        String cacheKey = "";
        List<String> historyList;
        // Each SearchType maps to its own cache key. The same mapping is repeated in both writing
        // methods and must stay identical, or history would be saved under a different key than it
        // is read from. A null searchType throws NullPointerException at this switch.
        switch (searchType) {
            case Main:
                cacheKey = "mCache_mainSearchHistory";
                break;
            case Opus:
                cacheKey = "mCache_photoSearchHistory";
                break;
            case Course:
                cacheKey = "mCache_courseSearchHistory";
                break;
            case Community:
                cacheKey = "mCache_topicSearchHistory";
                break;
            case Mall:
                cacheKey = "mCache_goodsSearchHistory";
                break;
        }
        // The cached object is cast unchecked to List<String>. A null result is replaced below by
        // an empty LinkedList, which callers may add to and then store back.
        historyList = (List<String>) CacheManager.get(context).getAsObject(cacheKey);
        if (null == historyList) {
            historyList = new LinkedList<>();
        }
        return historyList;
    }

    /**
     * 获取历史记录，先从内存中取，如果没有，就从缓存中取
     *
     * @param context
     * @param searchType
     * @return
     */
    public synchronized List<String> getHistoryList(Context context, SearchType searchType) {
        // Returns the field when it is set, otherwise a list loaded from the cache. That loaded
        // list is not assigned to the field, so changes to it last only once they are written back
        // to the cache.
        List<String> historyList = null;
        switch (searchType) {
            case Main:
                historyList = mainHistoryList;
                if (mainHistoryList == null){
                     historyList = getHistoryFromCache(context, searchType);
                }
                break;
            case Opus:
                historyList = photoHistoryList;
                if (photoHistoryList == null){
                    historyList = getHistoryFromCache(context, searchType);
                }
                break;
            case Course:
                historyList = courseHistoryList;
                if (courseHistoryList == null){
                    historyList = getHistoryFromCache(context, searchType);
                }
                break;
            case Community:
                historyList = topicHistoryList;
                if (topicHistoryList == null){
                    historyList = getHistoryFromCache(context, searchType);
                }
                break;
            case Mall:
                historyList = goodsHistoryList;
                if (goodsHistoryList == null){
                    historyList = getHistoryFromCache(context, searchType);
                }
                break;
        }
        return historyList;
    }

    /**
     * 保存搜索历史记录
     *
     * @param context
     * @param keyword
     * @param searchType
     */
    public synchronized void putSearchKeywordToCache(Context context, String keyword, SearchType searchType) {
        String cacheKey = "";
        List<String> historyList = getHistoryList(context, searchType);
        switch (searchType) {
            case Main:
                cacheKey = "mCache_mainSearchHistory";
                break;
            case Opus:
                cacheKey = "mCache_photoSearchHistory";
                break;
            case Course:
                cacheKey = "mCache_courseSearchHistory";
                break;
            case Community:
                cacheKey = "mCache_topicSearchHistory";
                break;
            case Mall:
                cacheKey = "mCache_goodsSearchHistory";
                break;
        }
        // The newest keyword goes to the front, so index 0 is the most recent and the tail holds
        // the oldest.
        historyList.add(0, keyword);
        Util.removeDuplicateList(historyList);
        // Only the entry at index 10 is dropped. For example, a list of 10 plus one new keyword
        // becomes 11 and loses its oldest entry, so the cap holds as long as the list never had
        // more than 10 before.
        if (historyList.size() > 10) {
            historyList.remove(10);
        }
        // The cast holds for the LinkedList built in getHistoryFromCache, and the whole list
        // replaces the previously cached value.
        CacheManager.get(context).put(cacheKey, (Serializable) historyList);
    }

    /**
     * 清空搜索历史记录
     *
     * @param context
     * @param searchType
     */
    public synchronized void removeAllSearchHistoryFromCache(Context context, SearchType searchType) {
        String cacheKey = "";
        List<String> historyList = getHistoryList(context, searchType);
        // The list is cleared in place, so anything holding the same instance also sees it empty;
        // the cache entry is removed afterwards.
        historyList.clear();
        switch (searchType) {
            case Main:
                cacheKey = "mCache_mainSearchHistory";
                break;
            case Opus:
                cacheKey = "mCache_photoSearchHistory";
                break;
            case Course:
                cacheKey = "mCache_courseSearchHistory";
                break;
            case Community:
                cacheKey = "mCache_topicSearchHistory";
                break;
            case Mall:
                cacheKey = "mCache_goodsSearchHistory";
                break;
        }
        CacheManager.get(context).remove(cacheKey);
    }
}
