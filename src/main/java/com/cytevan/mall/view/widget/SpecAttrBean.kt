/*
 * Holds one selectable spec value with its group name, key, label and availability.
 */
package com.cytevan.mall.view.widget

open class SpecAttrBean (var parentName: String, var name: String, var key: String){
    /**营销标签*/
    var marketingLabel : String = ""
    /**是否可用*/
    var enabled = true
}
