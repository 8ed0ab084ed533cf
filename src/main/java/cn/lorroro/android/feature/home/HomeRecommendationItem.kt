package cn.lorroro.android.feature.home

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import cn.lorroro.android.core.model.GalleryItem
import cn.lorroro.android.core.network.SessionStore

/**
 * Grid item for the recommendation section. It builds the favorite and retry callbacks inside
 * remember groups, so the section receives the same callback instances from one recomposition to
 * the next.
 */
internal class HomeRecommendationItem(
    private val onOpenGalleryCollection: (String, String) -> Unit,
    private val onOpenGalleryItem: (GalleryItem) -> Unit,
    private val session: SessionStore,
    private val onOpenAccount: () -> Unit,
    private val model: HomeViewModel,
    private val stateDelegate: State<HomeUiState>,
) : Function3<LazyStaggeredGridItemScope, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyStaggeredGridItemScope,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "C621@29099L289,628@29422L51,617@28878L614:HomeScreen.kt#v6zt2w")
        // Skips only when (changed and 17) is 16 and the composer allows skipping. For example,
        // changed = 16 can skip, but changed = 17 always runs the body.
        if (changed and 17 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                55540752,
                changed,
                -1,
                "cn.lorroro.android.feature.home.HomeScreen.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:617)",
            )
        }
        val homeState = homeScreenState(stateDelegate)
        val openCollection = onOpenGalleryCollection
        val openItem = onOpenGalleryItem
        composer.startReplaceGroup(-1746271574)
        sourceInformation(composer, "CC(remember):HomeScreen.kt#9igjgp")
        // The favorite callback is rebuilt only when session, onOpenAccount or model changes.
        // Otherwise the stored instance is reused.
        val openAccount = composer.changedInstance(session) or
            composer.changed(onOpenAccount) or
            composer.changedInstance(model)
        val session = session
        val onOpenAccount = onOpenAccount
        val model = model
        var rememberedValue = composer.rememberedValue()
        if (openAccount || rememberedValue == Composer.Companion.Empty) {
            // The token is read from session at tap time, not when the lambda is created. A blank
            // token sends the user to the account screen, and the model is not called.
            rememberedValue = { it: GalleryItem ->
                if (session.customerToken.isNotBlank()) {
                    model.toggleRecommendationFavorite(it, session.customerToken)
                } else {
                    onOpenAccount()
                }
            }
            composer.updateRememberedValue(rememberedValue)
        }
        val onFavoriteRecommendation = rememberedValue as (GalleryItem) -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1633490746)
        sourceInformation(composer, "CC(remember):HomeScreen.kt#9igjgp")
        val retry = composer.changedInstance(model) or composer.changedInstance(session)
        val retryModel = model
        val retrySession = session
        var retryValue = composer.rememberedValue()
        if (retry || retryValue == Composer.Companion.Empty) {
            // The retry callback reads the token when it is invoked, so a later sign-in is picked
            // up without rebuilding the lambda.
            retryValue = { retryModel.load(retrySession.customerToken, true) }
            composer.updateRememberedValue(retryValue)
        }
        val onRetryRecommendations = retryValue as () -> Unit
        composer.endReplaceGroup()
        RecommendationSection(
            state = homeState,
            onOpenCollection = openCollection,
            onOpenItem = openItem,
            onFavoriteRecommendation = onFavoriteRecommendation,
            onRetryRecommendations = onRetryRecommendations,
            composer = composer,
            changed = 0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
