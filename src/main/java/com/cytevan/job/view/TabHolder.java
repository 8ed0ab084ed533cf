package com.cytevan.job.view;

import androidx.collection.ArrayMap;

import java.util.Map;

/**
 * 招聘Tab封装
 */

public class TabHolder {

    /**
     * Tab图标
     */
    public int tabIconRid;
    /**
     * Tab名称
     */
    public String tabName;
    /**
     * Tab描述
     */
    public String tabDesc;
    /**
     * 对应的目标类
     */
    public Class<?> targetClass;
    /**
     * 是否显示分割线
     */
    public boolean showDivider = true;
    /**
     * 页面名称
     */
    public String pageName;
    /**
     * 点击事件统计
     */
    public String clickEventStatistics;
    /**
     * 事件统计相关参数
     */
    public Map<String,String> paramsEventStatistics = new ArrayMap<>() ;
}
