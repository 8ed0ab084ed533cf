/*
 * Holds the label strings for an ad group section, either passed in directly or built in order
 * from the titles of the group's items.
 */
package com.cytevan.mall.adapter.viewholder.model;

import com.cytevan.mall.model.MallAdGroupModel;
import com.cytevan.mall.model.MallAdItemModel;

import java.util.ArrayList;
import java.util.List;

public class LabelBean extends BaseAdSectionBean {

    public List<String> labels;

    public LabelBean(MallAdGroupModel adGroup, List<String> labels) {
        super(adGroup);
        this.labels = labels;
    }

    public LabelBean(MallAdGroupModel adGroup) {
        super(adGroup);
        List<String> labelStrs = new ArrayList<>();
        for (MallAdItemModel adItem : adGroup.items) {
            // Titles are added exactly as returned, so empty titles stay in the list as entries.
            String title = adItem.getTitle();
            labelStrs.add(title);
        }

        this.labels = labelStrs;
    }
}
