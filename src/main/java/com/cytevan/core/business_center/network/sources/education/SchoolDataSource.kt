/*
 * Exposes the school endpoints as RxJava observables that emit plain lists, with no BaseBean
 * wrapper and no fields argument in these signatures. The companion Factory returns
 * SchoolRepository.get().
 */
package com.cytevan.core.business_center.network.sources.education

import com.cytevan.core.business_center.model.pojo.education.SchoolNewsPojo
import com.cytevan.core.business_center.models.education.SchoolModel
import com.cytevan.core.business_center.network.SchoolRepository
import com.cytevan.core.support.di.Provider
import rx.Observable

interface SchoolDataSource {
    companion object Factory : Provider<SchoolDataSource>() {
        override fun create(): SchoolDataSource {
            return SchoolRepository.get()
        }
    }

    fun getSchoolNewsBySchoolId(schoolId: Int, limit: Int, offset: Int): Observable<List<SchoolNewsPojo>>
    fun loadHotSchools(params: MutableMap<String, String>): Observable<List<SchoolModel>>
    fun getRecommendSchoolNews(limit: Int, offset: Int): Observable<List<SchoolNewsPojo>>

}
