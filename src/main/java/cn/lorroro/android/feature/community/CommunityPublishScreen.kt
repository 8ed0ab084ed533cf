/*
 * Hosts the publish form. Title and body are seeded from an encrypted preferences store and
 * written back on every change, while picked media, the image/video mode and local feedback live
 * in remembered state. The pickers hand their results to readPickedImages or readPickedVideo on a
 * coroutine tied to this composition. Everything sits in one LazyColumn: banner, form, media
 * picker, and the publish content, which receives the view model, session, draft store and each
 * mutable state holder so it can read and change them. The helpers at the end return the banner
 * title, the button label and the validation and read-failure messages as plain strings.
 */
package cn.lorroro.android.feature.community

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbPage
import cn.lorroro.android.core.designsystem.MjbSoftPink
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.network.KeystoreAesGcmPreferences
import cn.lorroro.android.core.network.SessionStore
import coil.compose.AsyncImage
import kotlinx.coroutines.launch

/**
 * Publishing to the community: the title and text (kept as an encrypted draft while typed), up
 * to nine images or one video, then the publish through CommunityPublishViewModel, which uploads
 * the media, creates the post and reads it back; a signed-out user is asked to log in.
 */
@Composable
fun CommunityPublishScreen(
    source: String,
    onBack: () -> Unit,
    onLogin: () -> Unit,
    onPublished: (Int) -> Unit,
) {
    // viewModel() scopes the model to the current ViewModelStoreOwner, so its state outlives
    // recomposition. The remember'd fields below start over when the screen is recreated, though
    // title and body come back from the draft store.
    val model: CommunityPublishViewModel = viewModel()
    val context = LocalContext.current
    // Both stores are keyed on context, so they are rebuilt only when a different context object
    // arrives.
    val session = remember(context) { SessionStore(context) }
    val secureDraft = remember(context) { KeystoreAesGcmPreferences(context, COMMUNITY_PUBLISH_DRAFT_PREFERENCES) }
    val scope = rememberCoroutineScope()
    val state = model.state.collectAsState()
    // The draft is read once, at first composition; later writes to the store do not re-seed these
    // states.
    val title = remember { mutableStateOf(secureDraft.getString("title")) }
    val body = remember { mutableStateOf(secureDraft.getString("body")) }
    // Picked media always starts empty; only the text is kept as a draft.
    val media = remember { mutableStateOf<List<CommunityDraftMedia>>(emptyList()) }
    // Holds "image" or "video". The code here compares only against "video", so any other value
    // behaves as image mode.
    val mediaMode = remember { mutableStateOf("image") }
    // Set by the pick readers when a file can't be read, and also passed to the publish content.
    val localFeedback = remember { mutableStateOf("") }
    // GetMultipleContents returns an empty list on cancel, so only a non-empty pick is read. The
    // read runs on the composition's scope and is cancelled if the screen leaves.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        if (uris.isNotEmpty()) scope.launch { readPickedImages(uris, media, context, localFeedback) }
    }
    // GetContent returns null on cancel; a single picked video is read the same way.
    val videoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch { readPickedVideo(context, uri, media, localFeedback) }
    }

    // Keyed on both texts, this effect restarts on every edit of either field and rewrites both
    // keys. The stored draft therefore follows the last composed values.
    LaunchedEffect(title.value, body.value) {
        secureDraft.putString("title", title.value)
        secureDraft.putString("body", body.value)
    }

    Column(Modifier.fillMaxSize().background(MjbPage)) {
        LazyColumn(modifier = Modifier.fillMaxSize().testTag("community-publish"), contentPadding = PaddingValues(bottom = 24.dp)) {
            // The banner title depends on the feed the publish was opened from.
            item { CommunityDraftBanner(onBack, communityPublishEntryTitleForContract(source)) }
            item { CommunityDraftForm(title, body) }
            item {
                // The MIME filter limits what the system chooser offers: videos in video mode,
                // images otherwise.
                CommunityPublishMediaPicker(mediaMode, media.value) {
                    if (mediaMode.value == "video") videoPicker.launch("video/*") else imagePicker.launch("image/*")
                }
            }
            item {
                // It is handed the state holders themselves rather than their values, so it can
                // update title, body, media and feedback.
                CommunityPublishItemContent(
                    model, session, secureDraft, onPublished, onLogin, state, localFeedback, title, body, media, mediaMode,
                )
            }
        }
    }
}

/**
 * Preferences file name for the encrypted draft. Renaming it leaves drafts saved under the old
 * name unread.
 */
internal const val COMMUNITY_PUBLISH_DRAFT_PREFERENCES = "mjb_community_publish_draft"

/** The banner's title: where the publish was opened from. */
internal fun communityPublishEntryTitleForContract(source: String): String =
    if (source == "following") "发布到闺蜜圈" else "发布到社区"

/** Images or a video (the mode), what is picked, and the button that picks more. */
@Composable
private fun CommunityPublishMediaPicker(mediaMode: MutableState<String>, media: List<CommunityDraftMedia>, onPick: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Tapping a chip only changes mediaMode; media already picked stays in the list.
            listOf("image" to "图片", "video" to "视频").forEach { (mode, label) ->
                Text(
                    label,
                    color = if (mediaMode.value == mode) Color.White else MjbBrandAction,
                    style = MjbType.label,
                    modifier = Modifier
                        .background(if (mediaMode.value == mode) MjbBrandAction else MjbSoftPink, RoundedCornerShape(16.dp))
                        .clickable { mediaMode.value = mode }
                        .testTag("community-publish-mode-$mode")
                        .padding(horizontal = 14.dp, vertical = 6.dp),
                )
            }
        }
        // The row scrolls sideways, so up to nine thumbnails plus the pick button fit any screen
        // width.
        Row(
            Modifier.fillMaxWidth().padding(top = 10.dp).horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A video shows as a black tile with its duration instead of a frame; images load from
            // their picked URI.
            media.forEach { item ->
                if (item.mediaType == "video") {
                    Box(
                        Modifier.size(72.dp).background(Color.Black, RoundedCornerShape(6.dp)),
                        contentAlignment = Alignment.Center,
                    ) { Text("视频 ${item.durationSeconds}秒", color = Color.White, style = MjbType.caption) }
                } else {
                    AsyncImage(
                        model = item.uri,
                        contentDescription = item.fileName,
                        modifier = Modifier.size(72.dp).clip(RoundedCornerShape(6.dp)).testTag("community-publish-media"),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
            OutlinedButton(onClick = onPick, modifier = Modifier.testTag("community-publish-pick")) {
                Text(if (mediaMode.value == "video") "选择视频" else "添加图片", color = MjbBrandAction)
            }
        }
        // These hints are static text; the limits themselves are not enforced here.
        Text(
            if (mediaMode.value == "video") "可以发布 1 个视频" else "最多 9 张图片",
            color = MjbMuted,
            style = MjbType.caption,
            modifier = Modifier.padding(top = 6.dp),
        )
    }
}

/**
 * A RowScope extension, so it can go straight into a Button's content slot. It reads publishing so
 * the label changes while the view model publishes.
 */
@Composable
internal fun RowScope.CommunityPublishButtonLabel(state: State<CommunityPublishUiState>) {
    Text(if (state.value.publishing) "发布中" else "发布")
}

/** A post needs its text, and the media of its mode: an image, or the video. */
internal fun communityPublishValidationMessageForContract(body: String, mediaCount: Int, mediaMode: String): String = when {
    // Checks run in this order, so a blank body wins over missing media. A body with no media gets
    // the video or image prompt according to mode. The empty result means the post may go ahead.
    // The title is never checked.
    body.isBlank() -> "写点内容再发布吧"
    mediaCount == 0 && mediaMode == "video" -> "请选择一个视频"
    mediaCount == 0 -> "请至少选择一张图片"
    else -> ""
}

/**
 * Only mediaType picks the message; any type other than "video" gets the image message.
 */
internal fun communityPublishMediaReadFailureMessageForContract(mediaType: String, error: Throwable): String =
    if (mediaType == "video") "视频读取失败，请换一个试试" else "图片读取失败，请换一张试试"
