package cn.lorroro.android.feature.stores

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.model.Booking
import cn.lorroro.android.core.model.BookingSlot
import cn.lorroro.android.core.model.MallCategory
import cn.lorroro.android.core.model.MallProduct
import cn.lorroro.android.core.model.QueueTicket
import cn.lorroro.android.core.model.StoreDetailPayload
import cn.lorroro.android.core.model.StoreService
import cn.lorroro.android.core.model.StoreSummary

/*
 * This file shows part of the store flow screens. It holds SMS login helpers and their
 * state accessors, price formatting, the empty state, state setters, and restart wrappers
 * for screens declared elsewhere in the same file.
 */

private fun smsLoginPanelText234(state: MutableState<String>): String = state.value

private fun smsLoginPanelText237(state: MutableState<String>): String = state.value

private fun smsLoginPanelFlag240(state: MutableState<Boolean>): Boolean = state.value

private fun setSmsLoginPanelFlag241(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun smsLoginPanelFlag243(state: MutableState<Boolean>): Boolean = state.value

private fun setSmsLoginPanelFlag244(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun smsLoginPanelFlag246(state: MutableState<Boolean>): Boolean = state.value

private fun setSmsLoginPanelFlag247(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun smsLoginPanelFlag249(state: MutableState<Boolean>): Boolean = state.value

private fun setSmsLoginPanelFlag250(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun smsLoginPanelText252(state: MutableState<String>): String = state.value

/**
 * The description reads the agreement state here, so it changes whenever that box is toggled.
 */
private fun smsLoginSubmitSemantics264(submitLabel: String, userAgreementAccepted: MutableState<Boolean>, it: SemanticsPropertyReceiver) {
    it.contentDescription = smsLoginSubmitDescriptionForContract(submitLabel, smsLoginPanelFlag249(userAgreementAccepted))
}

/**
 * A blank purpose maps to "default", so "" and "  " share one tag. A non-blank purpose is used as
 * given, so "bind" gives "sms-login-panel-bind". The sibling tag builders below follow the same
 * rule.
 */
fun smsLoginPanelTagForContract(purpose: String): String = "sms-login-panel-${purpose.ifBlank { "default" }}"

fun smsLoginSubmitTagForContract(purpose: String): String = "sms-login-submit-${purpose.ifBlank { "default" }}"

fun smsLoginSendCodeTagForContract(purpose: String): String = "sms-login-send-code-${purpose.ifBlank { "default" }}"

fun smsLoginPhoneTagForContract(purpose: String): String = "sms-login-phone-${purpose.ifBlank { "default" }}"

fun smsLoginCodeTagForContract(purpose: String): String = "sms-login-code-${purpose.ifBlank { "default" }}"

/**
 * Sending a code needs three things: the agreement box is ticked, the phone has exactly 11
 * characters, and no send is in flight. Only the length is checked, not whether the characters are
 * digits, so an empty phone is refused.
 */
fun smsLoginCanSendCodeForContract(
    phone: String,
    sending: Boolean,
    agreed: Boolean
): Boolean = agreed &&
    phone.length == 11 &&
    !sending

/**
 * Same rules as sending a code, plus a code of at least 4 characters. Longer codes are not capped
 * here, and a submit already in progress blocks another.
 */
fun smsLoginCanSubmitForContract(
    phone: String,
    code: String,
    submitting: Boolean,
    agreed: Boolean
): Boolean = agreed &&
    phone.length == 11 &&
    code.length >= 4 &&
    !submitting

/**
 * A blank label falls back to "登录". The text also says whether the user-agreement and
 * privacy-policy box is ticked, or asks to tick it first, so a screen reader announces that state
 * with the button.
 */
fun smsLoginSubmitDescriptionForContract(
    submitLabel: String,
    agreed: Boolean
): String {
    val label = submitLabel.ifBlank { "登录" }
    return if (agreed) {
        "$label，已勾选同意用户协议和隐私政策"
    } else {
        "$label，请先勾选同意用户协议和隐私政策"
    }
}

@Composable
internal fun EmptyState(
    title: String,
    detail: String
) {
    // The 80 dp vertical padding keeps the empty message well clear of the top and bottom of the
    // list area.
    Column(
        Modifier.fillMaxWidth().padding(vertical = 80.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon is decorative, with no content description, so assistive tools read only the
        // title and detail.
        Icon(
            painter = painterResource(R.drawable.ic_common_bookings),
            contentDescription = null,
            tint = Color(0xFFFFA6BB),
            modifier = Modifier.size(44.dp)
        )
        Text(title, style = MjbType.subtitle, modifier = Modifier.padding(top = 14.dp))
        Text(detail, color = MjbMuted, modifier = Modifier.padding(top = 6.dp))
    }
}

/**
 * Whole numbers print with no decimals and anything else with exactly two, so 88.0 gives "88" and
 * 88.5 gives "88.50". The two-decimal branch formats with the default locale, so its decimal
 * separator follows the device locale.
 */
internal fun Double.asPrice(): String =
    if (this % 1.0 == 0.0) {
        // Reached only when there is no fractional part. NaN and infinities fail the test above,
        // because their remainder is NaN, so they go to the formatted branch instead.
        toInt().toString()
    } else {
        "%.2f".format(this)
    }

/**
 * Each setter below only writes the given value into its state holder. Code reading that state
 * sees the new value when it next recomposes.
 */
private fun setStoreDetailScreenPayload7(state: MutableState<StoreDetailPayload>, value: StoreDetailPayload) { state.value = value }

private fun setStoreDetailScreenText10(state: MutableState<String>, value: String) { state.value = value }

private fun setMallCatalogScreenCategories17(state: MutableState<List<MallCategory>>, value: List<MallCategory>) { state.value = value }

private fun setMallCatalogScreenProducts20(state: MutableState<List<MallProduct>>, value: List<MallProduct>) { state.value = value }

/**
 * This setter and the other internal ones in this file are visible across the module. The private
 * ones are usable only in this file.
 */
internal fun setMallCatalogScreenIndex23(state: MutableIntState, value: Int) { state.intValue = value }

private fun setMallCatalogScreenText29(state: MutableState<String>, value: String) { state.value = value }

private fun setMallCatalogScreenIndex32(state: MutableIntState, value: Int) { state.intValue = value }

private fun setMallProductDetailScreenProduct42(state: MutableState<MallProduct>, value: MallProduct) { state.value = value }

private fun setMallProductDetailScreenText48(state: MutableState<String>, value: String) { state.value = value }

private fun setMallProductDetailScreenIndex51(state: MutableIntState, value: Int) { state.intValue = value }

private fun setStoreOwnerOnboardingScreenText63(state: MutableState<String>, value: String) { state.value = value }

internal fun setIndependentStoreOnboardingFormText68(state: MutableState<String>, value: String) { state.value = value }

internal fun setIndependentStoreOnboardingFormText71(state: MutableState<String>, value: String) { state.value = value }

internal fun setIndependentStoreOnboardingFormText74(state: MutableState<String>, value: String) { state.value = value }

internal fun setIndependentStoreOnboardingFormText77(state: MutableState<String>, value: String) { state.value = value }

internal fun setIndependentStoreOnboardingFormText80(state: MutableState<String>, value: String) { state.value = value }

internal fun setIndependentStoreOnboardingFormText83(state: MutableState<String>, value: String) { state.value = value }

internal fun setIndependentStoreOnboardingFormText86(state: MutableState<String>, value: String) { state.value = value }

private fun setCustomerRecordsScreenText94(state: MutableState<String>, value: String) { state.value = value }

private fun setStoreActionScreenText109(state: MutableState<String>, value: String) { state.value = value }

private fun setQueueActionContentText117(state: MutableState<String>, value: String) { state.value = value }

private fun setQueueActionContentTicket124(state: MutableState<QueueTicket>, value: QueueTicket) { state.value = value }

private fun setQueueActionContentTicket127(state: MutableState<QueueTicket>, value: QueueTicket) { state.value = value }

private fun setQueueActionContentText130(state: MutableState<String>, value: String) { state.value = value }

private fun setBookingActionContentServices148(state: MutableState<List<StoreService>>, value: List<StoreService>) { state.value = value }

private fun setBookingActionContentSlots151(state: MutableState<List<BookingSlot>>, value: List<BookingSlot>) { state.value = value }

private fun setBookingActionContentIndex154(state: MutableIntState, value: Int) { state.intValue = value }

internal fun setBookingActionContentText157(state: MutableState<String>, value: String) { state.value = value }

private fun setBookingActionContentBooking172(state: MutableState<Booking>, value: Booking) { state.value = value }

private fun setBookingActionContentText175(state: MutableState<String>, value: String) { state.value = value }

private fun setCustomerRecordsListTickets196(state: MutableState<List<QueueTicket>>, value: List<QueueTicket>) { state.value = value }

private fun setCustomerRecordsListBookings199(state: MutableState<List<Booking>>, value: List<Booking>) { state.value = value }

private fun setCustomerRecordsListText205(state: MutableState<String>, value: String) { state.value = value }

internal fun setCustomerRecordsListIndex208(state: MutableIntState, value: Int) { state.intValue = value }

private fun setSmsLoginPanelText235(state: MutableState<String>, value: String) { state.value = value }

private fun setSmsLoginPanelText238(state: MutableState<String>, value: String) { state.value = value }

private fun setSmsLoginPanelText253(state: MutableState<String>, value: String) { state.value = value }

/**
 * Each restart wrapper below forwards its arguments, unchanged and in the same order, to the
 * composable it names. Keep the two parameter lists in step when either signature changes.
 */
@Composable
private fun bookingActionContentRestart191(
    summary: StoreSummary,
    title: String,
    note: String,
    modifier: Modifier,
    onAction: () -> Unit
) {
    BookingActionContent(summary, title, note, modifier, onAction)
}

@Composable
private fun bookingCardRestart232(
    booking: Booking,
    onCancelBooking: suspend () -> Unit
) {
    BookingCard(booking, onCancelBooking)
}

@Composable
private fun categoryChipRestart35(
    title: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    CategoryChip(title, selected, onClick)
}

@Composable
private fun customerRecordsListRestart224(
    kind: CustomerRecordKind,
    action: String,
    modifier: Modifier,
    onAction: () -> Unit
) {
    CustomerRecordsList(kind, action, modifier, onAction)
}

@Composable
private fun customerRecordsScreenRestart95(
    kind: CustomerRecordKind,
    onBack: () -> Unit
) {
    CustomerRecordsScreen(kind, onBack)
}

@Composable
private fun emptyStateRestart281(
    title: String,
    detail: String
) {
    EmptyState(title, detail)
}

@Composable
private fun independentStoreOnboardingFormRestart89(modifier: Modifier, title: String) {
    IndependentStoreOnboardingForm(modifier, title)
}

@Composable
private fun mallCatalogScreenRestart34(
    onBack: () -> Unit,
    onProductClick: (MallProduct) -> Unit,
    service: MallCatalogService
) {
    MallCatalogScreen(onBack, onProductClick, service)
}

@Composable
private fun mallProductDetailBodyRestart59(
    product: MallProduct,
    values: PaddingValues
) {
    MallProductDetailBody(product, values)
}

@Composable
private fun mallProductDetailScreenRestart53(
    product: MallProduct,
    onBack: () -> Unit,
    service: MallCatalogService
) {
    MallProductDetailScreen(product, onBack, service)
}

@Composable
private fun mallScreenRestart13(onBack: () -> Unit, onProductClick: (MallProduct) -> Unit) {
    MallScreen(onBack, onProductClick)
}

@Composable
private fun onboardingTextFieldRestart90(
    label: String,
    value: String,
    kind: Int,
    enabled: Boolean,
    onValueChange: (String) -> Unit
) {
    // The kind argument is passed through as a plain Int and is not checked here.
    OnboardingTextField_TggBJd4(label, value, kind, enabled, onValueChange)
}

@Composable
private fun productDetailScreenRestart39(product: MallProduct, onBack: () -> Unit) {
    ProductDetailScreen(product, onBack)
}

@Composable
private fun productRowRestart38(product: MallProduct, onClick: () -> Unit) {
    ProductRow(product, onClick)
}
