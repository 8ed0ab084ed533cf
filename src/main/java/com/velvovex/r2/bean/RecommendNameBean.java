package com.velvovex.r2.bean;

/**
 * 推荐名称（卡类型、项目接口的结果；应用里没有读取它的页面）
 */
public class RecommendNameBean {
}
