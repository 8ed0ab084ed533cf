/*
 * Shows a fixed status card for certificate verification whose primary action only sets
 * showPublicLookup true.
 */
package cn.lorroro.android.feature.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class CourseCertificationPublicLookupItem(
    private val showPublicLookup: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // rootId and primaryActionTag are constant strings, identical for every instance of this
        // item.
        CpmaStatusCard(title = "CPMA证书验真",
            body = "输入持证人姓名或完整证书编号，并完成图形验证码后核验证书。",
            rootId = "cpma-public-entry",
            primaryActionLabel = "查询证书",
            primaryActionTag = "cpma-public-lookup",
            onPrimaryAction = { showPublicLookup.value = true })
    }
}
