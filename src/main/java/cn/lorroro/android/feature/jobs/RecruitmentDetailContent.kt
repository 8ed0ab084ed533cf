/*
 * Renders the detail view of one recruitment entry as a lazy-list item, using Compose state that
 * its caller owns. The class only holds state holders and callbacks. invoke reads detail, loading
 * and error to lay out a header, a load-status row, the body, a metadata line and two action
 * buttons. All output flows back through refreshKey (incremented on a retry tap), message (set by
 * both actions) and the onBack and onOpenRecruitmentStore callbacks. kind switches the wording
 * between job and resume entries, and it also gates the secondary action.
 */
package cn.lorroro.android.feature.jobs

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAccent
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.model.RecruitmentItem

/**
 * Every changing value arrives as a MutableState from the caller and the class keeps no state of
 * its own, so writes made here are seen by whoever else holds the same holders.
 */
internal class RecruitmentDetailContent(
    private val kind: String,
    private val onBack: () -> Unit,
    private val refreshKey: MutableState<Int>,
    private val detail: MutableState<RecruitmentItem>,
    private val context: Context,
    private val message: MutableState<String>,
    private val onOpenRecruitmentStore: (RecruitmentItem) -> Unit,
    private val loading: MutableState<Boolean>,
    private val error: MutableState<String>,
) {
    @Composable
    fun LazyItemScope.invoke() {
        // Only the exact string "job" gets the job title; "resume" and any other kind fall to the
        // second title.
        JobsTopBar(if (kind == "job") "职位详情" else "求职详情", onBack)
        Column(
            modifier =
                Modifier.fillMaxWidth().background(Color.White).padding(18.dp),
        ) {
            Text(detail.value.primaryName, style = MjbType.headline)
            Text(
                detail.value.title,
                modifier = Modifier.padding(top = 10.dp),
                style = MjbType.subtitle.copy(fontWeight = FontWeight.Normal),
                color = MjbText,
            )
            if (detail.value.salaryText.isNotBlank()) {
                Text(
                    detail.value.salaryText,
                    modifier = Modifier.padding(top = 8.dp),
                    style = MjbType.title,
                    color = MjbBrandAction,
                )
            }
            // Blank parts are filtered out before joining, so with only a location and employment
            // type the line reads "location · type" with no stray separators. If all four are
            // blank, an empty Text is still emitted.
            Text(
                listOf(
                        detail.value.locationText,
                        detail.value.experienceText,
                        detail.value.employmentType,
                        detail.value.headcountText,
                    )
                    .filter { it.isNotBlank() }
                    .joinToString(" · "),
                modifier = Modifier.padding(top = 8.dp),
                color = MjbMuted,
            )
            val loadStatusText = recruitmentDetailLoadStatusForContract(loading.value, error.value)
            Row(
                // Tapping the status retries the load when it failed.
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp).testTag("recruitment-detail-load-status").clickable(
                    enabled = error.value.isNotBlank(),
                    onClick = { refreshKey.value += 1 },
                ),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The spinner appears only while loading is true, and the status text always sits
                // beside it.
                if (loading.value) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        strokeWidth = 2.dp,
                        color = MjbBrandAccent,
                    )
                }
                // The action colour flags a non-blank error; every other state uses the muted
                // colour.
                Text(
                    loadStatusText,
                    style = MjbType.body,
                    color = if (error.value.isNotBlank()) MjbBrandAction else MjbMuted,
                )
            }
            // Skipping a blank body avoids an empty 12dp gap above the metadata line.
            if (detail.value.body.isNotBlank()) {
                Text(
                    detail.value.body,
                    modifier = Modifier.padding(top = 12.dp),
                    color = MjbText,
                )
            }
            // This uses the same blank-filtering as the summary line above, so missing date,
            // staleness or source fields leave no dangling " · ".
            Text(
                listOf(
                        detail.value.publishedText,
                        detail.value.staleText,
                        detail.value.sourceText,
                    )
                    .filter { it.isNotBlank() }
                    .joinToString(" · "),
                modifier = Modifier.padding(top = 8.dp),
                style = MjbType.caption,
                color = MjbMuted,
            )
            // recruitmentShareAction is called on each recomposition and the lambda it returns
            // becomes onClick. It receives the detail and message holders themselves rather than
            // their values.
            OutlinedButton(
                onClick = recruitmentShareAction(kind, detail, context, message),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp)
                        .testTag("recruitment-detail-share-action")
                        .semantics {
                            // Only "resume" gets the job-seeker wording, and "job" or any other
                            // kind reads as a recruitment post.
                            contentDescription = if (kind == "resume") "分享这条求职信息" else "分享这条招聘信息"
                            role = Role.Button
                        },
                shape = RoundedCornerShape(4.dp),
            ) {
                Text("分享")
            }
            // A tap always writes the status text into message first. The store callback then runs
            // only when the helper allows it and kind is not "resume", so resume entries never
            // reach onOpenRecruitmentStore.
            OutlinedButton(
                onClick = {
                    message.value = recruitmentSecondaryActionStatusForContract(detail.value, kind)
                    if (recruitmentSecondaryActionCanOpenForContract(detail.value, kind) && kind != "resume") {
                        onOpenRecruitmentStore(detail.value)
                    }
                },
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp).testTag("recruitment-detail-secondary-action").semantics {
                    // This reuses the helper that sets message on click, so a screen reader
                    // announces the same status a tap would show.
                    contentDescription = recruitmentSecondaryActionStatusForContract(detail.value, kind)
                    role = Role.Button
                },
                shape = RoundedCornerShape(4.dp),
            ) {
                // The label depends only on kind, not on the loaded detail.
                Text(recruitmentSecondaryActionLabelForContract(kind))
            }
        }
    }
}
