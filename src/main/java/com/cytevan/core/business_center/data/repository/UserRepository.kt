/*
 * Implements UserDataSource by turning each call into a UserApi request and passing the result
 * through a BaseRepository loader: load, loadV1List, loadSchedulable or loadV1ListSchedulable. The
 * companion Field holds the field-selection strings sent with requests, some of them built from
 * model classes when the companion is initialised. The repository keeps no state besides service.
 * Before each request, nullable arguments become empty strings or empty maps, and the address
 * create and update calls merge a caller map with model values.
 */
package com.cytevan.core.business_center.data.repository

import android.content.Context
import androidx.collection.ArrayMap
import com.cytevan.core.business_center.data.net.UserApi
import com.cytevan.core.business_center.model.pojo.ImUserPojo
import com.cytevan.core.business_center.models.MyWeelResult
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.models.base.BaseModel
import com.cytevan.core.business_center.models.community.CourseModel
import com.cytevan.core.business_center.models.mall.ShippingAddressModel
import com.cytevan.core.business_center.network.BaseField
import com.cytevan.core.business_center.network.BaseRepository
import rx.Observable

/**
 * service defaults to UserApi.Factory.get(), and a different UserApi can be passed in instead.
 */
class UserRepository(context: Context, val service: UserApi = UserApi.Factory.get()) : BaseRepository(context), UserDataSource {
    /**
     * The braced strings nest selectors, as in USER_FIELDS. The dotted list[] paths, as in
     * V1_USER_FIELDS, are the ones passed to the list loaders.
     */
    companion object Field : BaseField() {
        const val REGION_STREETS = "list[].name"
        const val USER_FIELDS = "{uid,nickname,verified_type,is_friend,verified_desc,friend_count,cpma{icon},hanging_mark,avatar {s(w:320,h:320) {url,width,height}},is_friend,recommend_reason,follower_count,identity_description}"
        /**
         * Built once from ShippingAddressModel's fields and placed under list[], so it selects
         * every address in a list response, while SINGLE_ADDRESS selects one object.
         */
        val ADDRESS_LIST: String = BaseModel.getChildFields("list[]", BaseModel.tofieldToString(ShippingAddressModel::class.java))
        val SINGLE_ADDRESS: String = BaseModel.tofieldToString(ShippingAddressModel::class.java)
        const val V1_USER_FIELDS = "list[].uid,list[].nickname,list[].introduce,list[].avatar.s(187|webp|0),list[].verified_type,list[].verified_desc," +
                "list[].is_friend,list[].follower_count,list[].popularity_count,list[].recommend_reason"
        val COLLECT_COURSE: String = BaseModel.getChildFields("list[]", BaseModel.tofieldToSpecialString(CourseModel::class.java))
        val LOAD_IM_USER = "{id,identifier,user_sig}"
    }

    /**
     * The query map is empty unless listType is non-null, in which case it goes under the key
     * "listType". limit is passed through even when null.
     */
    override fun loadRecommendUsers(type: String, offset: Int, limit: Int?, listType: String?): Observable<List<UserModel>> {
        val map = mutableMapOf<String, String>()
        listType?.let {
            map["listType"] = it
        }

        return service.loadRecommendUsers(type, offset, limit, USER_FIELDS, map).load(false, false, false)
    }

    /**
     * Unlike loadRecommendUsers, listType goes under the key "type" here, beside the separate type
     * argument.
     */
    override fun v1LoadRecommendUsers(type: String, offset: Int, limit: Int, listType: String?): Observable<List<UserModel>> {

        val map = mutableMapOf<String, String>()
        listType?.let {
            map["type"] = it
        }

        return service.v1LoadRecommendUsers(type, offset, limit, V1_USER_FIELDS, map).loadV1List(false, false, false)
    }


    /**
     * The list is spread into the API's vararg, so an empty list sends no ids.
     */
    override fun batchFollowFriends(userIds: List<String>): Observable<Void> =
            service.batchFollowFriends(*userIds.toTypedArray()).load()

    /**
     * The literal "uid" is sent as the API's second argument alongside the id.
     */
    override fun postFollow(uid: String): Observable<Void> = service.postFollow(uid, "uid").loadSchedulable()

    override fun deleteFollow(uid: String): Observable<Void> = service.deleteFollow(uid).loadSchedulable()

    override fun getVerificationCode(phone: String, usage: String): Observable<Boolean> =
            service.getVerificationCode(phone, usage).loadSchedulable()

    override fun putCancel(verificationCode: String): Observable<Void> =
            service.putCancel(verificationCode).loadSchedulable()

    override fun getShippingAddressesList(): Observable<List<ShippingAddressModel>> {
        return service.getShippingAddressesList(Field.ADDRESS_LIST).loadV1ListSchedulable()
    }

    override fun postShippingAddresses(map: Map<String, String>?, data: ShippingAddressModel?): Observable<ShippingAddressModel> {
        // In this initializer, map still means the parameter, since the new local is not yet in
        // scope. Caller entries are copied first and the model's fields overwrite them: a caller
        // "name"="A" with data.name "B" sends "B".
        val map = ArrayMap<String, String>().apply {
            map?.let { putAll(it) }
            data?.let {
                put("name", it.name)
                put("phone", it.phone)
                put("province", it.province)
                put("city", it.city)
                put("district", it.district)
                put("detail", it.detail)
                put("street", it.street)
                // The boolean is sent as "1" or "0", not as true or false.
                if (it.isIs_default) {
                    put("is_default", "1") // 默认地址
                } else {
                    put("is_default", "0")
                }
            }
        }
        return service.postShippingAddresses(map, Field.SINGLE_ADDRESS).loadSchedulable()
    }

    override fun putShippingAddresses(map: Map<String, String>?, addressId: String?, data: ShippingAddressModel?): Observable<ShippingAddressModel> {
        // Same merge as postShippingAddresses: caller entries first, then model fields replacing
        // any matching keys.
        val map = ArrayMap<String, String>().apply {
            map?.let { putAll(it) }
            data?.let {
                put("name", it.name)
                put("phone", it.phone)
                put("province", it.province)
                put("city", it.city)
                put("district", it.district)
                put("detail", it.detail)
                put("street", it.street)
                if (it.isIs_default) {
                    put("is_default", "1") // 默认地址
                } else {
                    put("is_default", "0")
                }
            }
        }
        // A null addressId is sent as an empty string, not skipped.
        return service.putShippingAddresses(map, addressId ?: "", Field.SINGLE_ADDRESS).loadSchedulable()
    }

    override fun deleteShippingAddresses(addressId: String?): Observable<Void> {
        return service.deleteShippingAddresses(addressId ?: "").loadSchedulable()
    }

    override fun getRegionStreets(province: String?, city: String?, district: String?): Observable<List<MyWeelResult>> {
        // Each null region level becomes "", so the request always carries all three arguments.
        return service.getRegionStreets(Field.REGION_STREETS, province ?: "", city ?: "", district ?: "").loadV1ListSchedulable()
    }

    override fun getUserCollectCourses(offset: Int): Observable<List<CourseModel>> =
            service.getUserCollectCourses(Field.COLLECT_COURSE, offset, 24).loadV1ListSchedulable()

    override fun loadImUser(uid: String?): Observable<ImUserPojo> =
            service.loadImUser(if (uid.isNullOrEmpty()) emptyMap() else mapOf("uid" to uid),
                    Field.LOAD_IM_USER).load()


    /**
     * Builds the query the same way as loadImUser and uses the same LOAD_IM_USER fields, but calls
     * the put reset endpoint.
     */
    override fun putResetImUser(uid: String?): Observable<ImUserPojo> =
            service.putResetImUser(if (uid.isNullOrEmpty()) emptyMap() else mapOf("uid" to uid),
                    Field.LOAD_IM_USER).load()

}
