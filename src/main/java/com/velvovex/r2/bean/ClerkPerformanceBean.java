package com.velvovex.r2.bean;

/**
 * 店员业绩（店员接口的结果；应用里没有读取它的页面）
 */
public class ClerkPerformanceBean {
}
