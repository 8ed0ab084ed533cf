/*
 * Supplies the Weex configuration, including bundle digests, as an Observable stream.
 */
package com.cytevan.weex.data

import com.cytevan.weex.cache.pojo.WeexConfigPojo

import rx.Observable

interface WeexDataSource {
    val digestMap: Observable<WeexConfigPojo>
}
