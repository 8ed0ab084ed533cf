package cn.lorroro.android.feature.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbPage
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.model.ShippingAddress
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.network.SessionStore
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * The customer's shipping addresses: read on entry, each with edit and delete (after a
 * confirmation); onEdit(null) adds a new one.
 */
@Composable
fun ShippingAddressesScreen(onBack: () -> Unit, onEdit: (ShippingAddress?) -> Unit) {
    val context = LocalContext.current
    val session = remember(context) { SessionStore(context) }
    val scope = rememberCoroutineScope()
    val addresses = remember { mutableStateOf<List<ShippingAddress>>(emptyList()) }
    val loading = remember { mutableStateOf(false) }
    val feedback = remember { mutableStateOf("") }
    val deleteFeedback = remember { mutableStateOf("") }
    val deleteWorking = remember { mutableStateOf(false) }
    val pendingDelete = remember { mutableStateOf<ShippingAddress?>(null) }

    LaunchedEffect(session) {
        val token = session.customerToken
        if (accountSettingsCanLoadForContract(token)) {
            refreshShippingAddresses(session, loading, feedback, addresses, token)
        } else {
            feedback.value = accountSettingsLoginMessageForContract(sectionTitle = "收货地址")
        }
    }

    val items = addresses.value
    val itemContent = ShippingAddressItemContent(items, onEdit, deleteFeedback, pendingDelete)
    val feedbackItem = ShippingAddressFeedback(feedback)
    Column(Modifier.fillMaxSize().background(MjbPage)) {
        AccountTopBar("收货地址", onBack) {
            TextButton(onClick = { onEdit(null) }, modifier = Modifier.testTag("account-address-add")) {
                Text("新增", color = MjbBrandAction)
            }
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize().testTag("account-address-list"),
            contentPadding = PaddingValues(horizontal = 16.dp),
        ) {
            item { with(feedbackItem) { invoke() } }
            if (loading.value && items.isEmpty()) {
                item { Text("正在读取收货地址", Modifier.padding(vertical = 10.dp), color = MjbMuted, style = MjbType.body) }
            } else if (items.isEmpty() && feedback.value.isBlank()) {
                item { Text("还没有收货地址，点右上角新增", Modifier.padding(vertical = 10.dp), color = MjbMuted, style = MjbType.body) }
            }
            items(items.size, key = { items[it].id }) { itemContent(this, it) }
        }
    }

    pendingDelete.value?.let { address ->
        AlertDialog(
            onDismissRequest = { if (!deleteWorking.value) pendingDelete.value = null },
            title = { Text("删除地址") },
            text = {
                Column {
                    Text(accountAddressTextOf(address))
                    if (deleteFeedback.value.isNotBlank()) Text(deleteFeedback.value, color = MjbMuted, style = MjbType.caption)
                }
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        scope.launch {
                            deleteShippingAddressAndRefresh(session, deleteWorking, deleteFeedback, address, pendingDelete, loading, feedback, addresses)
                        }
                    },
                    enabled = !deleteWorking.value,
                    modifier = Modifier.testTag("account-address-delete-confirm"),
                ) { with(AddressDeleteButtonContent(deleteWorking.value)) { Content() } }
            },
            dismissButton = { TextButton(onClick = { pendingDelete.value = null }, content = CancelLabel) },
        )
    }
}

/** Reads the addresses again; a failure keeps the list there was and says why. */
internal suspend fun refreshShippingAddresses(
    session: SessionStore,
    loading: MutableState<Boolean>,
    feedback: MutableState<String>,
    addresses: MutableState<List<ShippingAddress>>,
    token: String = session.customerToken,
) {
    loading.value = true
    runCatching { AppGraph.api.shippingAddresses(token) }
        .onSuccess {
            addresses.value = it.items
            feedback.value = ""
        }
        .onFailure { feedback.value = accountSettingsConsumerMessage(it, "收货地址没有加载出来，请稍后再试") }
    loading.value = false
}

/**
 * Adds (address null) or edits an address; saving goes back through onSaved. The operation id
 * stays the same for retries of this edit.
 */
@Composable
fun ShippingAddressEditorScreen(address: ShippingAddress?, onBack: () -> Unit, onSaved: () -> Unit) {
    val context = LocalContext.current
    val session = remember(context) { SessionStore(context) }
    val scope = rememberCoroutineScope()
    val operationId = remember(address) { UUID.randomUUID().toString() }
    val recipient = remember(address) { mutableStateOf(address?.recipientName.orEmpty()) }
    val phone = remember(address) { mutableStateOf(address?.phone.orEmpty()) }
    val province = remember(address) { mutableStateOf(address?.province.orEmpty()) }
    val city = remember(address) { mutableStateOf(address?.city.orEmpty()) }
    val district = remember(address) { mutableStateOf(address?.district.orEmpty()) }
    val detail = remember(address) { mutableStateOf(address?.detailAddress.orEmpty()) }
    val postalCode = remember(address) { mutableStateOf(address?.postalCode.orEmpty()) }
    val isDefault = remember(address) { mutableStateOf(address?.isDefault ?: false) }
    val working = remember { mutableStateOf(false) }
    val feedback = remember { mutableStateOf("") }
    val recipientField = ShippingRecipientField(recipient)
    val phoneField = ShippingPhoneField(phone)
    val provinceField = ShippingProvinceField(province)
    val cityField = ShippingCityField(city)
    val districtField = ShippingDistrictField(district)
    val detailField = ShippingDetailField(detail)
    val postalCodeField = ShippingPostalCodeField(postalCode)
    val defaultSwitch = DefaultAddressSwitchItem(isDefault)
    val feedbackItem = ShippingAddressFeedback(feedback)
    Column(Modifier.fillMaxSize().background(MjbPage)) {
        AccountTopBar(if (address == null) "新增收货地址" else "编辑收货地址", onBack)
        LazyColumn(
            modifier = Modifier.fillMaxSize().testTag("account-address-editor"),
            contentPadding = PaddingValues(horizontal = 16.dp),
        ) {
            item { recipientField(this) }
            item { phoneField(this) }
            item { provinceField(this) }
            item { cityField(this) }
            item { districtField(this) }
            item { detailField(this) }
            item { postalCodeField(this) }
            item { with(defaultSwitch) { invoke() } }
            item { with(feedbackItem) { invoke() } }
            item {
                Button(
                    onClick = {
                        scope.launch {
                            saveShippingAddress(
                                session, working, feedback, operationId, recipient, phone, province, city,
                                district, detail, postalCode, isDefault, address, onSaved,
                            )
                        }
                    },
                    enabled = !working.value && recipient.value.isNotBlank() && phone.value.isNotBlank() && detail.value.isNotBlank(),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = MjbBrandAction),
                    modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp).height(50.dp).testTag("account-address-save"),
                ) { Text(if (working.value) "保存中" else "保存地址") }
            }
        }
    }
}

@Composable
internal fun AddressField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    minLines: Int = 1,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        placeholder = { Text(placeholder, color = MjbMuted) },
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        minLines = minLines,
        modifier = Modifier.fillMaxWidth().padding(top = 10.dp).testTag("account-address-field-$label"),
    )
}

/** One address card: recipient and phone, the address, and its edit and delete actions. */
@Composable
internal fun AddressRow(address: ShippingAddress, editAction: () -> Unit, deleteAction: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(14.dp)
            .testTag("account-address-${address.id}"),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(address.recipientName, color = MjbText, style = MjbType.bodyStrong, modifier = Modifier.padding(end = 8.dp))
            Text(address.phone, color = MjbMuted, style = MjbType.body, modifier = Modifier.weight(1f))
            if (address.isDefault) Text("默认", color = MjbBrandAction, style = MjbType.label)
        }
        Text(accountAddressTextOf(address), color = MjbText, style = MjbType.body, modifier = Modifier.padding(top = 4.dp))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = androidx.compose.foundation.layout.Arrangement.End) {
            TextButton(onClick = editAction) { Text("编辑", color = MjbBrandAction) }
            TextButton(onClick = deleteAction, content = DeleteLabel)
        }
    }
}

internal fun accountAddressTextOf(address: ShippingAddress): String =
    listOf(address.province, address.city, address.district, address.detailAddress).filter { it.isNotBlank() }.joinToString(" ")

/** A text field's value: at most max characters. */
internal fun accountAddressTextForContract(text: String, max: Int): String = text.take(max)

/** A phone number keeps its digits, at most 11. */
internal fun accountAddressPhoneForContract(text: String): String = text.filter { it.isDigit() }.take(11)

/** A postal code keeps its digits, at most 6. */
internal fun accountAddressPostalCodeForContract(text: String): String = text.filter { it.isDigit() }.take(6)

internal fun accountAddressSaveFailureMessageForContract(error: Throwable): String =
    accountSettingsConsumerMessage(error, "地址没有保存成功，请稍后再试")

internal fun accountAddressDeleteDescriptionForContract(deleteWorking: Boolean): String =
    if (deleteWorking) "正在删除地址" else ""

internal fun accountAddressDeleteFailureMessageForContract(throwable: Throwable): String =
    accountSettingsConsumerMessage(throwable, "地址没有删除成功，请稍后再试")
