/*
 * Raw comparator that orders colour spec items ascending by their group number.
 */
package com.cytevan.core.business_center.utils;

import com.cytevan.core.business_center.models.mall.GoodsColorItemModel;

import java.util.Comparator;

public class ComparatorGoodsColorsSpec implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be GoodsColorItemModel, or the casts throw ClassCastException.
        GoodsColorItemModel model1=(GoodsColorItemModel)o1;
        GoodsColorItemModel model2=(GoodsColorItemModel)o2;
        return model1.getGroup()-model2.getGroup();
    }
}
