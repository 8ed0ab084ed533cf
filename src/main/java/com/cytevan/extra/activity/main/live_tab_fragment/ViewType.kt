/*
 * Integer view-type keys that Adapter maps to the row holders it builds.
 */
package com.cytevan.extra.activity.main.live_tab_fragment

class ViewType {
    companion object {
        const val SHORT_VIDEO = 100
        const val LIVE_ROOM = 200
    }
}
