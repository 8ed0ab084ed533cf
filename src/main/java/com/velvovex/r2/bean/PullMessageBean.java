package com.velvovex.r2.bean;

/**
 * 店铺消息（消息接口的结果；应用里没有读取它的页面）
 */
public class PullMessageBean {
}
