/*
 * Holds one parsed identity option; every field may be null.
 */
package com.cytevan.core.business_center.utils

data class IdentityOptionPojo(val name:String?, val title: String?, val items: List<String>?)
