/*
 * Flattens an ad group into the fields one A1 row needs. The ratio, colour and time window come
 * from the group, the title comes from its first item, and the image URL prefers the group
 * background over the first item's image.
 */
package com.cytevan.mall.adapter.viewholder.model;

import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.mall.model.MallAdGroupModel;
import com.cytevan.mall.model.MallAdItemModel;

public class A1Bean extends BaseAdSectionBean {

    /**
     * 宽高比
     */
    public float ratio;
    public String backgroundColor;
    public String url;
    public String title;
    /**
     * 开始时间
     */
    public long startTime;
    public long endTime;

    public A1Bean(MallAdGroupModel adGroup) {
        super(adGroup);
        this.ratio = adGroup.getRatio();
        this.backgroundColor = adGroup.getColor();
        this.startTime = adGroup.getStart_time();
        this.endTime = adGroup.getEnd_time();

        // The group must have at least one item; an empty list makes get(0) throw.
        MallAdItemModel adItem = adGroup.getItems().get(0);
        this.title = adItem.getTitle();
        // 优先显示背景图
        this.url = XTextUtil.findNotEmptyString("", adGroup.getBackground().getUrl(), adItem.getImage().getUrl());
    }

}
