/*
 * Drives the user search screen. It reads the keyword from the launching bundle, pages search
 * results into one accumulated list, and pushes that whole list to the view after each page or
 * follow change. Results are mapped from UserModel to UserBean. Follow and unfollow update the
 * matching item in place before resubmitting. Requests are added to compositeSubscription with a
 * safe call, so when it is null the request chain is not evaluated and nothing is sent.
 */
package com.cytevan.extra.activity.user_search_result

import android.os.Bundle
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.models.UserModel
import core.support.unsafeLazy
import rx.functions.Func1

class Presenter(view: Protocol.View) : BasePresenterImpl<Protocol.View>(view), Protocol.Presenter {
	private val repository by unsafeLazy { IDataSource.get() }
	/**
	 * Count of results loaded so far, sent as the next page start. Two pages of 24 give an offset
	 * of 48.
	 */
	private var offset = 0
	private var keyword: String = ""
	private val data: MutableList<UserBean> = mutableListOf()

	override fun initData(bundle: Bundle?) {
		super.initData(bundle)
		keyword = bundle?.getString(Protocol.INTENT_KEY_KEYWORD, "") ?: ""
	}

	override fun searchUser(isLoadMore: Boolean) {
		if (!isLoadMore) {
			// 不为加载更多的时候, 重置 offset
			offset = 0
		}
		compositeSubscription?.add(
			repository.search(keyword, offset).map(UserBeanMapper)
				.serviceSubscribeBy(
					onNext = {
						offset += it.size
						data.addAll(it)
						view.submitDataSource(data)
					},
					onServiceError = {
						if (!isLoadMore) {
							// 不为加载更多的时候: 0 条数据时, 显示空页面
							view.showEmptyView()
						} else {
							// 为加载更多的时候, ViewModel 无数据, 显示没有更多页面
							view.showNoMoreView()
						}
					}
				)
		)
	}

	override fun followUser(position: Int) {
		// A position outside the list yields null, so no follow request is made.
		val item = data.takeIf { position in it.indices }?.let { it[position] }
		item?.let {
			compositeSubscription?.add(
				repository.postFollow(it.id).serviceSubscribeBy(
					{
						item.isFriend = true
						// The item is changed in place, and the same list instance is submitted
						// again.
						item.timestamp = System.currentTimeMillis()
						view.submitDataSource(data)
					},
					{
						UserDataUtil.getInstance().userData.friend_count += 1
					}
				)
			)
		}
	}

	override fun unFollowUser(position: Int) {
		// Same bounds rule as followUser: out-of-range positions send nothing.
		val item = data.takeIf { position in it.indices }?.let { it[position] }
		item?.let {
			compositeSubscription?.add(
				repository.deleteFollow(it.id).serviceSubscribeBy(
					{
						item.isFriend = false
						item.timestamp = System.currentTimeMillis()
						view.submitDataSource(data)
					},
					{
						UserDataUtil.getInstance().userData.friend_count -= 1
					}
				)
			)
		}
	}

	// Model 转 ViewModel 的 Mapper
	private object UserBeanMapper : Func1<List<UserModel>, List<UserBean>> {
		override fun call(input: List<UserModel>): List<UserBean> {
			return input.map {
				// Null strings become empty strings; the avatar URL comes from the m variant that
				// DataRepository.Field.SEARCH requests.
				UserBean(
					it.uid ?: "",
					it.avatar.m.url ?: "",
					it.verified_type ?: "",
					it.nickname ?: "",
					it.recommend_reason ?: "",
					it.follower_count,
					it.is_friend
				)
			}
		}
	}

	/**
	 * Returns the live list, so follow positions index the same items last submitted to the view.
	 */
	override fun getData() = data
}
