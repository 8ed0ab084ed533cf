package com.cytevan.community.interfaces;

import com.cytevan.core.support.widgets.scrollablelayout.ScrollableHelper;

/**
 * Feed pages driven by the feed host. The result of updateKeyword decides whether refreshListData
 * is called.
 */
public interface FeedCompat extends ScrollableHelper.ScrollableContainer{

    /**
     * 返回顶部
     */
    void scrollToTop();

    /**
     * 更新筛选关键词
     * @param keyword : 分类关键词
     * @param color : 颜色
     * @param tag : 标签
     * @return true: 关键词更新，可以刷新数据 ，false：关键词未更新，无需请求数据
     */
    boolean updateKeyword(String keyword, String color, String tag);

    /**
     * 刷新列表数据
     */
    void refreshListData();

    /**
     * 刷新列表和列表外的数据
     */
    void refreshAllData();

}
