package com.cytevan.activity

import androidx.test.core.app.ApplicationProvider
import cn.lorroro.android.core.model.AiNailUpload
import cn.lorroro.android.core.model.ApiEnvelope
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The build's own wiring: the serialization plugin on the app's models, and aapt's R under Robolectric. */
@RunWith(RobolectricTestRunner::class)
class BuildWiringTest {
    private val json = Json { ignoreUnknownKeys = true }
    private val serializer = ApiEnvelope.serializer(AiNailUpload.serializer())

    @Test
    fun apiEnvelopeRoundTripAndMissingData() {
        val envelope = ApiEnvelope(AiNailUpload(fileId = "f1", url = "https://h/x.png", width = 3))
        assertEquals(envelope, json.decodeFromString(serializer, json.encodeToString(serializer, envelope)))
        // defaults fill what the server leaves out; a missing data field is an error
        assertEquals(AiNailUpload(url = "u"), json.decodeFromString(serializer, """{"data":{"url":"u","x":1}}""").data)
        assertThrows(SerializationException::class.java) { json.decodeFromString(serializer, """{"code":0}""") }
    }

    @Test
    fun generatedRFindsResources() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        assertEquals(context.getString(R.string.app_name), context.applicationInfo.loadLabel(context.packageManager))
        // the app's other R packages carry the same ids
        assertEquals(R.string.app_name, cn.lorroro.android.R.string.app_name)
        assertEquals(R.string.app_name, com.cytevan.core.business_center.R2.string.app_name)
    }
}
