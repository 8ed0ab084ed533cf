/*
 * Shows a heading and a caption above a white card that lists the identity options. Each option
 * row reads and writes the caller-owned identity state, so picking a row changes the selection the
 * caller holds and recomposes the rows.
 */
package cn.lorroro.android.feature.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import cn.lorroro.android.core.designsystem.MjbType
import cn.lorroro.android.core.designsystem.MjbHairline
import cn.lorroro.android.core.designsystem.MjbMuted

@Composable
internal fun LazyItemScope.PersonalInfoIdentityItem(identity: MutableState<String>) {
    Text("身份", modifier = Modifier.padding(top = 16.dp, bottom = 8.dp), fontWeight = FontWeight.Bold)
    Text("店主或员工权限由门店后台按当前登录账号核实。", modifier = Modifier.padding(bottom = 8.dp), style = MjbType.caption, color = MjbMuted)
    Column(
        modifier = Modifier.background(Color.White, RoundedCornerShape(8.dp)),
    ) {
        // A divider goes only before rows after the first, so three options give two dividers; an
        // empty option list leaves just an empty white card.
        accountProfileIdentityOptionsForContract().forEachIndexed { index, option ->
            if (index > 0) HorizontalDivider(color = MjbHairline)
            // A row shows as selected when the stored key equals its key; remember(option) keeps
            // the same click lambda across recompositions until the option changes.
            AccountProfileIdentityRow(option = option, selected = identity.value == option.key, onSelect = remember(option) { { identity.value = option.key } })
        }
    }
}
