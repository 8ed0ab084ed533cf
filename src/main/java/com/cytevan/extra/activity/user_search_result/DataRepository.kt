/*
 * Implements IDataSource for the user search screen. Search goes straight to UserApi with a field
 * selection and is wrapped by loadSchedulable from BaseRepository. Follow and unfollow are passed
 * unchanged to the shared user data source. Both dependencies default to their factories, so
 * callers normally pass only a Context.
 */
package com.cytevan.extra.activity.user_search_result

import android.content.Context
import com.cytevan.core.business_center.data.net.UserApi
import com.cytevan.core.business_center.data.repository.UserDataSource
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.network.BaseField
import com.cytevan.core.business_center.network.BaseRepository
import rx.Observable

class DataRepository(
	context: Context,
	private val userApi: UserApi = UserApi.Factory.get(),
	private val commonUserRepository: UserDataSource = UserDataSource.Factory.get()
) : BaseRepository(context), IDataSource {
	override fun search(keyword: String, offset: Int, limit: Int): Observable<List<UserModel>> {
		// Argument order differs here: the interface takes offset then limit, but UserApi.search
		// receives limit before offset.
		return loadSchedulable(userApi.search(keyword, limit, offset, Field.SEARCH))
	}

	override fun postFollow(uid: String): Observable<Void> {
		return commonUserRepository.postFollow(uid)
	}

	override fun deleteFollow(uid: String): Observable<Void> {
		return commonUserRepository.deleteFollow(uid)
	}

	object Field : BaseField() {
		/**
		 * Field selection sent with each search; Presenter's mapper reads exactly these fields,
		 * including the avatar's m variant requested at width 200 in webp.
		 */
		const val SEARCH = "{uid,nickname,recommendReason,verifiedType,followerCount,isFriend,avatar{m(w:200,format:\"webp\"){url,width,height}}}"
	}
}
