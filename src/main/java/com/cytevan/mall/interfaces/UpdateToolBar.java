package com.cytevan.mall.interfaces;

import com.cytevan.core.business_center.models.slot.RouterIconModel;

/**
 * A mall page with the mall's top bar: it takes the configured custom icon and the search text.
 */
public interface UpdateToolBar {

    void updateCustomIcon(RouterIconModel iconModel);

    void updateSearchText(String text);
}
