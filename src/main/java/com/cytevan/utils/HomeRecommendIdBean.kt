/*
 * Serializable holder for a recommended item's id and type, where equality depends only on a
 * combined key built from the two.
 */
package com.cytevan.utils

import java.io.Serializable

class HomeRecommendIdBean : Serializable {
    var id: String
    var type: String
    val key: String
    //type_id 组成 用来判断是否已有


    constructor(id: String, type: String) {
        this.id = id
        this.type = type
        // Built once here, so later changes to id or type leave key unchanged; type "a" with id
        // "1" gives "a_1".
        key = "${type}_${id}"
    }

    override fun equals(other: Any?): Boolean {
        return this.key == (other as? HomeRecommendIdBean)?.key
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + key.hashCode()
        return result
    }

}
