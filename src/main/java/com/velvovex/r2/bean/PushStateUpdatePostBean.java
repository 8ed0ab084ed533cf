package com.velvovex.r2.bean;

/**
 * 推送开关的请求体（应用里没有发起它的页面）
 */
public class PushStateUpdatePostBean {
}
