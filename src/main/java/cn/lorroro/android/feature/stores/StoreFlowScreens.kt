/*
 * Builds the customer-facing store flow in Jetpack Compose: store detail, the supplies mall
 * catalog and product detail, independent-store onboarding, queue-ticket and booking actions, the
 * customer's record lists, and the SMS login panel that stands in front of the token-requiring
 * screens. Screens that need a customer token read it from SessionStore and show SmsLoginPanel
 * while it is blank. A successful login writes the new token to the session and to local state,
 * and that swaps the panel for the real content. Server data passes through the ForContract
 * functions, which turn inconsistent queue or booking evidence into a closed, "unknown" or empty
 * result before the UI reads it. Network work runs in LaunchedEffect blocks keyed on ids or on
 * retry counters that a tap increments, and queue and booking submissions are confirmed by reading
 * the customer's records back and matching a client operation id.
 */
package cn.lorroro.android.feature.stores

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.MjbCard
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbPink
import cn.lorroro.android.core.designsystem.MjbSoftPink
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.Booking
import cn.lorroro.android.core.model.BookingOptions
import cn.lorroro.android.core.model.BookingSlot
import cn.lorroro.android.core.model.MallCategory
import cn.lorroro.android.core.model.MallProduct
import cn.lorroro.android.core.model.QueueTicket
import cn.lorroro.android.core.model.StoreDetailPayload
import cn.lorroro.android.core.model.StoreService
import cn.lorroro.android.core.model.StoreSummary
import cn.lorroro.android.core.network.ApiHttpException
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.network.SessionStore
import cn.lorroro.android.core.network.StoreOnboardingSecureStore
import cn.lorroro.android.core.privacy.AgreementNotice
import cn.lorroro.android.core.privacy.agreementConsentBlockedHintForContract
import cn.lorroro.android.core.privacy.agreementConsentInitialCheckedForContract
import coil.compose.AsyncImage
import java.io.IOException
import java.time.Instant
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Whitelist of queueState values that storeQueueAvailabilityForContract accepts. Any other string,
 * including one that differs only in case or spacing, marks the whole store evidence invalid.
 * "unknown" is itself listed, so a server that sends "unknown" with canQueue false and no queue
 * types still yields a complete contract, with the server's reason or the default text.
 */
private val authoritativeQueueStates = setOf(
    "available",
    "store_paused",
    "store_unavailable",
    "owner_disabled",
    "outside_queue_window",
    "queue_wait_limit",
    "queue_capacity_reached",
    "configuration_invalid",
    "platform_paused",
    "risk_blocked",
    "unknown",
)

/**
 * Queue types the contract accepts. QueueActionContent maps exactly these two to chip labels, and
 * its mapNotNull drops any type it has no label for, so a type added here also needs a label there
 * before a chip appears.
 */
private val authoritativeQueueTypes = setOf("nail", "lash")

// Inconsistent or unparseable queue evidence from the server falls back to an "unknown" state.
internal fun storeQueueAvailabilityForContract(store: StoreSummary): StoreQueueAvailabilityContract {
    // The type list must hold only known types and no repeats: ["nail", "nail"] has 1 distinct
    // entry against a size of 2 and fails, and ["nail", "hair"] fails the membership check. An
    // empty list passes this check.
    val queueTypeContractValid = store.availableQueueTypes.distinct().size == store.availableQueueTypes.size &&
        store.availableQueueTypes.all { it in authoritativeQueueTypes }
    // evaluatedAt must parse as an Instant; a blank string, or a local date-time with no zone
    // designator, throws inside runCatching and fails the contract.
    val parsedEvaluatedAt = runCatching { Instant.parse(store.evaluatedAt) }
    // The canQueue flag is cross-checked against the rest of the evidence: true needs state
    // "available" and at least one type, and false needs a non-available state and no types. For
    // example, canQueue=false with state "available", or canQueue=true with an empty type list,
    // both count as invalid.
    val evidenceValid = queueTypeContractValid &&
        parsedEvaluatedAt.isSuccess &&
        store.queueState in authoritativeQueueStates &&
        if (store.canQueue) {
            store.queueState == "available" && store.availableQueueTypes.isNotEmpty()
        } else {
            store.queueState != "available" && store.availableQueueTypes.isEmpty()
        }
    // Invalid evidence yields a fully closed contract: queuing is off, no types are offered and
    // evaluatedAt is blanked. Callers therefore never see a partly trusted store.
    return if (!evidenceValid) {
        StoreQueueAvailabilityContract(
            contractComplete = false,
            canQueue = false,
            queueState = "unknown",
            unavailableReason = "取号状态暂时无法确认，请稍后刷新",
            nextAvailableAt = null,
            availableQueueTypes = emptyList(),
            evaluatedAt = "",
        )
    } else {
        // Valid evidence is passed through. The reason is blank while queuing is allowed;
        // otherwise it is the trimmed server reason, or the default text when that reason is null
        // or blank. nextAvailableAt is trimmed, and a result that is empty (whitespace-only input
        // included) becomes null.
        StoreQueueAvailabilityContract(
            contractComplete = true,
            canQueue = store.canQueue,
            queueState = store.queueState,
            unavailableReason = if (store.canQueue) "" else store.unavailableReason?.trim()?.ifBlank { null } ?: "门店当前暂不可取号",
            nextAvailableAt = store.nextAvailableAt?.trim()?.ifEmpty { null },
            availableQueueTypes = store.availableQueueTypes,
            evaluatedAt = store.evaluatedAt,
        )
    }
}

/**
 * Checks a type against the normalized contract, not the raw summary. A valid store listing
 * ["nail"] gives true for "nail" and false for "lash", and a store with invalid evidence gives
 * false for every type.
 */
internal fun storeQueueTypeAvailableForContract(store: StoreSummary, queueType: String): Boolean {
    val availability = storeQueueAvailabilityForContract(store)
    return availability.canQueue && queueType in availability.availableQueueTypes
}

/**
 * Shared frame for the screens here: a white top bar with a bold title and a back button that
 * calls onBack, on a light grey background. The content lambda receives the Scaffold's inner
 * padding, and each caller applies it to its own root so the content does not slide under the bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StoreFlowScaffold(
    title: String,
    onBack: () -> Unit,
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title, fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    FrostedIconButton(onClick = onBack) { Text("‹", fontWeight = FontWeight.Bold) }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White),
            )
        },
        containerColor = Color(0xFFFAFAFA),
        content = content,
    )
}

/**
 * Store detail page. It first renders the summary it was given and then, once the detail request
 * returns, the fuller payload. Queue and booking buttons forward whichever store is currently
 * shown.
 */
@Composable
fun StoreDetailScreen(store: StoreSummary, onBack: () -> Unit, onQueue: (StoreSummary) -> Unit, onBooking: (StoreSummary) -> Unit) {
    val context = LocalContext.current
    // The token is read once per Context. A login that happens elsewhere while this screen stays
    // composed is not picked up here.
    val token = remember(context) { SessionStore(context).customerToken }
    var payload by remember { mutableStateOf<StoreDetailPayload?>(null) }
    var loadError by remember { mutableStateOf("") }
    // Keyed on the store id, so opening a different store restarts the request. A failure leaves
    // payload null and stores the exception message, which can be an empty string.
    LaunchedEffect(store.id) {
        runCatching { AppGraph.api.storeDetail(store, token) }
            .onSuccess { payload = it }
            .onFailure { loadError = it.message.orEmpty() }
    }
    // Shows the summary until the detail request has returned its own store data; queue and
    // booking take the store shown.
    val shown = payload?.store ?: store
    // The bar title follows the shown store, so it can change from the summary name to the detail
    // name once the payload arrives.
    StoreFlowScaffold(shown.name, onBack) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding), contentPadding = PaddingValues(bottom = 28.dp)) {
            item { with(StoreDetailItem(shown)) { Content() } }
            item { with(StoreDetailInfoItem(shown, context)) { Content() } }
            item { StoreBooking(shown, { onQueue(shown) }, { onBooking(shown) }) }
            // The error row appears whenever payload is null. That includes the time while the
            // request is still running, when loadError is still empty.
            if (payload == null) item { StoreDetailError(loadError) }
            // The gallery header and strip are added only when the loaded payload has at least one
            // gallery entry. A null payload counts as empty.
            if (payload?.gallery.orEmpty().isNotEmpty()) {
                item { StoreGalleryTitle() }
                item { StoreGallery(payload) }
            }
            // Contact and reviews receive the possibly-null payload. The review list stays empty
            // until the detail has loaded.
            item { StoreContact(payload) }
            items(payload?.reviews.orEmpty()) { review -> StoreReview(review) }
        }
    }
}

/**
 * Entry point that opens the catalog with the production service.
 */
@Composable
fun MallScreen(onBack: () -> Unit, onProduct: (MallProduct) -> Unit) {
    MallCatalogScreen(onBack, onProduct)
}

/**
 * Every catalog and product-detail failure shows this one fixed retry text; the exception message
 * itself is never shown on these screens.
 */
internal fun mallCatalogConsumerMessageForContract(): String = "用品信息暂时没有加载出来，点这里重试"

/**
 * Chooses the empty-list text: with a specific category selected (id > 0) it names the category
 * case, otherwise the whole catalog.
 */
internal fun mallCatalogEmptyMessageForContract(categorySelected: Boolean): String =
    if (categorySelected) "这个分类暂时没有用品" else "暂时没有可浏览的用品"

/**
 * Accessibility text for a product row. It joins name, badge, price and sales with a full-width
 * comma and drops blank parts. For example, name "A", badge "", price 12.0 and sales 3 give
 * "A，¥12，已售 3". The price and sales parts always carry a prefix, so only a blank name or badge is
 * removed.
 */
internal fun mallProductDescriptionForContract(product: MallProduct): String =
    listOf(product.name, product.badge, "¥" + product.price.asPrice(), "已售 " + product.sales)
        .filter(String::isNotBlank)
        .joinToString("，")

// Mall catalog screen: loads categories and products and shows loading, error, empty and list states.
@Composable
fun MallCatalogScreen(
    onBack: () -> Unit,
    onProduct: (MallProduct) -> Unit,
    service: MallCatalogService = ProductionMallCatalogService,
) {
    // Categories are fetched once and then reused by later loads (see the ifEmpty below). Products
    // are replaced on every load.
    var categories by remember { mutableStateOf(emptyList<MallCategory>()) }
    var products by remember { mutableStateOf(emptyList<MallProduct>()) }
    // 0 stands for the "all" chip. Real category ids are compared against it and passed to the
    // service only when positive.
    var selectedCategory by remember { mutableIntStateOf(0) }
    var loading by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf("") }
    // Bumped by tapping the error state. It is a LaunchedEffect key, so the same category is
    // loaded again.
    var reloadKey by remember { mutableIntStateOf(0) }

    // Reloads whenever the selected category changes or the user retries after an error.
    LaunchedEffect(selectedCategory, reloadKey) {
        // State is reset before loading so the previous category's products and error do not show
        // while the new request runs.
        loading = true
        error = ""
        products = emptyList()
        // The two requests run in parallel inside one coroutineScope. If either throws, the other
        // is cancelled and the whole block fails, so categories and products are updated together
        // or not at all.
        runCatching {
            coroutineScope {
                // Reuses the categories already held when the list is non-empty. If the service
                // ever returned an empty list, every reload fetches categories again.
                val loadedCategories = async { categories.ifEmpty { service.categories() } }
                // The "all" selection (0) becomes a null filter. A positive id is passed through
                // as the category filter.
                val loadedProducts = async { service.products(selectedCategory.takeIf { it > 0 }) }
                loadedCategories.await() to loadedProducts.await()
            }
        }.onSuccess { (loadedCategories, loadedProducts) ->
            categories = loadedCategories
            products = loadedProducts
        }.onFailure {
            error = mallCatalogConsumerMessageForContract()
        }
        // The spinner is cleared on both success and failure. If a key change cancels this run,
        // the new run sets loading back to true at its start.
        loading = false
    }

    StoreFlowScaffold("\u7528\u54c1\u5546\u57ce", onBack) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .testTag("mall-catalog-route"),
            verticalArrangement = Arrangement.Top,
        ) {
            // The chip row sits outside the state switch, so the category can be changed even
            // while loading or showing an error. Each change restarts the load effect.
            LazyRow(
                contentPadding = PaddingValues(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                item {
                    MallCatalogAllChip(
                        selected = selectedCategory == 0,
                        onClick = { selectedCategory = 0 },
                    )
                }
                // Chips are matched to the selection by category id, not by position in the list.
                items(categories) { category ->
                    MallCategoryChip(
                        category = category,
                        selected = selectedCategory == category.id,
                        onClick = { selectedCategory = category.id },
                    )
                }
            }
            when {
                // Branch order decides what shows. Loading wins, then a non-blank error, then the
                // empty text, then the list. Because products are cleared at load start, the empty
                // branch never shows stale rows from another category.
                loading -> {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .testTag("mall-catalog-loading"),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(color = MjbPink)
                    }
                }
                error.isNotBlank() -> {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .testTag("mall-catalog-error")
                            .clickable {
                                // Retrying only bumps the key. The effect itself clears the error
                                // and sets loading, which moves the screen to the spinner.
                                reloadKey += 1
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = error,
                            color = MjbPink,
                        )
                    }
                }
                // Reached only after a successful load with no products, since a failure sets a
                // non-blank error first.
                products.isEmpty() -> {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .testTag("mall-catalog-empty"),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = mallCatalogEmptyMessageForContract(selectedCategory > 0),
                            color = MjbMuted,
                        )
                    }
                }
                else -> {
                    LazyColumn(
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // Rows are keyed by product id. Two products sharing an id make LazyColumn
                        // throw, so ids from the service must be unique.
                        items(products, key = { it.id }) { product ->
                            MallProductRow(product, onProduct)
                        }
                        // The footer follows the last product and is present only in the non-empty
                        // list state.
                        item {
                            MallCatalogListFooter()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Pill-shaped toggle: pink with white text when selected, light grey with the standard text colour
 * otherwise. The whole surface is clickable. QueueActionContent uses it for the queue-type choice.
 */
@Composable
internal fun CategoryChip(title: String, selected: Boolean, onClick: () -> Unit) {
    Surface(
        modifier = Modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(18.dp),
        color = if (selected) MjbPink else Color(0xFFF2F1F3),
        contentColor = if (selected) Color.White else MjbText,
    ) {
        Text(
            title,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Product card for the catalog list: cover image on the left, then name, optional badge, price and
 * sales count.
 */
@Composable
internal fun ProductRow(product: MallProduct, onClick: () -> Unit) {
    // Local placeholder artwork shown while the cover loads or when it fails
    val fallback = if (product.categoryId == 1) R.drawable.mall_product_nails else R.drawable.mall_product_care
    // The card carries a test tag built from the product id and the combined description from
    // mallProductDescriptionForContract, so a screen reader announces name, badge, price and sales
    // for the whole card.
    MjbCard(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("mall-product-${product.id}")
            .semantics { contentDescription = mallProductDescriptionForContract(product) }
            .clickable(onClick = onClick),
    ) {
        Row(Modifier.padding(12.dp)) {
            // The same local drawable serves as both the loading placeholder and the error image,
            // so a missing or broken cover URL still shows artwork. The image is cropped to a
            // 104dp square.
            AsyncImage(
                model = product.coverUrl,
                contentDescription = product.name,
                modifier = Modifier.size(104.dp),
                placeholder = painterResource(fallback),
                error = painterResource(fallback),
                contentScale = ContentScale.Crop,
            )
            Column(
                Modifier
                    .weight(1f)
                    .padding(start = 14.dp),
            ) {
                Text(product.name, style = MjbType.cardTitle)
                // The badge line is left out entirely when blank, so the card has no empty gap for
                // it.
                if (product.badge.isNotBlank()) {
                    Text(
                        product.badge,
                        modifier = Modifier.padding(top = 6.dp),
                        color = MjbPink,
                        style = MjbType.caption,
                    )
                }
                // The weighted spacer pushes the price and sales lines to the bottom of the text
                // column, level with the bottom of the image.
                Spacer(Modifier.weight(1f))
                // Price goes through asPrice: 12.0 shows as "¥12" and 12.5 as "¥12.50".
                Text("\u00a5" + product.price.asPrice(), color = MjbPink, style = MjbType.title)
                Text("\u5df2\u552e " + product.sales, color = MjbMuted, style = MjbType.caption)
            }
        }
    }
}

/**
 * Alias that opens the product detail with the production service.
 */
@Composable
fun ProductDetailScreen(product: MallProduct, onBack: () -> Unit) = MallProductDetailScreen(product, onBack)

// Loads the full product for the given seed and shows a loading, error or product state.
// Tapping the error state bumps the retry key, which restarts the load.
@Composable
fun MallProductDetailScreen(
    seed: MallProduct,
    onBack: () -> Unit,
    service: MallCatalogService = ProductionMallCatalogService,
) {
    // All four states are remembered per seed id. Opening a different product resets the loaded
    // product, spinner, error and retry count instead of briefly showing the previous product.
    var loadedProduct by remember(seed.id) { mutableStateOf<MallProduct?>(null) }
    var isLoading by remember(seed.id) { mutableStateOf(true) }
    var loadError by remember(seed.id) { mutableStateOf("") }
    var retryCount by remember(seed.id) { mutableIntStateOf(0) }
    // Restarts when the product changes or when a tap raises retryCount. loadedProduct is not
    // cleared at the start, but isLoading takes precedence in the view, so an older value is never
    // displayed during a load.
    LaunchedEffect(seed.id, retryCount) {
        isLoading = true
        loadError = ""
        runCatching {
            // Only the seed's id is used for the request. The seed's other fields serve just for
            // the bar title.
            service.product(seed.id)
        }.onSuccess {
            loadedProduct = it
        }.onFailure {
            loadError = mallCatalogConsumerMessageForContract()
        }
        isLoading = false
    }
    // The bar title comes from the seed, so it shows before the full product arrives and does not
    // change when the product loads.
    StoreFlowScaffold(seed.name, onBack) { contentPadding ->
        when {
            isLoading -> {
                Box(
                    Modifier
                        .fillMaxSize()
                        .padding(contentPadding)
                        .testTag("mall-product-detail-loading"),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(color = MjbPink)
                }
            }
            loadError.isNotBlank() -> {
                Box(
                    Modifier
                        .fillMaxSize()
                        .padding(contentPadding)
                        .testTag("mall-product-detail-error")
                        .clickable { retryCount += 1 },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(loadError, color = MjbPink)
                }
            }
            loadedProduct != null -> {
                // loadedProduct is a delegated state property, so the null check in the branch
                // condition does not smart-cast it. requireNotNull restates the non-null value
                // that the branch already established.
                MallProductDetailBody(requireNotNull(loadedProduct), contentPadding)
            }
        }
    }
}

/**
 * Scrolling detail body: header image, info block, then a reviews section that receives a shared
 * expanded flag.
 */
@Composable
private fun MallProductDetailBody(
    product: MallProduct,
    values: PaddingValues
) {
    // The expanded flag lives here, outside MallProductReviews, so it survives the reviews item
    // scrolling out of the LazyColumn and back.
    val expandedState = remember { mutableStateOf(false) }
    // Same artwork rule as ProductRow: category 1 gets the nails drawable, and every other
    // category the care drawable.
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

/**
 * Onboarding entry: asks for an SMS login when no customer token is stored, then shows the
 * application form.
 */
@Composable
fun StoreOwnerOnboardingScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val sessionStore = remember(context) { SessionStore(context) }
    // The token is seeded once from the session. The login callback below updates both the session
    // and this state, and the state change is what swaps the panel for the form.
    val token = remember { mutableStateOf(sessionStore.customerToken) }

    StoreFlowScaffold("独立店入驻", onBack) { padding ->
        if (token.value.isBlank()) {
            // On success the new token is written to the session store first and then to local
            // state. Other screens that create their own SessionStore then read the new token.
            SmsLoginPanel(
                purpose = "customer_login",
                submitLabel = "登录并继续入驻",
                modifier = Modifier.padding(padding),
                onLogin = { phone, code -> customerRecordsLogin(sessionStore, phone, code) },
                onSuccess = { newToken ->
                    sessionStore.customerToken = newToken
                    token.value = newToken
                }
            )
        } else {
            // The session phone is read during composition and handed to the form, which uses it
            // only when opening its contact-phone field.
            IndependentStoreOnboardingForm(
                modifier = Modifier.padding(padding),
                defaultPhone = sessionStore.customerPhone
            )
        }
    }
}

/**
 * Application form whose fields start from values held in StoreOnboardingSecureStore. The submit
 * item receives that store together with every field state.
 */
@Composable
private fun IndependentStoreOnboardingForm(
    modifier: Modifier,
    defaultPhone: String
) {
    val context = LocalContext.current
    // Built on the application context rather than the Activity, and remembered per Context.
    val secureStore = remember(context) {
        StoreOnboardingSecureStore(context.applicationContext)
    }
    // These remember calls have no keys, so each field reads the store only when the form first
    // enters composition. Later writes to the store do not refresh fields that are already shown.
    val name = remember { mutableStateOf(secureStore.getString("store_name")) }
    val city = remember { mutableStateOf(secureStore.getString("city")) }
    val address = remember { mutableStateOf(secureStore.getString("address")) }
    // The contact phone and services fields pass a second argument to getString: the session phone
    // for the contact phone, and a fixed service list for services.
    val contactPhone = remember { mutableStateOf(secureStore.getString("contact_phone", defaultPhone)) }
    val services = remember { mutableStateOf(secureStore.getString("services", "美甲、美睫")) }
    val note = remember { mutableStateOf(secureStore.getString("note")) }
    // Status text starts empty and is shared with the submit item, which receives the state holder
    // itself.
    val status = remember { mutableStateOf("") }

    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item { IndependentStoreHeader() }
        item { IndependentStoreNameField(name) }
        item { IndependentCityField(city) }
        item { IndependentAddressField(address) }
        item { IndependentContactPhoneField(contactPhone) }
        item { IndependentServicesField(services) }
        item { with(IndependentStoreOnboardingNoteItem(note)) { Item() } }
        item {
            // The submit item takes status before services and note in its argument list. The
            // order must match its constructor when fields are added or moved.
            with(IndependentStoreOnboardingSubmitItem(secureStore, name, city, address, contactPhone, status, services, note)) { Item() }
        }
    }
}

/**
 * Plain read of the holder's value. Called during composition, it subscribes the caller to changes
 * like any State read.
 */
private fun mallProductQuery(state: MutableState<String>): String {
    return state.value
}

/**
 * Returns the int holder's current value without boxing.
 */
private fun mallProductCount(state: MutableIntState): Int {
    return state.intValue
}

/**
 * Reads the product-detail expanded flag from its holder.
 */
private fun mallProductDetailExpanded(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Writes the expanded flag. Any composable that read it recomposes.
 */
private fun setMallProductDetailExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Returns the current token string held in the state.
 */
private fun storeOwnerToken(state: MutableState<String>): String {
    return state.value
}

// The head of the onboarding form: what the application is.
@Composable
private fun IndependentStoreHeader() {
    Column {
        Text("独立店入驻", style = MjbType.headline)
        Text(
            "填写门店资料，顾问确认后继续完善门店。",
            color = MjbMuted,
            style = MjbType.body,
            modifier = Modifier.padding(top = 6.dp),
        )
    }
}

/**
 * Full-width outlined field used by the onboarding form. A multi-line field starts at three
 * visible lines, and a single-line field at one.
 */
@Composable
internal fun OnboardingTextField(
    label: String,
    value: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    singleLine: Boolean = true,
    onValueChange: (String) -> Unit,
) {
    // minLines follows singleLine: 1 for single-line input, 3 otherwise. The keyboard type only
    // changes the soft keyboard offered and does not filter the text.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        singleLine = singleLine,
        minLines = if (singleLine) 1 else 3,
    )
}

/**
 * Customer record screen for queue tickets or bookings, selected by kind, behind the SMS login.
 */
@Composable
fun CustomerRecordsScreen(kind: CustomerRecordKind, onBack: () -> Unit) {
    val context = LocalContext.current
    val session = remember(context) { SessionStore(context) }
    // Seeded once from the session. Login and expiry both change this local value, which switches
    // between the login panel and the list.
    var token by remember { mutableStateOf(session.customerToken) }
    StoreFlowScaffold(kind.title, onBack) { padding ->
        if (token.isBlank()) {
            // Arguments are positional: purpose, submit label, modifier, the login call built by
            // customerRecordsScreenSubmit, and the success callback. The two callbacks are
            // remembered per session instance so they keep the same identity across
            // recompositions.
            SmsLoginPanel(
                "customer_login",
                "登录并查看",
                Modifier.padding(padding),
                remember(session) { customerRecordsScreenSubmit(session) },
                remember(session) {
                    { value ->
                        session.customerToken = value
                        // Setting the local token moves the screen from the login panel to the
                        // record list.
                        token = value
                    }
                },
            )
        } else {
            // The expiry callback clears the stored customer and blanks the local token, which
            // brings back the login panel.
            CustomerRecordsList(kind, token, Modifier.padding(padding), remember(session) {
                {
                    session.clearCustomer()
                    token = ""
                }
            })
        }
    }
}

/**
 * Status text under the booking slots. Priority runs loading, then a non-blank error, then zero
 * services, then a generic syncing text. BookingActionContent passes 0 services whenever no slot
 * is selected, so, when it is not loading and has no error, "no bookable service" shows until a
 * slot is chosen.
 */
fun bookingTimeSelectionMessageForContract(
    loading: Boolean,
    serviceCount: Int,
    error: String,
): String = when {
    loading -> "正在读取门店预约信息"
    error.isNotBlank() -> error
    serviceCount == 0 -> "门店暂时没有可预约服务"
    else -> "预约时段正在同步，请稍后再试"
}

// Options are trusted only when the evaluation context, every slot and the slot ids are all valid.
fun bookingOptionsForContract(
    options: BookingOptions,
    now: Instant = Instant.now(),
): BookingOptionsContract {
    // The options count only when the zone is exactly "Asia/Shanghai" and evaluatedAt parses as an
    // Instant. Any other zone id, even an equivalent one, fails.
    val contextValid = options.timeZone == "Asia/Shanghai" &&
        runCatching { Instant.parse(options.evaluatedAt) }.isSuccess
    // Every slot must have a non-blank id, parseable start and end, a start strictly after now, an
    // end after the start, the options' zone, spare capacity and at least one service, and slot
    // ids must be unique. One bad slot voids the whole set: a single slot that started a minute
    // ago makes the contract untrusted and empties every slot.
    val trustworthy = contextValid &&
        options.slots.all { slot ->
            val start = runCatching { Instant.parse(slot.startAt) }.getOrNull()
            val end = runCatching { Instant.parse(slot.endAt) }.getOrNull()
            slot.slotId.isNotBlank() &&
                start != null &&
                end != null &&
                start.isAfter(now) &&
                end.isAfter(start) &&
                slot.timeZone == options.timeZone &&
                slot.remainingCapacity > 0 &&
                slot.serviceIds.isNotEmpty()
        } &&
        options.slots.map { it.slotId }.distinct().size == options.slots.size
    // Untrusted options disable booking with a fixed reason. evaluatedAt and timeZone are kept
    // only when the context itself was valid, so an invalid zone or timestamp leaves both blank.
    if (!trustworthy) {
        return BookingOptionsContract(
            contractComplete = false,
            bookingEnabled = false,
            unavailableReason = "预约状态暂时无法确认，请稍后刷新",
            evaluatedAt = if (contextValid) options.evaluatedAt else "",
            timeZone = if (contextValid) options.timeZone else "",
            slots = emptyList(),
        )
    }
    // Trusted options still need the server flag and at least one slot. For example,
    // bookingEnabled true with no slots gives a disabled contract with the default reason.
    val canBook = options.bookingEnabled && options.slots.isNotEmpty()
    return BookingOptionsContract(
        contractComplete = true,
        bookingEnabled = canBook,
        unavailableReason = if (canBook) {
            ""
        } else {
            // The server reason is trimmed; blank or whitespace-only falls back to the default
            // text.
            options.unavailableReason.trim().ifBlank { "当前暂无可预约时段，请稍后刷新" }
        },
        evaluatedAt = options.evaluatedAt,
        timeZone = options.timeZone,
        slots = if (canBook) options.slots else emptyList(),
    )
}

/**
 * Keeps the slots that list the service id, in their original order. A service id of 0 only
 * matches slots that list 0.
 */
fun bookingSlotsForServiceContract(slots: List<BookingSlot>, serviceId: Int): List<BookingSlot> =
    slots.filter { slot -> slot.serviceIds.contains(serviceId) }

/**
 * Finds the booking created by a submission by its client operation id and returns the first
 * match, or null when no booking carries the id.
 */
fun bookingReadbackForContract(
    bookings: List<Booking>,
    clientOperationId: String,
): Booking? =
    bookings.firstOrNull { booking -> booking.clientOperationId == clientOperationId }

/**
 * Whether a booking submission may have reached the backend despite a local transport,
 * timeout, or server-side error.
 */
fun bookingSubmissionUncertainForContract(error: Throwable): Boolean = when (error) {
    is IOException -> true
    is ApiHttpException -> error.statusCode == 408 || error.statusCode == 429 || error.statusCode >= 500 ||
        error.message.orEmpty().contains("timeout", ignoreCase = true)
    else -> error.message.orEmpty().contains("timeout", ignoreCase = true)
}

/**
 * Runs a queue or booking action for a store behind the SMS login. The kind picks the content and
 * the bar title.
 */
@Composable
fun StoreActionScreen(
    store: StoreSummary,
    kind: StoreActionKind,
    onBack: () -> Unit,
    onComplete: () -> Unit,
) {
    val context = LocalContext.current
    val session = remember(context) { SessionStore(context) }
    var token by remember { mutableStateOf(session.customerToken) }
    StoreFlowScaffold(title = kind.title, onBack = onBack) { padding ->
        if (token.isBlank()) {
            // Without a customer token the user signs in by SMS first.
            SmsLoginPanel(
                "customer_login",
                "登录并继续",
                Modifier.padding(padding),
                remember(session) { { phone: String, code: String -> customerRecordsLogin(session, phone, code) } },
                remember(session) { { newToken: String -> session.customerToken = newToken; token = newToken } },
            )
        } else if (kind == StoreActionKind.Queue) {
            // Queue path. onComplete is called from the success view's button.
            QueueActionContent(store, token, Modifier.padding(padding), onComplete)
        } else {
            // Booking path. The session phone is read during composition and sent with the booking
            // request.
            BookingActionContent(store, token, session.customerPhone, Modifier.padding(padding), onComplete)
        }
    }
}

// Lets the customer pick a service type and take a queue ticket, or cancel an
// active ticket at this store that blocks taking a new one.
@Composable
fun QueueActionContent(
    store: StoreSummary,
    token: String,
    modifier: Modifier,
    onComplete: () -> Unit,
    createTicket: suspend (StoreSummary, String, String, String) -> QueueTicket = { target, queueType, clientOperationId, token ->
        AppGraph.api.createQueueTicket(
            storeId = target.id,
            queueType = queueType,
            miniAppId = target.miniAppId,
            token = token,
            operationId = clientOperationId,
        )
    },
    loadTickets: suspend (String) -> List<QueueTicket> = AppGraph.api::customerQueueTickets,
    cancelTicket: suspend (QueueTicket, String, String) -> Unit = { ticket, clientOperationId, token ->
        AppGraph.api.cancelQueueTicket(
            ticket = ticket,
            token = token,
            operationId = clientOperationId,
        )
    },
) {
    // Recomputed from the store on every composition, so the chips always reflect the current
    // summary.
    val capabilities = storeQueueAvailabilityForContract(store)
    // Maps each contract type to a value and label pair. Unknown types are dropped, and a contract
    // that cannot queue has no types, so no chips appear.
    val options = capabilities.availableQueueTypes.mapNotNull { type ->
        when (type) {
            "nail" -> "nail" to "美甲"
            "lash" -> "lash" to "美睫"
            else -> null
        }
    }
    // Preselects the first offered type. With no options it stays empty, which keeps the confirm
    // button disabled.
    var selectedQueueType by remember { mutableStateOf(options.firstOrNull()?.first.orEmpty()) }
    // A new operation id is made when the store or the selected type changes. A retry after a
    // failure with the same selection sends the same id again, and the readback matches tickets by
    // this id.
    val clientOperationId = remember(store.id, selectedQueueType) { UUID.randomUUID().toString().lowercase() }
    // One busy flag serves both the create flow and the conflict-cancel flow. At most one of them
    // is on screen at a time, because the conflict view returns early.
    var isCreating by remember { mutableStateOf(false) }
    var createdTicket by remember { mutableStateOf<QueueTicket?>(null) }
    var activeQueueConflict by remember { mutableStateOf<QueueTicket?>(null) }
    var errorMessage by remember { mutableStateOf("") }

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(20.dp),
    ) {
        // Success view. Reached only once the created ticket has been read back from the
        // customer's ticket list.
        if (createdTicket != null) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(top = 70.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(text = "取号成功", style = MjbType.display)
                Text(
                    modifier = Modifier.padding(top = 16.dp),
                    text = createdTicket!!.ticketNo,
                    color = MjbPink,
                    fontSize = 42.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    modifier = Modifier.padding(top = 8.dp),
                    text = "前面还有 ${createdTicket!!.aheadCount} 位，请留意门店叫号",
                    color = MjbMuted,
                )
                Button(
                    modifier = Modifier.fillMaxWidth().padding(top = 30.dp),
                    onClick = onComplete,
                    colors = ButtonDefaults.buttonColors(containerColor = MjbPink),
                ) { Text("返回排号状态") }
            }
            // Returning from the Column skips the rest of the form while the success view is
            // shown.
            return@Column
        }

        // Conflict view. It is shown when creation failed with the active-ticket code and the
        // server supplied the blocking ticket.
        if (activeQueueConflict != null) {
            val conflict = activeQueueConflict!!
            Text(text = "已有进行中的排号", style = MjbType.title)
            Text(
                modifier = Modifier.padding(top = 12.dp),
                text = "你在本店已有排号（${conflict.queueTypeText} ${conflict.ticketNo}），请先取消后再取号。",
                color = MjbMuted,
            )
            OutlinedButton(
                modifier = Modifier.fillMaxWidth().padding(top = 18.dp).testTag("store-queue-conflict-cancel"),
                enabled = conflict.canCancel == true && !isCreating,
                onClick = { isCreating = true },
            ) { Text(if (isCreating) "正在确认取消" else "取消此号") }
            if (isCreating) {
                // Keyed on the conflict ticket's identity. Each cancel attempt sends a freshly
                // generated operation id.
                LaunchedEffect(conflict.sourceModel, conflict.sourceId) {
                    val didCancel = runCatching {
                        cancelTicket(
                            conflict,
                            UUID.randomUUID().toString().lowercase(),
                            token,
                        )
                        // The cancel counts as done only when the reloaded list shows the same
                        // source ticket in state "cancelled". An exception from either call, or a
                        // list without that state, counts as unconfirmed.
                        loadTickets(token).any {
                            it.sourceId == conflict.sourceId &&
                                it.sourceModel == conflict.sourceModel &&
                                it.state == "cancelled"
                        }
                    }.getOrDefault(false)
                    // A confirmed cancel clears the conflict, which returns to the selection form
                    // with a success note. Otherwise the conflict stays and a hint points to the
                    // ticket list.
                    if (didCancel) {
                        activeQueueConflict = null
                        errorMessage = "已取消，可以重新取号"
                    } else {
                        errorMessage = "取消结果暂时无法确认，请到我的取号刷新查看"
                    }
                    // Clearing the flag removes the effect from composition and re-enables the
                    // button for another attempt.
                    isCreating = false
                }
            }
            // Explains why cancel is disabled, with a default text when the server gave no reason.
            if (conflict.canCancel != true) {
                Text(
                    modifier = Modifier.padding(top = 8.dp),
                    text = conflict.cancelUnavailableReason.ifBlank { "当前排号状态已变化，请刷新查看" },
                    color = MjbMuted,
                )
            }
            if (errorMessage.isNotBlank()) {
                Text(
                    modifier = Modifier.padding(top = 12.dp),
                    text = errorMessage,
                    color = MjbPink,
                )
            }
            return@Column
        }

        Text(text = store.name, style = MjbType.title)
        // Shows the contract's reason whenever queuing is not allowed. In that case the chip row
        // below is empty as well.
        if (!capabilities.canQueue) {
            Text(
                modifier = Modifier.padding(top = 18.dp),
                text = capabilities.unavailableReason,
                color = MjbMuted,
            )
        }

        Text(
            modifier = Modifier.padding(top = 24.dp, bottom = 10.dp),
            text = "选择服务类型",
            color = MjbMuted,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            options.forEach { (value, title) ->
                CategoryChip(
                    title,
                    selectedQueueType == value,
                    { selectedQueueType = value },
                )
            }
        }
        Text(
            modifier = Modifier.padding(top = 18.dp),
            text = store.queueText.ifBlank { "门店会按取号顺序叫号" },
            color = MjbMuted,
        )

        // Enabled only with a type selected and no request in flight. A tap sets the flag, and the
        // flag brings the effect below into composition.
        Button(
            modifier = Modifier.fillMaxWidth().height(52.dp).padding(top = 14.dp),
            enabled = selectedQueueType.isNotBlank() && !isCreating,
            colors = ButtonDefaults.buttonColors(containerColor = MjbPink),
            onClick = { isCreating = true },
        ) { Text(if (isCreating) "正在取号" else "确认取号") }

        if (isCreating) {
            // The effect enters composition when isCreating turns true and leaves when it turns
            // false, so each new tap starts one fresh request.
            LaunchedEffect(Unit) {
                runCatching {
                    createTicket(
                        store,
                        selectedQueueType,
                        clientOperationId,
                        token,
                    )
                }
                    .onSuccess {
                        // Even a successful create is confirmed by reading the ticket back by
                        // operation id. If the readback fails or finds nothing, the view stays on
                        // the form with a pending-confirmation note.
                        createdTicket = runCatching {
                            loadTickets(token).firstOrNull { ticket ->
                                ticket.clientOperationId == clientOperationId
                            }
                        }.getOrNull()
                        if (createdTicket == null) {
                            errorMessage = "取号已提交，正在确认，请到我的取号刷新查看"
                        }
                        isCreating = false
                    }
                    .onFailure {
                        // A failed call may still have created the ticket, so the list is checked
                        // before any error is reported. A ticket found here shows the success
                        // view.
                        createdTicket = runCatching {
                            loadTickets(token).firstOrNull { ticket ->
                                ticket.clientOperationId == clientOperationId
                            }
                        }.getOrNull()
                        if (createdTicket == null) {
                            val apiError = it as? ApiHttpException
                            // The active-ticket code switches to the conflict view using the
                            // server-supplied ticket. If that ticket is null, only the message
                            // shows and the form stays.
                            if (apiError?.serverCode == "ACTIVE_QUEUE_TICKET_EXISTS") {
                                activeQueueConflict = apiError.activeQueueTicket
                                errorMessage = apiError.serverMessage
                                    .ifBlank { "你在本店已有进行中的排号，请先取消后再取号。" }
                            } else {
                                // Any other failure shows the raw exception message, which may be
                                // empty and then shows nothing.
                                errorMessage = it.message.orEmpty()
                            }
                        }
                        isCreating = false
                    }
            }
        }

        if (errorMessage.isNotBlank()) {
            Text(modifier = Modifier.padding(top = 12.dp), text = errorMessage, color = MjbPink)
        }
    }
}

// Booking section of the store flow: loads the bookable services and time slots,
// lets the customer pick them, and submits the booking.
@Composable
private fun BookingActionContent(summary: StoreSummary, token: String, phone: String, modifier: Modifier, onDone: () -> Unit) {
    // Services are kept only when they have at least one trusted slot, so an untrusted options
    // contract leaves this list empty.
    var services by remember { mutableStateOf(emptyList<StoreService>()) }
    var slots by remember { mutableStateOf(emptyList<BookingSlot>()) }
    var serviceId by remember { mutableIntStateOf(0) }
    // The holder itself is kept so BookingSlotItemContent can change the selected slot; slotId
    // below delegates to the same holder.
    val slotIdState = remember { mutableStateOf("") }
    var slotId by slotIdState
    var bookingEnabled by remember { mutableStateOf(false) }
    var loading by remember { mutableStateOf(true) }
    var submitting by remember { mutableStateOf(false) }
    var confirming by remember { mutableStateOf(false) }
    var created by remember { mutableStateOf<Booking?>(null) }
    var message by remember { mutableStateOf("") }
    // The operation id is regenerated when the store, service or slot changes. Resubmitting the
    // same selection reuses the id, and the readback looks bookings up by it.
    val clientOperationId = remember(summary.id, serviceId, slotId) { UUID.randomUUID().toString().lowercase(Locale.ROOT) }
    // Resolved against the trusted slots, so a slot id that no longer exists gives null and blocks
    // submit.
    val selectedSlot = slots.firstOrNull { it.slotId == slotId }
    // Options load once per store id. There is no retry key, so a failure stays until the
    // composable is recreated.
    LaunchedEffect(summary.id) {
        runCatching { AppGraph.api.bookingOptions(summary.id, summary.miniAppId) }
            .onSuccess { options ->
                val contract = bookingOptionsForContract(options)
                // Each service must have at least one contract slot. Untrusted or disabled options
                // carry no slots and so leave no services.
                services = options.services.filter { bookingSlotsForServiceContract(contract.slots, it.id).isNotEmpty() }
                slots = contract.slots
                // Defaults to the first service and that service's first slot; 0 and an empty id
                // mean nothing is selectable.
                serviceId = services.firstOrNull()?.id ?: 0
                slotId = bookingSlotsForServiceContract(slots, serviceId).firstOrNull()?.slotId.orEmpty()
                // Booking is enabled only when the contract allows it and a default slot exists.
                bookingEnabled = contract.bookingEnabled && slotId.isNotBlank()
                // The reason is blank when bookable, so the status line shows muted text; a
                // non-blank reason is shown in pink.
                message = contract.unavailableReason
                loading = false
            }
            .onFailure { message = it.message.orEmpty(); loading = false }
    }
    Column(modifier.fillMaxSize().padding(20.dp)) {
        // The confirmation view shows the read-back booking's start text. It appears only after a
        // successful readback.
        if (created != null) {
            Column(Modifier.fillMaxWidth().padding(top = 70.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text("预约已提交", style = MjbType.display)
                Text(created!!.startText, Modifier.padding(top = 16.dp), color = MjbPink, style = MjbType.title)
                Text("门店确认后会联系你", Modifier.padding(top = 8.dp), color = MjbMuted)
                Button(onDone, Modifier.fillMaxWidth().padding(top = 30.dp), colors = ButtonDefaults.buttonColors(containerColor = MjbPink)) { Text("已完成") }
            }
        } else {
            Text(summary.name, style = MjbType.title)
            Text("选择服务", Modifier.padding(top = 22.dp, bottom = 10.dp), color = MjbMuted)
            // The spinner sits inside the form. The service list stays empty until the options
            // load.
            if (loading) CircularProgressIndicator(Modifier.size(28.dp), color = MjbPink)
            // Tapping a service also moves the slot selection to that service's first slot, so a
            // slot belonging to another service never stays selected.
            services.forEach { service ->
                Surface(Modifier.fillMaxWidth().clickable { serviceId = service.id; slotId = bookingSlotsForServiceContract(slots, service.id).firstOrNull()?.slotId.orEmpty() }.padding(bottom = 8.dp), RoundedCornerShape(8.dp), color = if (serviceId == service.id) MjbSoftPink else Color.White) {
                    Row(Modifier.padding(13.dp), verticalAlignment = Alignment.Top) { Text(service.name, Modifier.weight(1f), fontWeight = FontWeight.SemiBold); Text(service.priceText, color = MjbPink) }
                }
            }
            // Only slots offering the selected service are listed, and the heading is hidden when
            // there are none.
            val visibleSlots = bookingSlotsForServiceContract(slots, serviceId)
            if (visibleSlots.isNotEmpty()) {
                Text("选择到店时间", Modifier.padding(top = 16.dp, bottom = 10.dp), color = MjbMuted)
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Items are keyed by slot id. The contract's uniqueness check keeps these keys
                    // distinct.
                    items(visibleSlots.size, key = { visibleSlots[it].slotId }) { BookingSlotItemContent(visibleSlots, it, slotIdState) }
                }
            }
            // While a result is unconfirmed, the confirming text overrides the contract message.
            Text(
                if (confirming) "预约结果正在确认，请到我的预约刷新查看" else bookingTimeSelectionMessageForContract(loading, if (selectedSlot != null) services.size else 0, message),
                Modifier.padding(top = 16.dp).testTag("store-booking-slot-status"),
                color = if (message.isBlank()) MjbMuted else MjbPink,
            )
            // Submission depends on the selected service id, on booking being enabled with a slot
            // selected, and on no submit or confirm being in progress.
            val canSubmit = bookingCanSubmitForContract(serviceId, bookingEnabled && selectedSlot != null, submitting || confirming)
            Button({ submitting = true }, Modifier.fillMaxWidth().height(52.dp).padding(top = 14.dp).testTag("store-booking-submit"), enabled = canSubmit, colors = ButtonDefaults.buttonColors(containerColor = MjbPink)) { Text("确认预约") }
            if (submitting && selectedSlot != null) {
                // Keyed on the operation id. The surrounding if also requires a selected slot, so
                // clearing the selection mid-request removes the effect and cancels it.
                LaunchedEffect(clientOperationId) {
                    // Set only when createBooking returns normally. A false value here means no
                    // response was received.
                    var accepted = false
                    val request = runCatching {
                        AppGraph.api.createBooking(summary.id, serviceId, phone, selectedSlot.slotId, selectedSlot.startAt, clientOperationId, summary.miniAppId, token)
                            .also { accepted = true }
                    }
                    // The created booking is confirmed by reading it back from the customer's bookings.
                    if (request.isSuccess) {
                        // The read-back booking drives the confirmation view; a miss leaves the
                        // confirming state and text on screen.
                        created = runCatching { bookingReadbackForContract(AppGraph.api.customerBookings(token).items, clientOperationId) }.getOrNull()
                        confirming = created == null
                        if (confirming) message = "预约结果正在确认，请到我的预约刷新查看"
                    }
                    // A success returns here after the readback, so the uncertainty handling below
                    // runs only for failures.
                    val failure = request.exceptionOrNull()
                    if (failure == null) {
                        submitting = false
                        return@LaunchedEffect
                    }
                    // A failure counts as definite only when no response arrived and the error is
                    // not a transport error, timeout, 408, 429 or 5xx. Such a failure shows its
                    // message, or a default when the message is blank, without a readback.
                    if (!accepted && !bookingSubmissionUncertainForContract(failure)) {
                        message = failure.message.orEmpty().ifBlank { "预约提交失败" }
                        submitting = false
                        return@LaunchedEffect
                    }
                    // The submission may have reached the server; look for it before reporting.
                    created = runCatching { bookingReadbackForContract(AppGraph.api.customerBookings(token).items, clientOperationId) }.getOrNull()
                    // Found means the confirmation view. Not found keeps confirming on, which
                    // disables submit and shows the pending text.
                    confirming = created == null
                    message = if (confirming) "预约结果正在确认，请到我的预约刷新查看" else ""
                    submitting = false
                }
            }
        }
    }
}

// State readers and writers used by the booking action content.

private fun bookingActionServicesState(state: MutableState<List<StoreService>>) = state.value

/**
 * Returns the slot list held in the state.
 */
private fun bookingActionSlotsState(state: MutableState<List<BookingSlot>>) = state.value

/**
 * Returns the selected service id held in the int state.
 */
private fun bookingActionSelectedIndex(state: MutableIntState) = state.intValue

/**
 * Returns the text held in the state.
 */
private fun bookingActionTextState(state: MutableState<String>) = state.value

/**
 * Returns the boolean held in the state.
 */
private fun bookingActionFlagOne(state: MutableState<Boolean>) = state.value

/**
 * Sets the boolean holder, which recomposes any reader.
 */
private fun MutableState<Boolean>.setBookingActionFlagOne(value: Boolean) {
    this.value = value
}

private fun bookingActionFlagTwo(state: MutableState<Boolean>) = state.value

private fun MutableState<Boolean>.setBookingActionFlagTwo(value: Boolean) {
    this.value = value
}

private fun bookingActionFlagThree(state: MutableState<Boolean>) = state.value

private fun MutableState<Boolean>.setBookingActionFlagThree(value: Boolean) {
    this.value = value
}

/**
 * Returns the boolean held in the state.
 */
private fun bookingActionFlagFour(state: MutableState<Boolean>) = state.value

private fun MutableState<Boolean>.setBookingActionFlagFour(value: Boolean) {
    this.value = value
}

/**
 * Returns the booking held in the state, or null.
 */
private fun bookingActionBookingState(state: MutableState<Booking?>) = state.value

private fun bookingActionNoteState(state: MutableState<String>) = state.value

// Formats the slot start as "MM月dd HH:mm", falling back to the slot's own time text when nothing is left.
fun bookingSlotTextForContract(slot: BookingSlot): String {
    // For a startAt of the form YYYY-MM-DDThh:mm:ss, the first part takes the text after the first
    // "-", keeps "MM-DD" and turns the dash into "月", and the second part keeps "hh:mm" after "T".
    // The two are joined with a space. When startAt contains no "-" or "T", substringAfter returns
    // the whole string, so only a blank startAt reaches the startTimeText fallback.
    return listOf(
        slot.startAt.substringAfter("-").take(5).replace("-", "月"),
        slot.startAt.substringAfter("T").take(5),
    ).filter { it.isNotBlank() }.joinToString(" ").ifBlank { slot.startTimeText }
}

// Loads a customer's queue tickets or bookings and shows a spinner, an error message
// (tap to retry), or the list.
@Composable
private fun CustomerRecordsList(
    kind: CustomerRecordKind,
    token: String,
    modifier: Modifier,
    onExpired: () -> Unit
) {
    // State holders are remembered without keys, so switching kind reuses them and the effect
    // reloads the matching list.
    val queueTickets = remember { mutableStateOf<List<QueueTicket>>(emptyList()) }
    val bookings = remember { mutableStateOf<List<Booking>>(emptyList()) }
    val loading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf("") }
    val retry = remember { mutableIntStateOf(0) }

    // Reloads when the kind changes or the retry counter rises. Cancel actions inside the cards
    // receive retry, so they can trigger a reload too.
    LaunchedEffect(kind, retry.intValue) {
        // The error is not cleared here. The retry tap clears it before raising the counter.
        loading.value = true
        runCatching {
            if (kind == CustomerRecordKind.Queue) {
                // Only the list for the current kind is replaced; the other list keeps whatever it
                // held before.
                queueTickets.value = AppGraph.api.customerQueueTickets(token)
            } else {
                bookings.value = AppGraph.api.customerBookings(token).items
            }
        }.onSuccess {
            loading.value = false
        }.onFailure {
            loading.value = false
            // A failure with no message falls back to a generic text, so the error is still shown.
            error.value = it.message.orEmpty().ifBlank { "记录暂时没有加载出来，点这里重试" }
            // An expired session reports a login message or HTTP 401.
            if (error.value.contains("登录") || error.value.contains("401")) onExpired()
        }
    }

    when {
        // Spinner first, then a non-blank error, then the list for the current kind.
        loading.value -> Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = MjbPink)
        }
        // Clearing the error and raising the counter happen in one tap, so the spinner replaces
        // the error at once.
        error.value.isNotBlank() -> Box(modifier.fillMaxSize().clickable { error.value = ""; retry.intValue++ }, contentAlignment = Alignment.Center) {
            Text(error.value, color = MjbMuted)
        }
        // An empty ticket list shows a single empty line, and the keyed items below add nothing.
        kind == CustomerRecordKind.Queue -> LazyColumn(
            modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            if (queueTickets.value.isEmpty()) item { EmptyLine("暂无取号记录") }
            // Ids must be unique; a repeated key makes LazyColumn throw. A card's cancel reloads
            // the list through retry.
            items(queueTickets.value.size, key = { queueTickets.value[it].id }) { QueueTicketItemContent(queueTickets.value, it, token, retry) }
        }
        else -> LazyColumn(
            modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            if (bookings.value.isEmpty()) item { EmptyLine("暂无预约记录") }
            // Bookings are keyed by id, so ids must be unique here as well. Each item gets the
            // token and the retry holder for its cancel action.
            items(bookings.value.size, key = { bookings.value[it].id }) { CustomerRecordsItem(bookings.value, it, token, retry) }
        }
    }
}

/**
 * Ticket card with store, state, type, number and people ahead, plus a cancel button when the
 * ticket allows it.
 */
@Composable
internal fun QueueCard(
    ticket: QueueTicket,
    onCancel: suspend () -> Unit,
) {
    // Remembered per card composition. It disables the button and drives the cancel effect.
    var busy by remember { mutableStateOf(false) }
    MjbCard(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Row {
                Text(
                    text = ticket.storeName,
                    style = MjbType.cardTitle,
                    modifier = Modifier.weight(1f),
                )
                Text(text = ticket.stateText, color = MjbPink)
            }
            Text(
                "${ticket.queueTypeText} · 号码 ${ticket.ticketNo}",
                modifier = Modifier.padding(top = 8.dp),
            )
            Text(
                "前面还有 ${ticket.aheadCount} 位",
                modifier = Modifier.padding(top = 5.dp),
                color = MjbMuted,
            )
            // canCancel is nullable; only an explicit true shows the button.
            if (ticket.canCancel == true) {
                OutlinedButton(
                    onClick = { busy = true },
                    enabled = !busy,
                    modifier = Modifier
                        .align(Alignment.End)
                        .testTag("store-queue-cancel-${ticket.id}"),
                ) { Text("取消排队") }
            }
            // Runs the cancel request once the button has switched the card to busy.
            if (busy) {
                // Errors from onCancel are swallowed and the card shows no error itself. busy is
                // reset either way, which re-enables the button.
                LaunchedEffect(Unit) { runCatching { onCancel() }; busy = false }
            }
        }
    }
}

// The booking card composable, which lays out the store name, state, service,
// start time and the cancel action.
@Composable
internal fun BookingCard(booking: Booking, onCancel: suspend () -> Unit) {
    // Held as a state holder instead of a delegate. It disables the cancel button and drives the
    // effect below.
    val busy = remember { mutableStateOf(false) }
    MjbCard(Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                androidx.compose.material3.Text(
                    text = booking.storeName,
                    modifier = Modifier.weight(1f),
                    style = MjbType.cardTitle
                )

                androidx.compose.material3.Text(
                    text = booking.stateText,
                    color = MjbPink
                )
            }

            androidx.compose.material3.Text(
                text = booking.serviceName,
                modifier = Modifier.padding(top = 8.dp)
            )

            androidx.compose.material3.Text(
                text = booking.startText,
                modifier = Modifier.padding(top = 5.dp),
                color = MjbMuted
            )

            // Cancel is offered only for bookings in "pending" or "confirmed" state; every other
            // state shows no button.
            if (booking.state in listOf("pending", "confirmed")) {
                OutlinedButton(
                    onClick = { busy.value = true },
                    modifier = Modifier.align(Alignment.End),
                    enabled = !busy.value
                ) {
                    Text("取消预约")
                }
            }

            // The cancel request runs while the card is busy.
            if (busy.value) {
                LaunchedEffect(Unit) {
                    // finally resets busy even when onCancel throws. The exception is not caught
                    // here and leaves the effect's coroutine.
                    try {
                        onCancel()
                    } finally {
                        busy.value = false
                    }
                }
            }
        }
    }
}

/**
 * Phone and SMS-code login form with the agreement notice. onLogin returns the new token, and
 * onSuccess receives it.
 */
@Composable
fun SmsLoginPanel(
    purpose: String,
    submitLabel: String,
    modifier: Modifier = Modifier,
    onLogin: suspend (String, String) -> String,
    onSuccess: (String) -> Unit
) {
    var phone by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    var sending by remember { mutableStateOf(false) }
    var submitting by remember { mutableStateOf(false) }
    var sent by remember { mutableStateOf(false) }
    // The agreement box starts in the state given by the privacy module's contract function, and
    // both send and submit check it.
    var agreementChecked by remember { mutableStateOf(agreementConsentInitialCheckedForContract()) }
    var message by remember { mutableStateOf("") }
    Column(
        modifier = modifier
            .fillMaxSize()
            .testTag(smsLoginPanelTagForContract(purpose))
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(36.dp))
        Text("手机号登录", fontSize = 25.sp, fontWeight = FontWeight.Bold)
        Text("登录后同步你的预约与取号", color = MjbMuted, modifier = Modifier.padding(top = 8.dp))
        // Input keeps digits only, capped at 11, so pasted text such as "+86 138…" loses its
        // symbols and is cut to 11 digits.
        OutlinedTextField(
            value = phone,
            onValueChange = { phone = it.filter(Char::isDigit).take(11) },
            label = { Text("手机号") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 28.dp)
                .testTag(smsLoginPhoneTagForContract(purpose))
        )
        Row(Modifier.fillMaxWidth().padding(top = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The code keeps digits only, capped at 8. Submit needs at least 4.
            OutlinedTextField(
                value = code,
                onValueChange = { code = it.filter(Char::isDigit).take(8) },
                label = { Text("验证码") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier
                    .weight(1f)
                    .testTag(smsLoginCodeTagForContract(purpose))
            )
            // Sending needs the agreement, an 11-digit phone and no send in flight. The label
            // changes to resend after the first success.
            OutlinedButton(
                onClick = { sending = true },
                modifier = Modifier
                    .padding(start = 10.dp)
                    .testTag(smsLoginSendCodeTagForContract(purpose)),
                enabled = smsLoginCanSendCodeForContract(phone, sending, agreementChecked)
            ) { Text(if (sent) "重新发送" else "获取验证码") }
        }
        // The send request runs while this effect is in composition, i.e. while a send is pending.
        if (sending) {
            // Sends the phone and purpose held at the moment the effect starts. Clearing sending
            // in finally removes the effect, so each tap runs one request.
            LaunchedEffect(Unit) {
                try {
                    AppGraph.api.sendSms(phone, purpose)
                    // sent stays true for the rest of the panel's life. It turns all later
                    // messages green, including error messages.
                    sent = true
                    message = "验证码已发送"
                } catch (error: Throwable) {
                    message = error.message.orEmpty()
                } finally {
                    sending = false
                }
            }
        }
        // Submit needs the agreement, an 11-digit phone, a code of at least 4 digits and no login
        // in flight.
        val canSubmit = smsLoginCanSubmitForContract(phone, code, submitting, agreementChecked)
        Button(
            onClick = {
                if (!agreementChecked) {
                    message = agreementConsentBlockedHintForContract()
                } else {
                    submitting = true
                }
            },
            enabled = canSubmit,
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .padding(top = 14.dp)
                .testTag(smsLoginSubmitTagForContract(purpose))
                .semantics {
                    // The submit label doubles as the button's accessibility description.
                    contentDescription = submitLabel
                    // When the agreement is unchecked, the blocked hint is added as the state
                    // description so a screen reader explains why submit is unavailable.
                    if (!agreementChecked) stateDescription = agreementConsentBlockedHintForContract()
                },
            colors = ButtonDefaults.buttonColors(containerColor = MjbPink)
        ) { Text(submitLabel) }
        // Toggling the notice updates agreementChecked, which recomputes both button states on the
        // next composition.
        AgreementNotice(
            checked = agreementChecked,
            onCheckedChange = { agreementChecked = it },
            modifier = Modifier.padding(top = 14.dp)
        )
        // The login request runs while a submit is pending.
        if (submitting) {
            LaunchedEffect(Unit) {
                // Uses the phone and code held when the effect starts. The returned token goes
                // straight to onSuccess, and any failure shows its message.
                runCatching { onLogin(phone, code) }
                    .onSuccess(onSuccess)
                    .onFailure { error -> message = error.message.orEmpty() }
                // Reset after success too; a caller that swaps the panel out on success removes it
                // anyway.
                submitting = false
            }
        }
        // Messages show in green once a code has been sent, and in pink before that.
        if (message.isNotBlank()) Text(message, color = if (sent) Color(0xFF31A852) else MjbPink, modifier = Modifier.padding(top = 14.dp))
    }
}

/*
 * This file shows part of the store flow screens. It holds SMS login helpers and their
 * state accessors, price formatting, the empty state, state setters, and restart wrappers
 * for screens declared elsewhere in the same file.
 */

private fun smsLoginPanelText234(state: MutableState<String>): String = state.value

/**
 * Returns the text held in the state.
 */
private fun smsLoginPanelText237(state: MutableState<String>): String = state.value

/**
 * Returns the boolean held in the state.
 */
private fun smsLoginPanelFlag240(state: MutableState<Boolean>): Boolean = state.value

/**
 * Sets the boolean holder.
 */
private fun setSmsLoginPanelFlag241(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun smsLoginPanelFlag243(state: MutableState<Boolean>): Boolean = state.value

private fun setSmsLoginPanelFlag244(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun smsLoginPanelFlag246(state: MutableState<Boolean>): Boolean = state.value

private fun setSmsLoginPanelFlag247(state: MutableState<Boolean>, value: Boolean) { state.value = value }

/**
 * Read by smsLoginSubmitSemantics264 as the agreement flag.
 */
private fun smsLoginPanelFlag249(state: MutableState<Boolean>): Boolean = state.value

private fun setSmsLoginPanelFlag250(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun smsLoginPanelText252(state: MutableState<String>): String = state.value

/**
 * Sets the content description from the label and the agreement flag, using the agreed or
 * not-agreed wording.
 */
private fun smsLoginSubmitSemantics264(submitLabel: String, userAgreementAccepted: MutableState<Boolean>, it: SemanticsPropertyReceiver) {
    it.contentDescription = smsLoginSubmitDescriptionForContract(submitLabel, smsLoginPanelFlag249(userAgreementAccepted))
}

/**
 * Test tags put the purpose after a fixed prefix, and a blank purpose becomes "default". For
 * example, "customer_login" gives "sms-login-panel-customer_login".
 */
fun smsLoginPanelTagForContract(purpose: String): String = "sms-login-panel-${purpose.ifBlank { "default" }}"

fun smsLoginSubmitTagForContract(purpose: String): String = "sms-login-submit-${purpose.ifBlank { "default" }}"

fun smsLoginSendCodeTagForContract(purpose: String): String = "sms-login-send-code-${purpose.ifBlank { "default" }}"

fun smsLoginPhoneTagForContract(purpose: String): String = "sms-login-phone-${purpose.ifBlank { "default" }}"

fun smsLoginCodeTagForContract(purpose: String): String = "sms-login-code-${purpose.ifBlank { "default" }}"

/**
 * The phone must be exactly 11 characters. The field already strips non-digits, so this means 11
 * digits.
 */
fun smsLoginCanSendCodeForContract(
    phone: String,
    sending: Boolean,
    agreed: Boolean
): Boolean = agreed &&
    phone.length == 11 &&
    !sending

/**
 * A code of 4 to 8 digits passes: this check sets the lower bound, and the field caps the length
 * at 8.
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
 * A blank label falls back to the login text. The suffix states whether the agreement box is
 * ticked.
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

/**
 * Centred empty-state block with the bookings icon, a title and a muted detail line, with 80dp of
 * padding above and below.
 */
@Composable
internal fun EmptyState(
    title: String,
    detail: String
) {
    Column(
        Modifier.fillMaxWidth().padding(vertical = 80.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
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
 * Whole numbers drop the decimals: 12.0 gives "12" and 12.5 gives "12.50". format uses the default
 * locale, so some locales print a comma, as in "12,50". toInt saturates, so values above
 * Int.MAX_VALUE print as 2147483647.
 */
internal fun Double.asPrice(): String =
    if (this % 1.0 == 0.0) {
        toInt().toString()
    } else {
        "%.2f".format(this)
    }

/**
 * Writes a non-null detail payload into the holder.
 */
private fun setStoreDetailScreenPayload7(state: MutableState<StoreDetailPayload>, value: StoreDetailPayload) { state.value = value }

private fun setStoreDetailScreenText10(state: MutableState<String>, value: String) { state.value = value }

private fun setMallCatalogScreenCategories17(state: MutableState<List<MallCategory>>, value: List<MallCategory>) { state.value = value }

private fun setMallCatalogScreenProducts20(state: MutableState<List<MallProduct>>, value: List<MallProduct>) { state.value = value }

/**
 * Writes the selected category id; 0 means the all-products selection.
 */
internal fun setMallCatalogScreenIndex23(state: MutableIntState, value: Int) { state.intValue = value }

private fun setMallCatalogScreenText29(state: MutableState<String>, value: String) { state.value = value }

private fun setMallCatalogScreenIndex32(state: MutableIntState, value: Int) { state.intValue = value }

private fun setMallProductDetailScreenProduct42(state: MutableState<MallProduct>, value: MallProduct) { state.value = value }

private fun setMallProductDetailScreenText48(state: MutableState<String>, value: String) { state.value = value }

private fun setMallProductDetailScreenIndex51(state: MutableIntState, value: Int) { state.intValue = value }

private fun setStoreOwnerOnboardingScreenText63(state: MutableState<String>, value: String) { state.value = value }

/**
 * Reads a refresh counter, of the same kind as the retry keys above.
 */
internal fun readRefresh(state: MutableIntState): Int = state.intValue

/**
 * Writes the counter. Raising it restarts any effect keyed on it.
 */
internal fun writeRefresh(state: MutableIntState, value: Int) { state.intValue = value }

/**
 * Reads the selected slot id from the shared holder.
 */
internal fun readSelectedSlotId(state: MutableState<String>): String = state.value

/**
 * Writes the selected slot id. BookingActionContent picks it up through slotIdState.
 */
internal fun writeSelectedSlotId(state: MutableState<String>, value: String) { state.value = value }

/**
 * Sets a busy flag holder.
 */
internal fun writeBusy(state: MutableState<Boolean>, value: Boolean) { state.value = value }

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

/**
 * Writes the records list's retry counter; a higher value restarts its load effect.
 */
internal fun setCustomerRecordsListIndex208(state: MutableIntState, value: Int) { state.intValue = value }

private fun setSmsLoginPanelText235(state: MutableState<String>, value: String) { state.value = value }

private fun setSmsLoginPanelText238(state: MutableState<String>, value: String) { state.value = value }

private fun setSmsLoginPanelText253(state: MutableState<String>, value: String) { state.value = value }

/**
 * Passes its arguments on in position, so title fills the token parameter and note fills the phone
 * parameter of BookingActionContent.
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

/**
 * Forwards to BookingCard unchanged.
 */
@Composable
private fun bookingCardRestart232(
    booking: Booking,
    onCancelBooking: suspend () -> Unit
) {
    BookingCard(booking, onCancelBooking)
}

/**
 * Forwards to CategoryChip unchanged.
 */
@Composable
private fun categoryChipRestart35(
    title: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    CategoryChip(title, selected, onClick)
}

/**
 * Passes action on as the token and onAction as the expiry callback of CustomerRecordsList.
 */
@Composable
private fun customerRecordsListRestart224(
    kind: CustomerRecordKind,
    action: String,
    modifier: Modifier,
    onAction: () -> Unit
) {
    CustomerRecordsList(kind, action, modifier, onAction)
}

/**
 * Forwards to CustomerRecordsScreen unchanged.
 */
@Composable
private fun customerRecordsScreenRestart95(
    kind: CustomerRecordKind,
    onBack: () -> Unit
) {
    CustomerRecordsScreen(kind, onBack)
}

/**
 * Forwards to EmptyState unchanged.
 */
@Composable
private fun emptyStateRestart281(
    title: String,
    detail: String
) {
    EmptyState(title, detail)
}

/**
 * title is passed on as the form's default contact phone.
 */
@Composable
private fun independentStoreOnboardingFormRestart89(modifier: Modifier, title: String) {
    IndependentStoreOnboardingForm(modifier, title)
}

/**
 * Forwards to MallCatalogScreen with the given service.
 */
@Composable
private fun mallCatalogScreenRestart34(
    onBack: () -> Unit,
    onProductClick: (MallProduct) -> Unit,
    service: MallCatalogService
) {
    MallCatalogScreen(onBack, onProductClick, service)
}

/**
 * Forwards to MallProductDetailBody unchanged.
 */
@Composable
private fun mallProductDetailBodyRestart59(
    product: MallProduct,
    values: PaddingValues
) {
    MallProductDetailBody(product, values)
}

/**
 * Forwards to MallProductDetailScreen with the given service.
 */
@Composable
private fun mallProductDetailScreenRestart53(
    product: MallProduct,
    onBack: () -> Unit,
    service: MallCatalogService
) {
    MallProductDetailScreen(product, onBack, service)
}

/**
 * Forwards to MallScreen, which uses the production service.
 */
@Composable
private fun mallScreenRestart13(onBack: () -> Unit, onProductClick: (MallProduct) -> Unit) {
    MallScreen(onBack, onProductClick)
}

/**
 * Passes its arguments on in position, so enabled fills OnboardingTextField's singleLine
 * parameter.
 */
@Composable
private fun onboardingTextFieldRestart90(
    label: String,
    value: String,
    kind: KeyboardType,
    enabled: Boolean,
    onValueChange: (String) -> Unit
) {
    // The kind argument is passed through and is not checked here.
    OnboardingTextField(label, value, kind, enabled, onValueChange)
}

/**
 * Forwards to ProductDetailScreen unchanged.
 */
@Composable
private fun productDetailScreenRestart39(product: MallProduct, onBack: () -> Unit) {
    ProductDetailScreen(product, onBack)
}

/**
 * Forwards to ProductRow unchanged.
 */
@Composable
private fun productRowRestart38(product: MallProduct, onClick: () -> Unit) {
    ProductRow(product, onClick)
}
