/*
 * Caches Tencent IM user profiles in one process-wide map keyed by identifier. fetchUser asks the
 * SDK only for identifiers not yet cached, stores what comes back, then passes the whole cache,
 * not just the requested entries, to success. The getters read only the cache and never start a
 * fetch.
 */
package com.lorroro.im.tencent

import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack

/**
 * 用户信息帮助类
 */
object IMUserProfileHelper {
    /**
     * Insertion-ordered, and nothing here removes entries, so a profile stays until it is
     * overwritten.
     */
    private val userProfileMap = LinkedHashMap<String, TIMUserProfile>()

    @JvmStatic
    fun fetchUser(
        identifiers: List<String>,
        success: ((Map<String, TIMUserProfile>) -> Unit),
        fail: ((Int, String?) -> Unit)? = null
    ) {
        // A set, so a duplicated identifier is requested only once.
        val needFetch = HashSet<String>()
        identifiers.forEach {
            if (!hasUser(it)) {
                needFetch.add(it)
            }
        }
        // If every identifier is already cached, or the list is empty, success runs at once with
        // no SDK call.
        if(needFetch.isNotEmpty()){
            TIMFriendshipManager.getInstance().getUsersProfile(
                ArrayList(needFetch), false, object : TIMValueCallBack<List<TIMUserProfile>> {
                    override fun onError(code: Int, desc: String?) {
                        // On error nothing is cached and success is not called; if fail is null
                        // the error is dropped.
                        fail?.invoke(code, desc)
                    }

                    override fun onSuccess(result: List<TIMUserProfile>) {
                        result.forEach {
                            val identifier = it.identifier
                            IMUserProfileHelper.userProfileMap[identifier] = it
                        }
                        success(IMUserProfileHelper.userProfileMap)
                    }
                }
            )
        }else{
            success(IMUserProfileHelper.userProfileMap)
        }
    }

    @JvmStatic
    fun getCacheTIMUserProfile(identifier: String): TIMUserProfile? {
        return userProfileMap[identifier]
    }

    @JvmStatic
    fun getNickName(identifier: String): String {
        // Falls back to the identifier itself when no profile is cached or its nickName is null.
        return getCacheTIMUserProfile(identifier)?.nickName ?: identifier
    }

    @JvmStatic
    fun hasUser(identifier: String): Boolean {
        return userProfileMap.contains(identifier)
    }

    @JvmStatic
    fun putTIMUserProfile(identifier: String, userProfile: TIMUserProfile) {
        userProfileMap[identifier] = userProfile
    }
}
