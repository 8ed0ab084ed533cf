package cn.lorroro.android.feature.jobs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.Avatar
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbCard
import cn.lorroro.android.core.designsystem.MjbCardTone
import cn.lorroro.android.core.designsystem.MjbType

@Composable
private fun RecruitmentPublishAction(
    side: String,
    onResumeClick: () -> Unit,
    onJobClick: () -> Unit,
) {
    // Any side other than "job", including an empty string, is treated as the resume side and gets
    // the resume title, text and test tag.
    val isJob = side == "job"
    val title = if (isJob) "发布招聘" else "发布求职"
    val description = if (isJob) {
        "填写门店资料、职位、薪资和福利，发布后即可管理候选人。"
    } else {
        "完善作品、经验和联系方式，方便店铺快速联系你。"
    }
    val onClick = if (isJob) onJobClick else onResumeClick
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .height(48.dp)
            .testTag("recruitment-publish-${if (isJob) "job" else "resume"}")
            .semantics {
                // Screen readers hear the title and the longer description joined by a full-width
                // comma, although only the title is drawn.
                contentDescription = "$title，$description"
                role = Role.Button
            },
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = MjbBrandAction),
    ) {
        Text(
            text = title,
            fontWeight = FontWeight.Bold,
        )
    }
}

@Composable
private fun FormalJobScopeHeader() {
    MjbCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 2.dp)
            .testTag("recruitment-formal-job-scope")
            .semantics {
                // The card has no visible content; this scope text reaches users only through
                // accessibility, and the test tag lets tests locate it.
                contentDescription =
                    "职位招聘，全职、全职或兼职均可及用工类型未注明的信息；纯兼职请进入兼职专场"
            },
        tone = MjbCardTone.Brand,
    ) {}
}

@Composable
private fun JobsHeader(
    onMessageClick: (String) -> Unit,
    onMoreClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Avatar(onClick = onMoreClick)
        // weight(1f) gives the title all width left after the avatar and icons, so it centres
        // within that gap rather than on the screen.
        Text(
            text = "招聘求职",
            modifier = Modifier
                .weight(1f)
                .testTag("recruitment-title"),
            textAlign = TextAlign.Center,
            style = MjbType.headline,
        )
        Icon(
            painter = painterResource(R.drawable.ic_profile_messages),
            contentDescription = "消息",
            modifier = Modifier
                .size(25.dp)
                .clickable { onMessageClick("招聘消息") },
        )
        // clickable comes before padding, so the whole 36dp box takes taps while the drawn icon
        // sits inset by the padding.
        Icon(
            painter = painterResource(R.drawable.ic_common_more),
            contentDescription = "更多",
            modifier = Modifier
                .size(36.dp)
                .clickable { onMessageClick("求职更多") }
                .padding(start = 8.dp, top = 4.dp, bottom = 4.dp),
        )
    }
}
