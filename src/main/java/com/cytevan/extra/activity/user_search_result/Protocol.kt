/*
 * Defines the contract between the search screen and its presenter. The view receives the full
 * accumulated list, or an empty or no-more state. The presenter exposes paging, follow actions by
 * list position, and the current list. INTENT_KEY_KEYWORD is the bundle key that initData reads
 * the keyword from.
 */
package com.cytevan.extra.activity.user_search_result

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView

interface Protocol {
	interface View : BaseView {
		/**
		 * 提交 DataSource 给页面, 页面刷新
		 */
		fun submitDataSource(data: List<UserBean>)

		/**
		 * 显示没有更多的提示
		 */
		fun showNoMoreView()

		/**
		 * 显示空页面
		 */
		fun showEmptyView()

	}

	interface Presenter : BasePresenter {
		/**
		 * 搜索用户
		 * @param isLoadMore Boolean 是否加载更多
		 */
		fun searchUser(isLoadMore: Boolean)

		fun getData(): List<UserBean>

		/**
		 * Position indexes getData(); Presenter ignores out-of-range positions.
		 */
		fun followUser(position: Int)

		fun unFollowUser(position: Int)
	}

	companion object {
		const val INTENT_KEY_KEYWORD = "IntentKey:Keyword"
	}
}
