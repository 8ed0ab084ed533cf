/*
 * Carries two nullable values, keyword and sortby, for a top navigation entry.
 */
package com.cytevan.core.business_center.domain.pojo

class HomeTopNavDataParams(val keyword: String?, val sortby: String?) {

}
