package com.velvovex.r2.bean;

/**
 * 会员卡类型（卡类型接口的结果；应用里没有读取它的页面）
 */
public class ChoseCardTypeBean {
}
