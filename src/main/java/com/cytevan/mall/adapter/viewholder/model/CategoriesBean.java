/*
 * Prepares a category grid from an ad group: an optional background URL, the item list, a column
 * count with matching side padding, and a parsed text colour.
 */
package com.cytevan.mall.adapter.viewholder.model;

import android.graphics.Color;

import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.model.MallAdGroupModel;
import com.cytevan.mall.model.MallAdItemModel;

import java.util.List;

public class CategoriesBean extends BaseAdSectionBean {

    public String bgUrl;
    public int leftPadding;
    public int rightPadding;
    public int textColor;
    public List<MallAdItemModel> categories;
    public int numColumns = 5;

    public CategoriesBean(MallAdGroupModel adGroup) {
        super(adGroup);
        if (null != adGroup.background && XTextUtil.isNotEmpty(adGroup.background.getUrl())) {
            this.bgUrl = adGroup.background.getUrl();
        }

        this.categories = adGroup.getItems();

        if (XUtil.isNotEmpty(adGroup.getItems())) {
            // A count divisible by 4 gives 4 columns and any other count gives 5; for example, 8
            // items give 4 and 6 items give 5. An empty list keeps the default of 5.
            this.numColumns = adGroup.getItems().size() % 4 != 0 ? 5 : 4;
        }

        // Only the 5-column layout gets dp10 padding on both sides; with 4 columns both paddings
        // stay 0.
        if (numColumns == 5) {
            int value = XResourcesUtil.getDimensionPixelSize(R.dimen.dp10);
            leftPadding = value;
            rightPadding = value;
        }

        String originalColor = XTextUtil.isEmpty(adGroup.color, "#333333");
        // A value without a leading # gets one, so ff0000 becomes #ff0000.
        String newOriginalColorString = originalColor.startsWith("#") ? originalColor : "#" + originalColor;

        try {
            this.textColor = Color.parseColor(newOriginalColorString);
        } catch (IllegalArgumentException e) {
            this.textColor = Color.parseColor("#333333");
        }
    }

}
