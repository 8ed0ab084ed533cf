package com.velvovex.r2.bean;

/**
 * 新增预约数（admin 接口 appointment 的结果；应用里没有读取它的页面）
 */
public class AppointMentIncreaseNumBean {
}
