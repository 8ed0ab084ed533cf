package cn.lorroro.android.feature.gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import cn.lorroro.android.R
import cn.lorroro.android.core.designsystem.Avatar
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbBrandAction
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbSurfaceSubtle
import kotlin.text.isBlank
import kotlin.text.take

@Composable
internal fun GalleryHeader(
    query: String,
    onAvatarClick: () -> Unit,
    onClassifyClick: () -> Unit,
    onSearch: (String) -> Unit
) {
    // Keying remember on query throws away local edits whenever the caller passes a different
    // query, so a parent resetting it to an empty string clears the field. While query stays the
    // same, typed text survives recomposition.
    var value by remember(query) { mutableStateOf(query) }
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(onClick = onAvatarClick)

        // Typing never triggers a search by itself. Both submit paths pass the current local value
        // unfiltered, so it may be blank, and onSearch must cope with that. A pasted 45-character
        // string keeps only its first 40 characters.
        OutlinedTextField(
            value = value,
            // Search input is capped at 40 characters
            onValueChange = { newValue -> value = newValue.take(40) },
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 12.dp)
                .testTag("gallery-search-input")
                .semantics {
                    contentDescription = "搜索美图内容"
                },
            placeholder = { Text("搜索灵感标签或风格") },
            leadingIcon = { Text("发型、妆面、灵感标签") },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onSearch(value) }),
            trailingIcon = {
                val accessibilityLabel = if (value.isBlank()) "搜索美图内容" else "提交美图搜索"
                Text(
                    modifier = Modifier
                        .clickable(onClick = { onSearch(value) })
                        .semantics {
                            // The accessibility label and the visible text both depend on isBlank,
                            // so whitespace-only input shows the empty-state wording yet still
                            // submits that whitespace.
                            contentDescription = accessibilityLabel
                            // Marks the tappable Text as a button so accessibility services
                            // announce it as one.
                            role = Role.Button
                        }
                        .padding(horizontal = 8.dp, vertical = 6.dp)
                        .testTag("gallery-search-submit"),
                    text = if (value.isBlank()) "搜索" else "确定",
                    color = MjbBrandAction,
                    style = MjbType.body
                )
            },
            singleLine = true,
            shape = RoundedCornerShape(22.dp)
        )

        // The clickable modifier comes after size and before padding, so the whole 32dp square
        // responds to taps while the icon is drawn 3dp inside it.
        Icon(
            painter = painterResource(id = R.drawable.ic_entry_style),
            contentDescription = "分类",
            modifier = Modifier
                .size(32.dp)
                .testTag("gallery-classify-entry")
                .clickable(onClick = onClassifyClick)
                .padding(3.dp),
            tint = MjbBrandAction
        )
    }
}

// Placeholder shown in place of a gallery card's image, with a centered caption.
@Composable
internal fun GalleryCardImagePlaceholder(text: String) {
    // Fills whatever bounds the parent gives the card image, and the test tag lets tests detect
    // when this placeholder is showing instead of a loaded image.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MjbSurfaceSubtle)
            .testTag("gallery-card-image-state"),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = text, style = MjbType.caption, color = MjbMuted)
    }
}
