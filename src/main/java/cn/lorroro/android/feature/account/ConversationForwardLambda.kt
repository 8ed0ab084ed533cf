/*
 * Adapts a conversation callback into a function object whose invoke passes each conversation
 * unchanged to the wrapped callback.
 */
package cn.lorroro.android.feature.account

import cn.lorroro.android.core.model.AccountConversation

/** Forwards a selected conversation to [onConversation]. */
private class ConversationForwardLambda(
    private val onConversation: (AccountConversation) -> Unit,
) : (AccountConversation) -> Unit {
    override fun invoke(conversation: AccountConversation) {
        onConversation(conversation)
    }
}
