package com.cytevan.mall.interfaces;

import com.cytevan.core.business_center.models.slot.RouterIconModel;

/**
 * A mall page with the search tool bar: takes the custom icon and the search hint the mall's
 * bottom bar has loaded.
 */
public interface UpdateToolBar {
    void updateCustomIcon(RouterIconModel iconModel);

    void updateSearchText(String text);
}
