/*
 * Pairs the orientation and fullscreen helpers made for one list layout, so a manager can pause,
 * resume or destroy them together.
 */
package cn.lorroro.android.media.manager

import com.cytevan.media.controller.helper.ActivityOrientationHelper
import com.cytevan.media.controller.helper.BaseVideoFullscreenHelper

internal class LayoutHelperGroup(
    val orientationHelper: ActivityOrientationHelper,
    val fullscreenHelper: BaseVideoFullscreenHelper
)
