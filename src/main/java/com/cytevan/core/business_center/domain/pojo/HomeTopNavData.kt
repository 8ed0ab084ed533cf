/*
 * Wraps the optional parameters of a top navigation entry; params defaults to null.
 */
package com.cytevan.core.business_center.domain.pojo

class HomeTopNavData(val params: HomeTopNavDataParams? = null) {

}
