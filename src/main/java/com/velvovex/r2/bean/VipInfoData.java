package com.velvovex.r2.bean;

/**
 * 会员列表的一项（会员接口的结果；应用里没有读取它的页面）
 */
public class VipInfoData {
}
