/*
 * Saves a nail journal entry by uploading the optional effect photo and then creating the post
 * from the current form state, all inside runCatching. A post id of zero or below is thrown as an
 * error, so it ends in the same failure path as a failed network call. On success the prefs are
 * cleared, the feedback shows the saved status and onSaved gets the new id. Both outcomes set
 * saving back to false.
 */
package cn.lorroro.android.feature.account

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import cn.lorroro.android.core.network.AppGraph
import cn.lorroro.android.core.network.SessionStore
import cn.lorroro.android.feature.community.CommunityDraftMedia

internal suspend fun saveNailJournal(
    amountValue: Double?,
    session: SessionStore,
    effectPhoto: MutableState<CommunityDraftMedia?>,
    serviceDate: MutableState<String>,
    storeName: MutableState<String>,
    note: MutableState<String>,
    serviceName: MutableState<String>,
    technicianName: MutableState<String>,
    sharesToCommunity: MutableState<Boolean>,
    prefs: SharedPreferences,
    onSaved: (Int) -> Unit,
    feedback: MutableState<String>,
    saving: MutableState<Boolean>,
) {
    runCatching {
        // At most one upload is made; with no photo, uploads is an empty list.
        val uploaded = effectPhoto.value?.let { photo ->
            listOf(
                AppGraph.api.uploadCommunityMedia(
                    bytes = photo.bytes,
                    width = photo.width,
                    height = photo.height,
                    mimeType = photo.mimeType,
                    fileName = photo.fileName,
                    mediaType = "image",
                    durationSeconds = 0,
                    token = session.customerToken,
                )
            )
        }.orEmpty()
        // Form fields are read after the upload finishes
        val post = AppGraph.api.createNailJournalPost(
            serviceDate = serviceDate.value,
            storeName = storeName.value,
            note = note.value,
            serviceName = serviceName.value,
            serviceAmount = amountValue,
            technicianName = technicianName.value,
            sharesToCommunity = sharesToCommunity.value,
            uploads = uploaded,
            token = session.customerToken,
        )
        // error throws an IllegalStateException whose message is this status text, and onFailure
        // then turns that exception into the failure message.
        if (post.id <= 0) {
            error(nailJournalSaveStatusForContract(postId = post.id, message = post.message))
        }
        post.id
    }.onSuccess { id ->
        prefs.edit().clear().apply()
        // Runs after prefs are cleared; the status is built with an empty message here.
        feedback.value = nailJournalSaveStatusForContract(postId = id, message = "")
        saving.value = false
        // onSaved is called last, after saving is already false.
        onSaved(id)
    }.onFailure { error ->
        feedback.value = nailJournalSaveFailureMessageForContract(error)
        saving.value = false
    }
}
