/*
 * Declares the two content-special reads a repository must offer, each returning an RxJava
 * Observable.
 */
package com.cytevan.model.repository.dataSource

import com.cytevan.core.business_center.models.ShareModel
import com.cytevan.model.pojo.ContentSpecialPoJo
import rx.Observable

interface ContentCellDataSource {

    fun loadContentSpecialDetail(id: String): Observable<ContentSpecialPoJo>

    fun loadOpusList(id: String, offset: Int, limit: Int): Observable<List<ShareModel>>
}
