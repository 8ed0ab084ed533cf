/*
 * Holds one integer view-type constant, USER_TYPE, set to 100.
 */
package com.cytevan.extra.activity.user_search_result

class ViewType{
    companion object{
        const val USER_TYPE = 100
    }
}
