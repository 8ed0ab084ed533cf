/*
 * Two account collection kinds, each carrying its display title string.
 */
package cn.lorroro.android.feature.account

enum class AccountCollectionKind(val title: String) {
    Favorites("我的收藏"),
    Journal("我的美甲小记"),
}
