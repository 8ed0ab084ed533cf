package com.cytevan.core.business_center.content;

/**
 * 榜单名称簡述
 */

public enum RankType {
    /**
     * 女子達人
     */
    talent,

    /**
     * 人氣之星
     */
    popularity;
}
