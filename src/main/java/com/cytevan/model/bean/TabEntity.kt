/*
 * Wraps a tab title and its selected and unselected icon IDs for the tab layout's CustomTabEntity
 * interface.
 */
package com.cytevan.model.bean

import com.flyco.tablayout.listener.CustomTabEntity

class TabEntity(val title:String, val icon: Int, val unselectedIcon:Int): CustomTabEntity {
    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = icon

    override fun getTabUnselectedIcon(): Int  = unselectedIcon


}
