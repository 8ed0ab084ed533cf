/*
 * Serves school news and hot-school lists as Observables by passing SchoolApi calls with fixed
 * field selectors to BaseRepository.load. One lazily built instance, made with the application
 * context and SchoolApi.Factory.create(), is shared through get().
 */
package com.cytevan.core.business_center.network

import android.content.Context
import com.cytevan.core.business_center.model.pojo.education.SchoolNewsPojo
import com.cytevan.core.business_center.models.education.SchoolModel
import com.cytevan.core.business_center.network.apis.education.SchoolApi
import com.cytevan.core.business_center.network.sources.education.SchoolDataSource
import com.cytevan.core.support.utils.helper.AppContextHelper
import rx.Observable

/**
 * The constructor is private, so the only instance is the companion's lazy singleton.
 */
class SchoolRepository private constructor(context: Context, private val api: SchoolApi = SchoolApi.Factory.create()) :  BaseRepository(context), SchoolDataSource{

    companion object {

        private fun getSingleton(): SchoolRepository {
            return singletonLazy
        }

        private val singletonLazy: SchoolRepository by lazy {
            SchoolRepository(AppContextHelper.getContext())
        }

        @JvmStatic
        fun get(): SchoolRepository {
            return getSingleton()
        }
    }

    /**
     * The argument order is limit before offset, both here and in the API call.
     */
    override fun getRecommendSchoolNews(limit: Int, offset: Int): Observable<List<SchoolNewsPojo>> =
        load(api.getRecommendSchoolNews(limit,offset,Fields.SCHOOL_NEWS_FIELDS))

    override fun getSchoolNewsBySchoolId(schoolId: Int, limit: Int, offset: Int): Observable<List<SchoolNewsPojo>> =
        load(api.getSchoolNewsBySchoolId(schoolId, limit,offset,Fields.SCHOOL_NEWS_FIELDS))

    override fun loadHotSchools(map: MutableMap<String, String>): Observable<List<SchoolModel>> =
        load(api.loadHotSchools(map,Fields.HOT_SCHOOL_FIELDS))

    object Fields : BaseField() {
        const val SCHOOL_NEWS_FIELDS = "{id,title,app_route,cover,ordering,category{id,name},related_schools{id,name}}"

        // This cannot be const because the template calls coverFormat() from BaseField. It is
        // computed once, when Fields is first initialized.
        val HOT_SCHOOL_FIELDS = "{id,type,name,cover{${coverFormat()}{url,width,height}},location{city,summary}}"
    }
}
