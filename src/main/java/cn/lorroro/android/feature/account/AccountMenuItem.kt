/*
 * Shows the personal menu group with three entries. Journal and favorites both go through the
 * shared onCollection callback, each with its own collection kind, while messages calls onMessages
 * directly.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cn.lorroro.android.R

internal class AccountMenuItem(
    private val onCollection: (AccountCollectionKind) -> Unit,
    private val onMessages: () -> Unit,
) : LazyItemContent {
    @Composable
    override fun LazyItemScope.Content() {
        AccountMenuGroup(
            title = "我的生活",
            items = listOf(
                AccountMenu(
                    "我的美甲小记",
                    "到店经历、效果图和心得",
                    R.drawable.ic_entry_journal,
                    remember(onCollection) { { onCollection(AccountCollectionKind.Journal) } },
                ),
                AccountMenu(
                    "我的收藏",
                    "款式、门店和教程",
                    R.drawable.ic_account_favorites,
                    remember(onCollection) { { onCollection(AccountCollectionKind.Favorites) } },
                ),
                AccountMenu(
                    "消息",
                    "评论、关注、私信和服务提醒",
                    R.drawable.ic_account_messages,
                    onMessages,
                ),
            ),
        )
    }
}
