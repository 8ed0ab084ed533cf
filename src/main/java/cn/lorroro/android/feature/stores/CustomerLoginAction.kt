/*
 * Builds a suspending login callback that calls the customer login API, saves the phone to the
 * session, then returns the token.
 */
package cn.lorroro.android.feature.stores

import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.network.SessionStore

/**
 * The phone is stored only after customerLogin returns, so an exception from that call leaves the
 * session unchanged.
 */
internal fun customerLoginAction(session: SessionStore): suspend (phone: String, code: String) -> String =
    { phone, code ->
        val payload = AppGraph.api.customerLogin(phone, code)
        session.customerPhone = phone
        payload.token
    }
