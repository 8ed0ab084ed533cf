/*
 * Declares user-related operations: following, recommendations, collected courses, verification
 * and cancellation, shipping addresses, IM user data and street lookups, each returned as an
 * Observable. The Factory builds UserRepository from the application context.
 */
package com.cytevan.core.business_center.data.repository

import com.cytevan.core.business_center.model.pojo.ImUserPojo
import com.cytevan.core.business_center.models.MyWeelResult
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.models.community.CourseModel
import com.cytevan.core.business_center.models.mall.ShippingAddressModel
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.utils.helper.AppContextHelper
import retrofit2.http.Query
import rx.Observable

interface UserDataSource {
    companion object Factory : Provider<UserDataSource>() {
        /**
         * Builds a new UserRepository from the AppContextHelper context on each call.
         */
        override fun create(): UserDataSource {
            return UserRepository(context = AppContextHelper.getContext())
        }
    }

    fun postFollow(uid: String): Observable<Void>

    fun deleteFollow(uid: String): Observable<Void>

    /**
     * limit is nullable here but required in v1LoadRecommendUsers. listType defaults to null in
     * both, and implementations inherit that default, so callers may omit it.
     */
    fun loadRecommendUsers(type: String, offset: Int, limit: Int?, listType: String? = null): Observable<List<UserModel>>

    fun v1LoadRecommendUsers(type: String, offset: Int, limit: Int, listType: String? = null): Observable<List<UserModel>>

    fun batchFollowFriends(userIds: List<String>): Observable<Void>

    fun getUserCollectCourses(@Query("offset") offset: Int): Observable<List<CourseModel>>

    fun getVerificationCode(phone: String, usage: String): Observable<Boolean>

    fun putCancel(verificationCode: String): Observable<Void>

    fun getShippingAddressesList(): Observable<List<ShippingAddressModel>>

    fun postShippingAddresses(map: Map<String, String>?, data: ShippingAddressModel?): Observable<ShippingAddressModel>

    /**
     * addressId and data are nullable, so implementations must decide what an update with a
     * missing id or body does.
     */
    fun putShippingAddresses(map: Map<String, String>?, addressId: String?, data: ShippingAddressModel?): Observable<ShippingAddressModel>

    fun deleteShippingAddresses(addressId: String?): Observable<Void>

    fun loadImUser(uid: String?): Observable<ImUserPojo>

    fun putResetImUser(uid: String?): Observable<ImUserPojo>

    fun getRegionStreets(province: String?, city: String?, district: String?): Observable<List<MyWeelResult>>
}
