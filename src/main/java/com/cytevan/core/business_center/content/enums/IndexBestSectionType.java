/*
 * Enumerates six section kinds, share through banner, in declared order.
 */
package com.cytevan.core.business_center.content.enums;

public enum IndexBestSectionType {
    share,
    adsense,
    home_navigator,
    live_room,
    activity_navigator,
    banner
}
