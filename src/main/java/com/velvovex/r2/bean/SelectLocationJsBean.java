package com.velvovex.r2.bean;

/**
 * H5 请求选择省市区的参数（不带内容）
 */
public class SelectLocationJsBean {
}
