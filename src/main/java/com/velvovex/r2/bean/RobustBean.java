package com.velvovex.r2.bean;

/**
 * 补丁配置（补丁接口的结果；应用里没有读取它的页面）
 */
public class RobustBean {
}
