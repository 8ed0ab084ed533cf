package com.cytevan.core.business_center.content.enums;

public enum MallSectionType {
    /**
     * valueOf needs the exact lowercase name and throws IllegalArgumentException for an unknown
     * one.
     */
    special_navigators, //专题导航分组
    special_banners,    //专题banner组
    goods_navigators_groups,    //商品导航分组组
    promise_navigators, //服务承诺导航分组
    goods   //商品组
}
