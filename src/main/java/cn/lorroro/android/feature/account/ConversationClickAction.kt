/*
 * Wraps a handler and one conversation into a no-argument callback that forwards that item.
 */
package cn.lorroro.android.feature.account

import cn.lorroro.android.core.model.AccountConversation

fun conversationClickAction(
  onConversation: (AccountConversation) -> Unit,
  item: AccountConversation
): () -> Unit = { onConversation(item) }
