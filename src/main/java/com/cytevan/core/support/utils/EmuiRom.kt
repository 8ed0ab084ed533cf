/*
 * Rom variant that gives a display name and the system property probed during detection.
 */
package com.cytevan.core.support.utils

class EmuiRom : Rom() {

    override fun romName(): String {
        return "EMUI"
    }

    override fun propName(): String {
        return "ro.build.version.emui"
    }
}
