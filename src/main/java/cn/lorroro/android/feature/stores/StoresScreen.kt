/*
 * Renders the store list screen: a header with account avatar and brand switcher, a search field,
 * three shortcut actions, and a body. The body is a blocking spinner, a lazy list of store cards,
 * or an empty/error placeholder. StoresScreen reads StoresUiState from StoresViewModel. It calls
 * load() once on entry, load(query) on the keyboard search action and load() on retry taps, and it
 * calls selectBrand from the bottom-sheet picker. The top-level ...ForContract functions decide
 * what to show from the loading flag, the error text and the store count, so the composables only
 * check whether a returned label is blank. Navigation goes out through the onOpen* callbacks
 * passed in.
 */
package cn.lorroro.android.feature.stores

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.Avatar
import cn.lorroro.android.core.designsystem.MjbCard
import cn.lorroro.android.core.designsystem.MjbCardTone
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAccent
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbHairline
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbMutedOnSoft
import cn.lorroro.android.core.designsystem.MjbPage
import cn.lorroro.android.core.designsystem.MjbSoftPink
import cn.lorroro.android.core.designsystem.MjbSuccess
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.StoreBrand
import cn.lorroro.android.core.model.StoreSummary

/**
 * Returns the refresh notice only when a load runs over a list that is already shown. For example,
 * loading=true with storeCount=3 gives the notice, while storeCount=0 gives an empty string
 * because the blocking spinner covers that case. Callers treat blank as no notice.
 */
fun storesRefreshingLabelForContract(loading: Boolean, storeCount: Int): String =
    if (loading && storeCount > 0) "正在更新门店" else ""

/**
 * Follows the same pattern for errors. With a non-blank error and at least one store, the list
 * stays visible with this tappable notice. With zero stores it returns blank, and the empty
 * placeholder in StoresScreen shows the raw error text instead.
 */
fun storesVisibleErrorLabelForContract(error: String, storeCount: Int): String =
    if (error.isNotBlank() && storeCount > 0) "门店更新失败，当前列表仍可查看，点这里重试" else ""

/**
 * Trims each city and takes the first non-blank one in list order; the sequence stops at the first
 * match. For example, [" ", " X ", "Y"] gives "X". An empty list, or one where every city is
 * blank, falls back to the nationwide label.
 */
fun storesAreaLabelForContract(cities: List<String>): String =
    cities.asSequence().map { it.trim() }.firstOrNull { it.isNotBlank() } ?: "全国"

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StoresScreen(
    onOpenFeature: (String) -> Unit,
    onOpenStore: (StoreSummary) -> Unit,
    onOpenOwner: () -> Unit,
    onOpenAccount: () -> Unit,
    viewModel: StoresViewModel = viewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // changes reach this screen only while it is visible.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The search text lives only in this composable. Typing updates it but does not reload; the
    // text reaches the view model only through the keyboard search action.
    var query by remember { mutableStateOf("") }
    // Decides whether the brand bottom sheet is composed. The header's brand label sets it, and
    // dismissing the sheet or picking a brand clears it.
    var showBrandPicker by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current

    // Keyed on Unit, so load() runs once when the screen enters composition and not on each
    // recomposition. Leaving the screen and coming back runs it again.
    LaunchedEffect(Unit) { viewModel.load() }

    // Computed on each composition and used to choose between the three body states below.
    val showBlockingLoading = storesShowBlockingLoadingForContract(
        loading = state.loading,
        storeCount = state.stores.size,
    )

    Column(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        Spacer(Modifier.height(30.dp))
        // Tapping the brand title only opens the picker; the brand itself changes through
        // selectBrand in the sheet.
        StoreHeader(
            brand = state.brand,
            onBrandClick = { showBrandPicker = true },
            onOpenFeature = onOpenFeature,
            onOpenAccount = onOpenAccount,
        )
        // Search is submitted from the keyboard's search action. Focus is cleared first to hide
        // the keyboard, then load(query) runs with the current text, even when it is blank.
        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            singleLine = true,
            placeholder = { Text("搜索门店", style = MjbType.body) },
            leadingIcon = {
                Icon(
                    painterResource(R.drawable.ic_common_search),
                    null,
                    tint = MjbMuted
                )
            },
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = MjbSurfaceSubtle,
                unfocusedContainerColor = MjbSurfaceSubtle,
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent
            ),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(
                onSearch = {
                    focusManager.clearFocus()
                    viewModel.load(query)
                },
            ),
        )
        // Fixed shortcut row whose keys go straight to onOpenFeature without touching the view
        // model.
        StoreActions(onOpenFeature = onOpenFeature)
        HorizontalDivider(color = MjbHairline)

        // The body shows exactly one of three states. The spinner appears when loading with no
        // stores, and the list appears whenever any stores exist, even while loading or after an
        // error. Otherwise the empty/error placeholder is shown.
        if (showBlockingLoading) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = MjbBrandAccent)
            }
        } else if (state.stores.isNotEmpty()) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MjbPage),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // The area label is the first row inside the scrolling list, derived from the
                // cities of the stores currently loaded.
                item { StoreAreaItem(state = state) }
                // A blank label adds no item, so this row exists only while a refresh runs over
                // existing stores.
                storesRefreshingLabelForContract(
                    loading = state.loading,
                    storeCount = state.stores.size,
                ).takeIf(String::isNotBlank)?.let { label ->
                    item { RefreshNoticeItem(label = label) }
                }
                // Shown only when the last load failed while stores are still listed. The item
                // gets the view model so its tap can rerun load().
                storesVisibleErrorLabelForContract(
                    error = state.error,
                    storeCount = state.stores.size,
                ).takeIf(String::isNotBlank)?.let { label ->
                    item { ErrorNoticeItem(viewModel = viewModel, state = state, label = label) }
                }
                // Keys must be unique within the list, because LazyColumn throws on duplicate
                // keys. The click handler reads the store by index from the same state the card
                // was drawn from.
                items(
                    count = state.stores.size,
                    key = { index ->
                        val store = state.stores[index]
                        // Stores without their own key are keyed by brand and id.
                        store.storeKey.ifBlank { "${store.brandKey}:${store.id}" }
                    },
                ) { index ->
                    StoreCard(store = state.stores[index], onClick = { onOpenStore(state.stores[index]) })
                }
                // Adds 24dp of space after the last card, inside the scrolling content.
                item { StoresFooterItem() }
            }
        } else {
            // The whole area is the tap target: tapping anywhere calls load() with no argument.
            Box(
                Modifier
                    .fillMaxSize()
                    .clickable { viewModel.load() },
                contentAlignment = Alignment.Center,
            ) {
                // This branch is reached only with zero stores and no blocking load. It shows the
                // view model's error text when present, otherwise the no-results message.
                Text(
                    if (state.error.isBlank()) "没有找到符合条件的门店" else state.error,
                    color = MjbMuted,
                )
            }
        }
    }

    // The sheet exists only while the flag is true; removing it from composition is what hides it.
    if (showBrandPicker) {
        ModalBottomSheet(
            onDismissRequest = { showBrandPicker = false },
            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            containerColor = Color.White,
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
            ) {
                Text(
                    "选择品牌",
                    modifier = Modifier.align(Alignment.CenterHorizontally).padding(bottom = 14.dp),
                    style = MjbType.title,
                )
                // Lists every StoreBrand entry in declaration order and marks the one equal to
                // state.brand as selected. Picking a brand calls selectBrand before the flag
                // closes the sheet.
                StoreBrand.entries.forEach { brand ->
                    BrandRow(
                        brand = brand,
                        selected = brand == state.brand,
                        onClick = {
                            viewModel.selectBrand(brand)
                            showBrandPicker = false
                        },
                    )
                    Spacer(Modifier.height(8.dp))
                }
            }
        }
    }
}

@Composable
private fun StoreHeader(
    brand: StoreBrand,
    onBrandClick: () -> Unit,
    onOpenFeature: (String) -> Unit,
    onOpenAccount: () -> Unit,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar at size 42 opens the account screen.
        Avatar(42, onClick = onOpenAccount)
        Column(Modifier.weight(1f).padding(start = 12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("门店", style = MjbType.headline)
                // The brand title plus a down-arrow glyph is the picker trigger. The padding comes
                // after clickable, so the padded area also responds to taps.
                Text(
                    "${brand.title}⌄",
                    color = MjbBrandAction,
                    style = MjbType.label,
                    modifier = Modifier
                        .clickable(onClick = onBrandClick)
                        .padding(start = 10.dp, top = 4.dp, bottom = 4.dp),
                )
            }
            Text(
                brand.subtitle,
                color = MjbMuted,
                style = MjbType.caption,
                maxLines = 1,
            )
        }
        // Order matters here: clip before clickable keeps the ripple circular over the 44dp
        // target, and the 7dp padding after it draws the icon at 30dp. The tap sends the same
        // feature key as the booking entry in StoreActions.
        Icon(
            painterResource(R.drawable.ic_common_bookings),
            "我的预约",
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .clickable { onOpenFeature("我的预约") }
                .padding(7.dp),
            tint = MjbBrandAction,
        )
    }
}

@Composable
private fun StoreActions(onOpenFeature: (String) -> Unit) {
    // Each Triple is (label, icon, feature key). Label and key are the same strings here, so the
    // text shown is also what onOpenFeature receives.
    val actions = listOf(
        Triple("我的取号", R.drawable.ic_common_queue_orders, "我的取号"),
        Triple("我的预约", R.drawable.ic_common_bookings, "我的预约"),
        Triple("用品商城", R.drawable.ic_store_supplies, "用品商城"),
    )
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        actions.forEach { (label, icon, key) ->
            Column(
                modifier = Modifier
                    .clickable { onOpenFeature(key) }
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The tint is chosen by comparing the label text, so only the entry with the queue
                // label uses the action color and the others use the accent.
                Icon(
                    painterResource(icon),
                    null,
                    Modifier.size(27.dp),
                    tint = if (label == "我的取号") MjbBrandAction else MjbBrandAccent
                )
                Text(label, Modifier.padding(top = 6.dp), style = MjbType.label)
            }
        }
    }
}

@Composable
private fun StoreAreaItem(state: StoresUiState) {
    // Maps every store to its city and lets storesAreaLabelForContract pick the first non-blank
    // one.
    Text(storesAreaLabelForContract(state.stores.map { it.city }), style = MjbType.label)
}

@Composable
private fun RefreshNoticeItem(label: String) {
    Text(
        text = label,
        color = MjbMuted,
        style = MjbType.caption,
    )
}

@Composable
private fun ErrorNoticeItem(
    viewModel: StoresViewModel,
    state: StoresUiState,
    label: String,
) {
    // Tapping the notice calls load() without a query and keeps the current list on screen while
    // it runs.
    Text(
        text = label,
        color = MjbBrandAction,
        style = MjbType.caption,
        modifier = Modifier.clickable { viewModel.load() },
    )
}

@Composable
private fun StoresFooterItem() {
    Spacer(Modifier.height(24.dp))
}

@Composable
internal fun StoreCard(store: StoreSummary, onClick: () -> Unit) {
    // The whole card is one click target; none of the inner elements has a handler of its own.
    MjbCard(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Column(Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.Top) {
                // A nested brand-toned MjbCard draws a 58dp badge with the same store icon
                // whatever the store's brand.
                MjbCard(
                    modifier = Modifier.size(58.dp),
                    tone = MjbCardTone.Brand,
                    content = { StoreBrandBadge() }
                )
                Column(Modifier.weight(1f).padding(start = 12.dp)) {
                    Text(
                        store.name,
                        style = MjbType.cardTitle,
                        maxLines = 2,
                    )
                    Row(
                        Modifier.padding(top = 7.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The brand label comes from the raw brandKey string. Two known keys map
                        // to names, and any other value, blank included, shows the
                        // independent-shop label.
                        Text(
                            when (store.brandKey) {
                                "meili" -> "美梨工坊"
                                "mjb" -> "美甲帮"
                                else -> "独立店铺"
                            },
                            color = MjbBrandAction,
                            style = MjbType.caption,
                        )
                        // The state text always uses the success color, whatever its content.
                        Text(
                            store.stateText,
                            color = MjbSuccess,
                            style = MjbType.caption,
                            modifier = Modifier.padding(start = 10.dp)
                        )
                        Text(
                            store.openingHours,
                            color = MjbMuted,
                            style = MjbType.caption,
                            modifier = Modifier.padding(start = 8.dp),
                            maxLines = 1,
                        )
                    }
                }
                Icon(
                    painterResource(R.drawable.ic_common_chevron_right),
                    null,
                    Modifier.size(20.dp),
                    tint = MjbMuted
                )
            }
            Row(
                Modifier.padding(top = 12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Icon(
                    painterResource(R.drawable.ic_entry_store),
                    null,
                    Modifier.size(18.dp),
                    tint = MjbMuted
                )
                // Falls back to the city when the address is blank. If both are blank the line
                // renders empty.
                Text(
                    text = store.address.ifBlank { store.city },
                    modifier = Modifier.padding(start = 6.dp),
                    color = MjbMuted,
                    style = MjbType.body,
                    maxLines = 2,
                )
            }
            Row(
                Modifier.fillMaxWidth().padding(top = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Surface(color = MjbSoftPink, shape = RoundedCornerShape(12.dp)) {
                    Text(store.city, style = MjbType.caption)
                }
                // The booking chip appears only for stores with allowBooking set.
                if (store.allowBooking) {
                    Surface(
                        modifier = Modifier.padding(start = 8.dp),
                        color = MjbSurfaceSubtle,
                        shape = RoundedCornerShape(12.dp),
                    ) {
                        Text("预约", style = MjbType.caption)
                    }
                }
                // A weighted spacer takes the remaining width and pushes the distance text to the
                // right edge.
                Spacer(Modifier.weight(1f))
                Text(
                    store.distanceText,
                    color = MjbMuted,
                    style = MjbType.caption,
                )
            }
        }
    }
}

@Composable
private fun StoreBrandBadge() {
    // Fills the 58dp parent card and centers the icon in it.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Icon(
            painterResource(R.drawable.ic_tab_store),
            null,
            tint = MjbBrandAction,
        )
    }
}

@Composable
private fun BrandRow(brand: StoreBrand, selected: Boolean, onClick: () -> Unit) {
    val containerShape = RoundedCornerShape(8.dp)
    // Selection changes three things: a pink fill instead of white, an accent border instead of a
    // hairline, and a check icon instead of the chevron.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = containerShape,
        color = if (selected) MjbSoftPink else Color.White,
        border = BorderStroke(1.dp, if (selected) MjbBrandAccent else MjbHairline),
    ) {
        Row(
            Modifier.padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BrandMark(brand)
            Column(Modifier.weight(1f).padding(start = 14.dp)) {
                Text(
                    brand.title,
                    style = MjbType.cardTitle.copy(fontWeight = FontWeight.SemiBold),
                )
                Text(
                    brand.subtitle,
                    color = MjbMutedOnSoft,
                    style = MjbType.caption,
                    maxLines = 1,
                )
            }
            // Only the trailing icon and its content description differ between the two states;
            // the whole row is clickable in both.
            if (selected) {
                Icon(
                    painterResource(R.drawable.ic_common_selected),
                    "当前品牌",
                    Modifier.size(23.dp),
                    tint = MjbBrandAction,
                )
            } else {
                Icon(
                    painterResource(R.drawable.ic_common_chevron_right),
                    "切换",
                    Modifier.size(23.dp),
                    tint = MjbMuted,
                )
            }
        }
    }
}

@Composable
private fun BrandMark(brand: StoreBrand) {
    // Only Lorroro and Meili have artwork. Every other entry, including any added later, falls
    // through to the icon tile below.
    val resource = when (brand) {
        StoreBrand.Lorroro -> R.drawable.brand_lorroro
        StoreBrand.Meili -> R.drawable.brand_meili
        else -> null
    }
    // Artwork is cropped to fill a 54dp square. Of the two artwork entries, only the second in the
    // when is clipped to a circle, and the other gets 12dp rounded corners.
    if (resource != null) {
        Image(
            painter = painterResource(resource),
            contentDescription = brand.title,
            modifier = Modifier.size(54.dp).clip(if (brand == StoreBrand.Meili) CircleShape else RoundedCornerShape(12.dp)),
            contentScale = ContentScale.Crop,
        )
    } else {
        // Entries without artwork get a tile of the same 54dp size. StoreBrand.All gets its own
        // icon with the action tint, and every other entry gets the store icon in the text color.
        Surface(
            modifier = Modifier.size(54.dp),
            shape = RoundedCornerShape(12.dp),
            color = MjbSurfaceSubtle,
        ) {
            Box(contentAlignment = Alignment.Center) {
                Icon(
                    painterResource(
                        if (brand == StoreBrand.All) R.drawable.ic_stores_brand_all else R.drawable.ic_tab_store
                    ),
                    null,
                    tint = if (brand == StoreBrand.All) MjbBrandAction else MjbText
                )
            }
        }
    }
}

/**
 * The spinner replaces the body only when a load runs with nothing to show. For example,
 * loading=true with storeCount=0 gives true. With storeCount=5 it gives false, so the list stays
 * and shows the refresh notice instead.
 */
fun storesShowBlockingLoadingForContract(loading: Boolean, storeCount: Int): Boolean =
    loading && storeCount == 0
