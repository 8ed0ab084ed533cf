package cn.lorroro.android

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import cn.lorroro.android.core.designsystem.LorroroTheme
import cn.lorroro.android.core.navigation.DeepLinkRoute
import cn.lorroro.android.core.navigation.parseLorroroDeepLink
import cn.lorroro.android.core.network.LegacySensitiveDataMigration
import cn.lorroro.android.core.privacy.AnalyticsConsentDecision
import cn.lorroro.android.core.privacy.AnalyticsConsentGate
import cn.lorroro.android.core.privacy.AnalyticsConsentStore
import cn.lorroro.android.feature.shell.LorroroApp

/**
 * The Compose app's start: moves old plain-text secrets into the encrypted stores, then shows the
 * app behind the privacy consent gate. A deep link in the starting (or a later) intent opens its
 * tab or screen.
 */
class MainActivity : ComponentActivity() {
    private val deepLink = mutableStateOf<DeepLinkRoute?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LegacySensitiveDataMigration.run(applicationContext)
        deepLink.value = parseLorroroDeepLink(intent?.dataString)
        setContent {
            val consent = remember { AnalyticsConsentStore(this) }
            // "不同意并退出应用": a decline given on this start closes the app; a decline stored
            // from an earlier start leaves the app usable without analytics.
            val askedNow = remember { consent.requiresDecision }
            LaunchedEffect(consent.decision) {
                if (askedNow && consent.decision == AnalyticsConsentDecision.Declined) finish()
            }
            LorroroTheme {
                AnalyticsConsentGate(consent) {
                    LorroroApp(deepLink = deepLink.value, onDeepLinkHandled = { deepLink.value = null })
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        parseLorroroDeepLink(intent.dataString)?.let { deepLink.value = it }
    }
}
