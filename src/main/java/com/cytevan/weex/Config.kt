/*
 * Constant names for Weex directories, the assets digest file and a version string.
 */
package com.cytevan.weex

object Config {
    const val VERSION = "1000"
    const val WEEX_ROOT_DIR = "weex"
    const val WEEX_ASSETS_DIR = "assets"
    const val WEEX_CACHE_DIR = "cache"
    const val ASSETS_WEEX_ROOT_DIR = "weex"
    const val ASSETS_WEEX_DIGEST_CONFIG_NAME = "digest.json"
}
