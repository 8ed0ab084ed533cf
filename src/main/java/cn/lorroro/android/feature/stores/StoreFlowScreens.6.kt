package cn.lorroro.android.feature.stores

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import cn.lorroro.android.R
import cn.lorroro.android.core.model.MallProduct
import cn.lorroro.android.core.network.SessionStore
import cn.lorroro.android.core.network.StoreOnboardingSecureStore

@Composable
private fun MallProductDetailBody(
    product: MallProduct,
    values: PaddingValues
) {
    // Review expansion is kept for this body only and resets when it leaves composition.
    val expandedState = remember { mutableStateOf(false) }
    // Category 1 maps to the nails image. Every other id, including unknown ones, falls back to
    // the care image.
    val productImage = if (product.categoryId == 1) {
        R.drawable.mall_product_nails
    } else {
        R.drawable.mall_product_care
    }
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(values)
            .testTag("mall-product-detail"),
        contentPadding = PaddingValues(bottom = 28.dp)
    ) {
        item { MallProductHeader(product, productImage) }
        item { MallProductInfo(product) }
        item { MallProductReviews(expandedState) }
    }
}

@Composable
fun StoreOwnerOnboardingScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val sessionStore = remember(context) { SessionStore(context) }
    // Read from the session once per composition. onTokenReceived writes both the store and this
    // state, so a successful login swaps the panel for the form without re-reading the store.
    val token = remember { mutableStateOf(sessionStore.customerToken) }

    StoreFlowScaffold("独立店入驻", onBack) { padding ->
        if (token.value.isBlank()) {
            SmsLoginPanel(
                key = "customer_login",
                submitLabel = "登录并继续入驻",
                modifier = Modifier.padding(padding),
                onSubmit = { phone, code -> SmsAuthRepository.verifyLogin(phone, code).customerToken },
                onTokenReceived = { newToken ->
                    sessionStore.customerToken = newToken
                    token.value = newToken
                }
            )
        } else {
            IndependentStoreOnboardingForm(
                modifier = Modifier.padding(padding),
                defaultPhone = sessionStore.customerPhone
            )
        }
    }
}

@Composable
private fun IndependentStoreOnboardingForm(
    modifier: Modifier,
    defaultPhone: String
) {
    val context = LocalContext.current
    val secureStore = remember(context) {
        StoreOnboardingSecureStore(context.applicationContext)
    }
    // Fields are seeded from the secure store only on first composition. Edits after that live
    // only in these states until submit.
    val name = remember { mutableStateOf(secureStore.getString("store_name")) }
    val city = remember { mutableStateOf(secureStore.getString("city")) }
    val address = remember { mutableStateOf(secureStore.getString("address")) }
    // With no saved contact phone, the customer's session phone is used. Later changes to
    // defaultPhone are ignored because the value is remembered.
    val contactPhone = remember { mutableStateOf(secureStore.getString("contact_phone", defaultPhone)) }
    val services = remember { mutableStateOf(secureStore.getString("services", "美甲、美睫")) }
    val note = remember { mutableStateOf(secureStore.getString("note")) }
    // The submit status starts empty on every entry and is not restored from the store.
    val status = remember { mutableStateOf("") }

    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item { IndependentStoreHeader() }
        item { StoreNameField(name) }
        item { StoreCityField(city) }
        item { StoreAddressField(address) }
        item { StoreContactField(contactPhone) }
        item { StoreServicesField(services) }
        item { StoreNoteField(note) }
        item {
            IndependentStoreSubmit(secureStore, name, city, address, contactPhone, status, services, note)
        }
    }
}

private fun mallProductQuery(state: MutableState<String>): String {
    return state.value
}

private fun mallProductCount(state: MutableIntState): Int {
    return state.intValue
}

private fun mallProductDetailExpanded(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setMallProductDetailExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun storeOwnerToken(state: MutableState<String>): String {
    return state.value
}
