/*
 * Declares an empty class with no members, fields or behavior.
 */
package com.cytevan.weex.cache

class WeexBundleMap
