package com.cytevan.views.adapters.main_course;

import android.content.Context;

/**
 * 课程模块首页头部 Android 端 展示策略
 */
public interface ICourseIndexHeader<T> {

    // 教程 Tab index
    String TUTORIAL_PAGE_NAME = "教程首页";
    /**
     * Page-name constant kept beside the tutorial page name.
     */
    String NEW_INDEX_PAGE_NAME = "A组首页";
    /**
     * Implementations receive the context here and each new payload through updateData.
     */
    void init(Context context);
    void updateData(T data);
}
