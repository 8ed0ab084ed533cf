/*
 * Lays out the owner home's module links in a horizontally padded column of four headed sections:
 * the Members and Cashier modules each get a single hero card, while marketing and management
 * modules are shown as grids.
 */
package cn.lorroro.android.feature.storeowner

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Every card and grid opens its module through onOpenModule, so all module opening goes
 * through one path.
 */
@Composable
internal fun OwnerHomeModuleLinks(
    onOpenModule: (OwnerModule) -> Unit,
    externalVoucherCapabilities: OwnerExternalVoucherCapabilities,
) {
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        OwnerWorkspaceHeader("顾客")
        OwnerHeroModuleCard(module = OwnerModule.Members, onClick = onOpenModule)

        OwnerWorkspaceHeader("收银")
        OwnerHeroModuleCard(module = OwnerModule.Cashier, onClick = onOpenModule)

        OwnerWorkspaceHeader("营销")
        // The marketing list depends on the external voucher main-entry flag, the same flag that
        // controls the vouchers quick launch on the dashboard.
        OwnerModuleGrid(
            list = ownerMarketingModulesForContract(externalVoucherCapabilities.mainEntry),
            onClick = onOpenModule,
        )
        OwnerWorkspaceHeader("管理")
        OwnerModuleGrid(list = ownerManagementModules, onClick = onOpenModule)
    }
}
