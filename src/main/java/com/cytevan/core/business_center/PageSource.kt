/*
 * Holds page source string constants; the only one defined is create.
 */
package com.cytevan.core.business_center

object PageSource {

    const val CREATE = "create"
}
