package com.cytevan.core.business_center.utils

/**
 * The *Rom classes of this package (read by RomHelper) share the base class of the support
 * library's ROM detection (OsRoms).
 */
typealias Rom = com.cytevan.core.support.utils.Rom
