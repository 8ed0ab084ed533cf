package cn.lorroro.android.core.network

import cn.lorroro.android.core.model.ApiEnvelope
import cn.lorroro.android.core.model.CpmaAuthenticatedSelfPayload
import cn.lorroro.android.core.model.CpmaCertificate
import cn.lorroro.android.core.model.CpmaCertificateCaptcha
import cn.lorroro.android.core.model.CpmaMyRecordsSession
import cn.lorroro.android.core.model.CpmaSmsCodeResult
import cn.lorroro.android.core.model.RuntimeAppConfigManifest
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

private const val CPMA_LEGACY_EMPTY_RESPONSE_MESSAGE = "服务暂时没有返回结果，请稍后再试"

/**
 * Defaults allow 12 seconds to connect and 20 seconds per read.
 */
class LorroroApi(
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(12, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build(),
    private val json: Json = Json { ignoreUnknownKeys = true },
    private val baseUrl: String = "https://store-api.lorroro.net/api/",
) {

    suspend fun appConfig(
        surface: String = "",
        etag: String = "",
        token: String = "",
    ): NetworkResult<RuntimeAppConfigManifest?> {
        // Blank or whitespace-only surface falls back to "app-config"; otherwise it is trimmed, so
        // " home " requests "app-config/home".
        val path = surface.trim().takeIf { it.isNotEmpty() }
            ?.let { "app-config/$it" }
            ?: "app-config"
        return getWithHeaders<ApiEnvelope<RuntimeAppConfigManifest>>(
            url = baseUrl + path,
            accessToken = token,
            etag = etag,
        ).let { response ->
            NetworkResult(
                statusCode = response.statusCode,
                data = response.data?.data,
                etag = response.etag,
                cacheControl = response.cacheControl,
            )
        }
    }

    suspend fun cpmaAuthenticatedSelf(
        token: String,
    ): CpmaAuthenticatedSelfPayload = withContext(Dispatchers.IO) {
        cpmaAuthenticatedSelfLoad(token)
    }

    suspend fun sendCpmaLookupSms(phone: String): CpmaSmsCodeResult {
        val request = buildJsonObject {
            // Only digits are sent, so "+86 138-0000-1111" becomes "8613800001111"; the country
            // code digits stay in.
            put("phone", phone.filter { it.isDigit() })
        }
        val path = "cpma/mine/sms-code"
        // execute() blocks, so the call runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            val httpRequest = Request.Builder()
                .url(baseUrl + path.removePrefix("/"))
                .header("Accept", "application/json")
                .header("Cache-Control", "no-store")
                .post(request.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
            // use closes the response even when an exception is thrown, and the body is read only
            // once.
            client.newCall(httpRequest).execute().use { response ->
                val body = response.body?.string() ?: ""
                // Non-2xx responses are thrown, with an empty string when Retry-After is absent.
                if (!response.isSuccessful) {
                    throw cpmaLegacyError(response.code, body, response.header("Retry-After") ?: "")
                }
                // A successful response with a blank body becomes a 502 CPMA_EMPTY_RESPONSE here,
                // so the decoder never sees empty input and callers get one consistent error.
                if (body.isBlank()) {
                    throw CpmaLegacyLookupException(
                        502,
                        "CPMA_EMPTY_RESPONSE",
                        message = CPMA_LEGACY_EMPTY_RESPONSE_MESSAGE,
                    )
                }
                json.decodeFromString(ApiEnvelope.serializer(CpmaSmsCodeResult.serializer()), body)
            }
        }.data.validated()
    }

    suspend fun verifyCpmaLookup(phone: String, smsCode: String): CpmaMyRecordsSession {
        val request = buildJsonObject {
            put("phone", phone.filter { it.isDigit() })
            // The SMS code is stripped to digits too, so pasted spaces or dashes do not reach the
            // server.
            put("smsCode", smsCode.filter { it.isDigit() })
        }
        val path = "cpma/mine/verify"
        return withContext(Dispatchers.IO) {
            val httpRequest = Request.Builder()
                .url(baseUrl + path.removePrefix("/"))
                .header("Accept", "application/json")
                .header("Cache-Control", "no-store")
                .post(request.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
            client.newCall(httpRequest).execute().use { response ->
                val body = response.body?.string() ?: ""
                if (!response.isSuccessful) {
                    throw cpmaLegacyError(response.code, body, response.header("Retry-After") ?: "")
                }
                if (body.isBlank()) {
                    throw CpmaLegacyLookupException(
                        502,
                        "CPMA_EMPTY_RESPONSE",
                        message = CPMA_LEGACY_EMPTY_RESPONSE_MESSAGE,
                    )
                }
                json.decodeFromString(ApiEnvelope.serializer(CpmaMyRecordsSession.serializer()), body)
            }
        }.data.validated()
    }

    suspend fun cpmaCertificateCaptcha(): CpmaCertificateCaptcha {
        return cpmaLegacyGet<ApiEnvelope<CpmaCertificateCaptcha>>(
            baseUrl + "cpma/certificate-captcha",
        ).data.validated()
    }

    suspend fun searchCpmaCertificates(
        query: String,
        captchaId: String,
        captchaCode: String,
    ): List<CpmaCertificate> {
        // addQueryParameter percent-encodes each trimmed value, so spaces or "&" in the query
        // cannot break the URL.
        val url = (baseUrl + "cpma/certificates").toHttpUrl().newBuilder()
            .addQueryParameter("q", query.trim())
            .addQueryParameter("captchaId", captchaId.trim())
            .addQueryParameter("captchaCode", captchaCode.trim())
            .build()
            .toString()
        return cpmaLegacyGet<ApiEnvelope<List<CpmaCertificate>>>(url).data
    }

}
