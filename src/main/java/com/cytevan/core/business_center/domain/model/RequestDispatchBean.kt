package com.cytevan.core.business_center.domain.model

import com.cytevan.core.business_center.requestdispatch.LevelBeen
import com.cytevan.core.business_center.requestdispatch.RulesBeen

/**
 * The request dispatch settings: levels, rules by name, backup hosts by host, and the backup
 * hosts that answered.
 */
class RequestDispatchBean(
        val levels: List<LevelBeen>,
        val ruleMap: Map<String, RulesBeen>,
        val siteBackupMap: Map<String, String>,
        val siteBackupSuccessMap: Map<String, SiteBackupBean>
)
