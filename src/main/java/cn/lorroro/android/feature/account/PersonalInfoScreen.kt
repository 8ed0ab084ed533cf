package cn.lorroro.android.feature.account

import android.util.Base64
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import cn.lorroro.android.core.designsystem.MjbMuted
import cn.lorroro.android.core.designsystem.MjbPage
import cn.lorroro.android.core.designsystem.MjbText
import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.model.CustomerProfile
import cn.lorroro.android.core.network.SessionStore

/**
 * Personal info: the profile is read for the signed-in customer, edited in place (avatar, name,
 * bio, city, identity) and saved by PersonalInfoSaveItem; the address row opens the addresses.
 */
@Composable
fun PersonalInfoScreen(onBack: () -> Unit, onAddresses: () -> Unit) {
    val context = LocalContext.current
    val session = remember(context) { SessionStore(context) }
    val scope = rememberCoroutineScope()
    val profile = remember { mutableStateOf<CustomerProfile?>(null) }
    val name = remember { mutableStateOf(session.customerName) }
    val bio = remember { mutableStateOf("") }
    val homeCity = remember { mutableStateOf("") }
    val identity = remember { mutableStateOf("consumer") }
    val avatarBase64 = remember { mutableStateOf("") }
    val avatarMimeType = remember { mutableStateOf("") }
    val working = remember { mutableStateOf(false) }
    val feedback = remember { mutableStateOf("") }
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            runCatching { context.contentResolver.openInputStream(uri)!!.use { it.readBytes() } }
                .onSuccess {
                    avatarBase64.value = Base64.encodeToString(it, Base64.NO_WRAP)
                    avatarMimeType.value = context.contentResolver.getType(uri) ?: "image/jpeg"
                }
                .onFailure { feedback.value = "图片读取失败，请换一张试试" }
        }
    }

    LaunchedEffect(session) {
        val token = session.customerToken
        if (!accountSettingsCanLoadForContract(token)) {
            feedback.value = accountSettingsLoginMessageForContract("个人资料")
            return@LaunchedEffect
        }
        profileRequest(token)
            .onSuccess { session.applyProfile(profile, name, bio, homeCity, identity, it) }
            .onFailure { feedback.value = accountSettingsConsumerMessage(it, "个人资料没有加载出来，请稍后再试") }
    }

    val photoItem = PersonalInfoPhotoItem(photoPicker, profile, session, avatarBase64)
    val nameField = PersonalInfoNameField(name)
    val bioField = PersonalInfoBioField(bio)
    val cityField = PersonalInfoHomeCityField(homeCity)
    val saveItem = PersonalInfoSaveItem(scope, session, name, working, bio, homeCity, identity, avatarBase64, avatarMimeType, feedback, profile)
    Column(Modifier.fillMaxSize().background(MjbPage)) {
        AccountTopBar("个人信息", onBack)
        LazyColumn(
            modifier = Modifier.fillMaxSize().testTag("account-personal-info-list"),
            contentPadding = PaddingValues(horizontal = 16.dp),
        ) {
            item { with(photoItem) { Content() } }
            item { with(nameField) { Content() } }
            item { with(bioField) { Content() } }
            item { with(cityField) { Content() } }
            item { PersonalInfoIdentityItem(identity) }
            item { PersonalInfoAddressRow(onAddresses) }
            item { with(saveItem) { Content() } }
        }
    }
}

/**
 * Takes a profile the server returned: into the screen's fields, and its name and avatar into the
 * stored session.
 */
internal fun SessionStore.applyProfile(
    profileState: MutableState<CustomerProfile?>,
    name: MutableState<String>,
    bio: MutableState<String>,
    homeCity: MutableState<String>,
    identity: MutableState<String>,
    profile: CustomerProfile,
) {
    profileState.value = profile
    name.value = profile.name
    bio.value = profile.bio
    homeCity.value = profile.homeCity
    identity.value = profile.identity
    customerName = profile.name
    customerAvatarUrl = profile.avatarUrl
}

/** A profile needs a name, and one save at a time. */
internal fun accountProfileCanSaveForContract(name: String, working: Boolean): Boolean = name.isNotBlank() && !working

internal fun accountProfileIdentityOptionsForContract(): List<AccountProfileIdentityOptionSpec> = listOf(
    AccountProfileIdentityOptionSpec("consumer", "爱美用户"),
    AccountProfileIdentityOptionSpec("nail_artist", "美甲师"),
    AccountProfileIdentityOptionSpec("store_owner", "店主"),
    AccountProfileIdentityOptionSpec("store_staff", "门店员工"),
)

@Composable
internal fun ProfileField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    minLines: Int = 1,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        placeholder = { Text(placeholder, color = MjbMuted) },
        minLines = minLines,
        modifier = Modifier.fillMaxWidth().padding(top = 12.dp).testTag("account-profile-field-$label"),
    )
}

@Composable
internal fun AccountProfileIdentityRow(option: AccountProfileIdentityOptionSpec, selected: Boolean, onSelect: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onSelect)
            .testTag("account-profile-identity-${option.key}")
            .padding(horizontal = 12.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(option.title, color = MjbText, style = MjbType.body, modifier = Modifier.weight(1f))
        RadioButton(selected = selected, onClick = onSelect)
    }
}
