package com.cytevan.mall.interfaces;

import com.cytevan.mall.model.MallAdItemModel;

/**
 * Told when an ad item of a resource-slot holder is tapped (after its route is opened).
 */
public interface OnAdItemClickCallBack {
    void itemClickCallBack(MallAdItemModel item);
}
