/*
 * Declares the data operations of the user search screen. Its Factory companion, a Provider,
 * builds a DataRepository on the application context, and Presenter obtains it through
 * IDataSource.get().
 */
package com.cytevan.extra.activity.user_search_result

import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.helper.AppContextHelper
import rx.Observable

interface IDataSource {
    companion object Factory : Provider<IDataSource>() {
        override fun create(): IDataSource {
            // Each create call builds a repository with the default UserApi and UserDataSource.
            return DataRepository(AppContextHelper.getContext())
        }
    }

    /**
     * 用户搜索
     * @param   keyword         搜索关键词
     * @param   offset          分页查询参数
     * @param   limit           分页查询参数
     */
    fun search(keyword: String, offset: Int, limit: Int = 24): Observable<List<UserModel>>

    /**
     * 关注指定用户
     * @param uid 用户uid
     */
    fun postFollow(uid: String): Observable<Void>

    /**
     * Counterpart of postFollow for the given uid.
     */
    fun deleteFollow(uid: String): Observable<Void>
}
