package cn.lorroro.android.feature.stores

import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.network.SessionStore

internal suspend fun customerRecordsLogin(session: SessionStore, phone: String, code: String): String {
    // Phone is stored only after the call returns, so a throwing login leaves session unchanged.
    val token = AppGraph.api.customerLogin(phone, code).token
    session.customerPhone = phone
    return token
}
