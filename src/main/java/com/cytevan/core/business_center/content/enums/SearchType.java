package com.cytevan.core.business_center.content.enums;

/**
 * valueOf is case-sensitive, so it needs "Main" exactly, not "main".
 */
public enum SearchType {
    /***
     * 首页
     */
    Main,
    /***
     * 作品
     */
    Opus,
    /***
     * 课程
     */
    Course,
    /***
     * 社区
     */
    Community,
    /***
     * 商城
     */
    Mall
}
