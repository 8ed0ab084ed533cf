/*
 * Abstracts opus tag operations as RxJava Observables: create a user tag by name, fetch all tags,
 * and delete user tags.
 */
package com.cytevan.community.domain.repository

import com.cytevan.community.domain.pojo.OpusTagItemPojo
import com.cytevan.community.domain.pojo.OpusTagPojo
import rx.Observable

interface OpusDataSource {

    fun postOpusTags(name: String): Observable<OpusTagItemPojo>

    fun getOpusTags(): Observable<OpusTagPojo>

    fun deleteUgcTag(ids: String): Observable<Void>
}
