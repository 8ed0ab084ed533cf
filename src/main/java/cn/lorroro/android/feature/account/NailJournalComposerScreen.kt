package cn.lorroro.android.feature.account

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbPage
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.model.StoreBrand
import cn.lorroro.android.core.model.StoreSummary
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.network.SessionStore
import cn.lorroro.android.feature.community.CommunityDraftMedia
import cn.lorroro.android.feature.community.readCommunityDraftImage
import coil.compose.AsyncImage
import kotlinx.coroutines.launch

/**
 * "美甲小记": the journal form (date, store, service, amount, technician, note, an effect photo
 * and whether to share it to the community), saved by NailJournalEditorItem. The store field's
 * picker lists the stores that match what is typed.
 */
@Composable
fun NailJournalComposerScreen(onBack: () -> Unit, onLogin: () -> Unit, onSaved: (Int) -> Unit) {
    val context = LocalContext.current
    val session = remember(context) { SessionStore(context) }
    val scope = rememberCoroutineScope()
    val prefs = remember(context) { context.getSharedPreferences(NAIL_JOURNAL_DRAFT_PREFERENCES, Context.MODE_PRIVATE) }
    val serviceDate = remember { mutableStateOf("") }
    val storeName = remember { mutableStateOf("") }
    val storePickerOpen = remember { mutableStateOf(false) }
    val stores = remember { mutableStateOf<List<StoreSummary>>(emptyList()) }
    val serviceName = remember { mutableStateOf("") }
    val amountText = remember { mutableStateOf("") }
    val technicianName = remember { mutableStateOf("") }
    val note = remember { mutableStateOf("") }
    val effectPhoto = remember { mutableStateOf<CommunityDraftMedia?>(null) }
    val sharesToCommunity = remember { mutableStateOf(true) }
    val feedback = remember { mutableStateOf("") }
    val saving = remember { mutableStateOf(false) }
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            scope.launch {
                runCatching { readCommunityDraftImage(context, uri) }
                    .onSuccess { effectPhoto.value = it }
                    .onFailure { feedback.value = "图片读取失败，请换一张试试" }
            }
        }
    }

    if (storePickerOpen.value) {
        LaunchedEffect(storeName.value) {
            runCatching { AppGraph.api.stores(StoreBrand.All, storeName.value) }
                .onSuccess { stores.value = it.items }
                .onFailure { stores.value = emptyList() }
        }
    }

    val storeRows = StorePickerItemContent(stores.value) {
        storeName.value = it
        storePickerOpen.value = false
    }
    Column(Modifier.fillMaxSize().background(MjbPage)) {
        LazyColumn(
            modifier = Modifier.fillMaxSize().testTag("account-journal-composer"),
            contentPadding = PaddingValues(bottom = 24.dp),
        ) {
            item { NailJournalTopBarItem(onBack) }
            if (storePickerOpen.value) {
                val items = stores.value
                if (items.isEmpty()) {
                    item { Text("没有找到匹配的门店", Modifier.padding(horizontal = 16.dp), color = MjbMuted, style = MjbType.caption) }
                }
                items(items.size, key = { items[it].id }) { storeRows(this, it) }
            }
            item {
                NailJournalEditorItem(
                    imagePicker, session, onLogin, scope, prefs, onSaved, serviceDate, storeName, storePickerOpen,
                    serviceName, amountText, technicianName, note, effectPhoto, sharesToCommunity, feedback, saving,
                )
            }
        }
    }
}

internal const val NAIL_JOURNAL_DRAFT_PREFERENCES = "nail_journal_draft"

@Composable
internal fun SelectedImageThumb(photo: CommunityDraftMedia, size: Dp) {
    AsyncImage(
        model = photo.uri,
        contentDescription = photo.fileName,
        modifier = Modifier.size(size).clip(RoundedCornerShape(6.dp)),
        contentScale = ContentScale.Crop,
    )
}

/** A journal needs a note or an effect photo, and an amount, when given, that is a number. */
internal fun nailJournalDraftValidationMessageForContract(note: String, hasPhoto: Boolean, amountText: String): String = when {
    note.isBlank() && !hasPhoto -> "写点体验笔记或上传一张效果图吧"
    amountText.isNotBlank() && amountText.trim().toDoubleOrNull()?.takeIf { it >= 0 } == null -> "花费金额请填写数字"
    else -> ""
}

internal fun nailJournalSaveStatusForContract(postId: Int, message: String): String =
    if (postId > 0) "美甲小记已保存" else message.ifBlank { "美甲小记没有保存成功" }

internal fun nailJournalSaveFailureMessageForContract(error: Throwable): String =
    accountSettingsConsumerMessage(error, error.message?.takeIf { it.isNotBlank() } ?: "美甲小记没有保存成功，请稍后再试")
