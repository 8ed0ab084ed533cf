package cn.lorroro.android.feature.storeowner

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Every card and grid writes into the same selectedModule state, so all module opening goes
 * through one path.
 */
private class OwnerHomeWorkspaceItem(
    private val selectedModuleDelegate: MutableState<OwnerModule>,
    private val externalVoucherCapabilitiesDelegate: MutableState<OwnerExternalVoucherCapabilities>,
) {
    @Composable
    fun LazyItemScope.invoke() {
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            OwnerWorkspaceHeader("顾客")
            OwnerHeroModuleCard(
                module = OwnerModule.Members,
                onOpen = { selectedModuleDelegate.value = it }
            )

            OwnerWorkspaceHeader("收银")
            OwnerHeroModuleCard(
                module = OwnerModule.Cashier,
                onOpen = { selectedModuleDelegate.value = it }
            )

            OwnerWorkspaceHeader("营销")
            // The marketing list depends on mainEntry and changes with the voucher capabilities,
            // unlike the management list.
            OwnerModuleGrid(
                modules = ownerMarketingModulesForContract(externalVoucherCapabilitiesDelegate.value.mainEntry),
                onOpen = { selectedModuleDelegate.value = it }
            )
            OwnerWorkspaceHeader("管理")
            OwnerModuleGrid(
                modules = ownerManagementModules,
                onOpen = { selectedModuleDelegate.value = it }
            )
        }
    }
}
