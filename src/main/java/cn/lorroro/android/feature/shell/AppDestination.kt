/*
 * Defines the closed set of screens the app shell can navigate to, each carrying the data that
 * screen needs to open. Screens without parameters are data objects, while screens tied to an
 * item, store, query or conversation are data classes, so two destinations with equal payloads
 * compare equal. Many of them hold an optional returnTo destination, which nests earlier screens
 * into a chain; null means none is recorded.
 */
package cn.lorroro.android.feature.shell

import cn.lorroro.android.core.model.AccountConversation
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.model.MallProduct
import cn.lorroro.android.core.model.ShippingAddress
import cn.lorroro.android.core.model.StoreSummary
import cn.lorroro.android.feature.account.AccountCollectionKind
import cn.lorroro.android.feature.community.CourseInitialRoute

sealed interface AppDestination {
    data object AiNail : AppDestination
    data class Courses(
        val initialRoute: CourseInitialRoute = CourseInitialRoute.Home,
        val returnTo: AppDestination? = null
    ) : AppDestination
    data object Mall : AppDestination
    data class Product(val product: MallProduct) : AppDestination
    /**
     * Each pending field defaults to an empty string, so a detail opened without an action or
     * comment to carry over holds none.
     */
    data class GalleryDetail(
        val item: GalleryItem,
        val pendingAction: String = "",
        val pendingCommentBody: String = "",
        val pendingCommentOperationId: String = "",
        val returnTo: AppDestination? = null
    ) : AppDestination

    data class GalleryAuthorProfile(
        val seedItem: GalleryItem,
        val returnTo: AppDestination? = null
    ) : AppDestination

    data class GallerySearch(
        val query: String,
        val title: String = "同款灵感",
        val backLabel: String = "返回美图详情",
        val returnTo: AppDestination? = null
    ) : AppDestination

    data class GalleryStyleDeepLink(val styleKey: String) : AppDestination
    /**
     * Unlike the gallery detail, this also records a parent id for the pending comment, which
     * defaults to 0.
     */
    data class CommunityPostDetail(
        val postId: Int,
        val pendingAction: String = "",
        val pendingCommentBody: String = "",
        val pendingCommentParentId: Int = 0,
        val pendingCommentOperationId: String = "",
        val returnTo: AppDestination? = null
    ) : AppDestination

    data class CommunityPublish(val source: String = "") : AppDestination
    data object NailJournalComposer : AppDestination
    data object PersonalInfo : AppDestination
    data object BookingRecords : AppDestination
    data object QueueRecords : AppDestination
    data object Settings : AppDestination
    data object ShippingAddresses : AppDestination
    data class ShippingAddressEditor(val address: ShippingAddress?) : AppDestination
    /**
     * The default return target is a fresh Account() whose own returnTo is null, and initialTab
     * starts at 0.
     */
    data class Messages(
        val returnTo: AppDestination? = Account(),
        val initialTab: Int = 0
    ) : AppDestination

    /**
     * With all defaults, the return chain runs from here to Messages(), then to Account(), and
     * ends at that account's null returnTo.
     */
    data class DirectMessages(
        val conversation: AccountConversation,
        val returnTo: AppDestination? = Messages()
    ) : AppDestination

    data class Account(val returnTo: AppDestination? = null) : AppDestination
    data class AccountCollection(val kind: AccountCollectionKind) : AppDestination
    data class RecruitmentDetailDeepLink(
        val itemId: Int,
        val kind: String,
        val returnTo: AppDestination? = null
    ) : AppDestination

    data object StoreOwnerOnboarding : AppDestination
    /**
     * Unlike the other destinations, the way back here is a Boolean flag rather than a
     * destination.
     */
    data class OwnerPortal(val returnToAccount: Boolean) : AppDestination
    data class BookingAction(val store: StoreSummary) : AppDestination
    data class StoreDetail(val store: StoreSummary) : AppDestination
    data class QueueAction(val store: StoreSummary) : AppDestination
}
