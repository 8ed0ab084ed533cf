package com.velvovex.r2.bean;

/**
 * 消费订单（订单接口的结果；应用里没有读取它的页面）
 */
public class VipAllConsumeOrderBean {
}
