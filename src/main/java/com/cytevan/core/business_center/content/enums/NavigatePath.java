package com.cytevan.core.business_center.content.enums;

/**
 * 求职中心Activity跳转接口.
 */

public class NavigatePath {
    /**
     * 跳转来自招聘首页
     */
    public static final int FROM_JOB_INDEX_ACTIVITY = 0;
    /**
     * 跳转来自公司详情页
     */
    public static final int FROM_COMPANY_DETAIL_ACTIVITY = 1;
    /**
     * 跳转来自招聘详情页
     */
    public static final int FROM_JOB_DETAIL_ACTIVITY = 2;
    /**
     * 跳转来自个人简历详情页
     */
    public static final int FROM_RESUME_DETAIL_ACTIVITY = 3;
}
