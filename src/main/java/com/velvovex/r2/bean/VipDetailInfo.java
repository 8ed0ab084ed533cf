package com.velvovex.r2.bean;

/**
 * 会员详情（会员接口的结果；应用里没有读取它的页面）
 */
public class VipDetailInfo {
}
