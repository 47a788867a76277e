/*
 * Builds the shared networking stack that the app's Retrofit services use: an OkHttp client, a
 * Moshi JSON setup and a wrapper that turns API calls into results. Every request the client sends
 * passes through DefaultRequestInterceptor, which adds app and device headers and fills
 * non-multipart POST bodies with default device parameters. The Moshi instance decodes form
 * objects by a type label into concrete field and action classes. safeApiCall runs a call on the
 * IO dispatcher and maps each exception to a Resource.Error, logging it through
 * breadcrumbAndRecord first.
 */
package app.pinion.network

import android.os.Build

import androidx.compose.ui.text.intl.Locale as ComposeLocale

import app.pinion.model.form.fields.AudioField
import app.pinion.model.form.fields.BooleanField
import app.pinion.model.form.fields.Clipboard
import app.pinion.model.form.fields.Deeplink
import app.pinion.model.form.fields.DummyField
import app.pinion.model.form.fields.DummyObject
import app.pinion.model.form.fields.Field
import app.pinion.model.form.fields.MatrixField
import app.pinion.model.form.fields.NumberField
import app.pinion.model.form.fields.PhotoField
import app.pinion.model.form.fields.RatingField
import app.pinion.model.form.fields.SelectField
import app.pinion.model.form.fields.Sharing
import app.pinion.model.form.fields.SortField
import app.pinion.model.form.fields.TextField
import app.pinion.model.form.fields.VideoField
import app.pinion.model.form.fields.WebLink
import app.pinion.utils.CustomDateAdapter
import app.pinion.utils.OnboardingStatusAdapter
import app.pinion.utils.breadcrumb
import app.pinion.utils.logDebug
import app.pinion.utils.modelName
import app.pinion.utils.record
import app.pinion.utils.url

import br.com.pinion.R

import com.google.gson.JsonSyntaxException
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.io.IOException
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import kotlin.reflect.KFunction

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Dispatcher
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Response

import retrofit2.HttpException
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Only the nested interceptor and companion members are shown; callers use the companion's
 * factory, client and call wrapper directly.
 */
abstract class BaseService {

    /**
     * OkHttp application interceptor that rewrites each outgoing request once, before it reaches
     * the network.
     */
    class DefaultRequestInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            // A PUT request is rebuilt unchanged, so it carries neither the extra headers nor the
            // POST body parameters.
            request = if (request.method == "PUT") {
                request.newBuilder().build()
            } else {
                // The User-Agent is a raw string whose indentation is trimmed and newlines
                // removed, giving for example "PiniOn/1.2.0/42/android/14/Maker/Model/", with
                // ApiSettings.userAgentId appended after the last slash.
                request.newBuilder()
                    .addHeader("vc", DefaultPostParameters.versionCode)
                    .addHeader("v", DefaultPostParameters.semanticVersion)
                    .addHeader("os", "android")
                    .addHeader("osv", DefaultPostParameters.osVersion)
                    .addHeader("Accept", "application/json")
                    .addHeader("User-Agent", """
        PiniOn/
        ${DefaultPostParameters.semanticVersion}/
        ${DefaultPostParameters.versionCode}/
        android/
        ${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Build.VERSION.RELEASE_OR_CODENAME else Build.VERSION.RELEASE}/
        ${Build.MANUFACTURER}/
        ${Build.MODEL}/
        """.trimIndent().replace("\n", "") + ApiSettings.userAgentId)
                    .build()
            }

            // Non-multipart POST bodies get the default device parameters, unless the request already sets them
            if (request.method == "POST") {
                val originalBody = request.body

                if (originalBody !is MultipartBody) {
                    val newFormBodyBuilder = FormBody.Builder()
                    // Holds the names already in the body, so a default is added only when the
                    // request has not set that key itself. A form body's pairs are copied first;
                    // any other body, or no body, yields a form body holding only the defaults.
                    val existingKeys = mutableSetOf<String>()

                    (originalBody as? okhttp3.FormBody)?.let { formBody ->
                        for (i in 0 until formBody.size) {
                            // Names and values are copied in their encoded form through
                            // addEncoded, so they are not percent-encoded a second time.
                            val name = formBody.encodedName(i)
                            val value = formBody.encodedValue(i)
                            newFormBodyBuilder.addEncoded(name, value)
                            existingKeys.add(name)
                        }
                    }

                    // Built on every POST, so battery, uptime and locale reflect the moment the
                    // request is sent; the three locale entries come from the current Compose
                    // locale.
                    val defaultParams = mapOf(
                        "os" to "android",
                        "osv" to DefaultPostParameters.osVersion,
                        "v" to DefaultPostParameters.semanticVersion,
                        "vc" to DefaultPostParameters.versionCode,
                        "res" to DefaultPostParameters.res,
                        "manufacturer" to DefaultPostParameters.manufacturer,
                        "model" to DefaultPostParameters.model,
                        "netType" to DefaultPostParameters.netType,
                        "wifiip" to DefaultPostParameters.wifiip,
                        "wifimsk" to DefaultPostParameters.wifimsk,
                        "macaddr" to DefaultPostParameters.macaddr,
                        "mem" to DefaultPostParameters.mem,
                        "deviceName" to DefaultPostParameters.deviceName,
                        "androidid" to DefaultPostParameters.androidid,
                        "aaid" to DefaultPostParameters.aaid,
                        "appSetId" to DefaultPostParameters.appSetId,
                        "uis" to DefaultPostParameters.uis,
                        "uptime" to DefaultPostParameters.uptime,
                        "batlvl" to DefaultPostParameters.batlvl,
                        "batsta" to DefaultPostParameters.batsta,
                        "arch" to DefaultPostParameters.arch,
                        "lcountry" to ComposeLocale.current.platformLocale.country,
                        "lang" to ComposeLocale.current.platformLocale.language,
                        "locale" to ComposeLocale.current.platformLocale.toLanguageTag()
                    )

                    // mapOf keeps insertion order, so defaults follow the original pairs in the
                    // listed order. A body with "lang=pt" keeps that value, and the default "lang"
                    // entry is skipped.
                    defaultParams.forEach { (key, value) ->
                        if (!existingKeys.contains(key)) {
                            newFormBodyBuilder.addEncoded(key, value)
                        }
                    }

                    // The POST method is kept and the new form body replaces the original, which
                    // also sets the form content type.
                    request = request.newBuilder()
                        .method(request.method, newFormBodyBuilder.build())
                        .build()
                }
            }

            // Other non-PUT methods arrive here with only the added headers.
            return chain.proceed(request)
        }
    }

    companion object {

        /**
         * Writes one line such as "BaseService: IOException: error=timeout;model= X;endpoint=/y",
         * using toString when the exception has no message, then passes the exception to record.
         */
        fun breadcrumbAndRecord(e: Exception, modelName: String, url: String) {
            breadcrumb("BaseService: ${e.javaClass.simpleName}: error=${e.localizedMessage ?: e.toString()};model= $modelName;endpoint=$url")
            record(e)
        }

        /**
         * Creates a new Moshi instance on every call; nothing is cached between calls.
         */
        fun moshi(): Moshi {

            // The type labels are compared exactly, so each must equal the label the server sends.
            val localizedDeeplink = "deeplink"

            // Locale.ROOT keeps lowercasing independent of the device language, so "Text" always
            // becomes "text".
            val localizedText = "Text".lowercase(
                Locale.ROOT
            )

            val localizedMapText = "Number".lowercase(
                Locale.ROOT
            )
            val localizedMapSelect =
                "Select".lowercase(
                    Locale.ROOT
                )
            val localizedMapPhoto =
                "Photo".lowercase(
                    Locale.ROOT
                )
            val localizedMapVideo =
                "Video".lowercase(
                    Locale.ROOT
                )
            val localizedMapAudio =
                "Audio".lowercase(
                    Locale.ROOT
                )
            val localizedMapRating =
                "Rating".lowercase(
                    Locale.ROOT
                )
            val localizedMapSort =
                "Sort".lowercase(
                    Locale.ROOT
                )
            val localizedMapMatrix =
                "Matrix".lowercase(
                    Locale.ROOT
                )
            val localizedMapBoolean =
                "Boolean".lowercase(
                    Locale.ROOT
                )
            val localizedMapDummy =
                "Dummy".lowercase(
                    Locale.ROOT
                )


            // Moshi consults factories in the order added, so the date, onboarding and polymorphic
            // adapters take precedence over the reflective Kotlin factory added last. The
            // polymorphic factories read the "a" or "t" key to pick a subclass; a label not
            // registered here makes decoding throw JsonDataException.
            val moshi: Moshi = Moshi.Builder()
                .add(CustomDateAdapter())
                .add(OnboardingStatusAdapter())
                .add(
                    PolymorphicJsonAdapterFactory.of(DummyObject::class.java, "a")
                        .withSubtype(Deeplink::class.java, localizedDeeplink)
                        .withSubtype(Clipboard::class.java, "clipboard")
                        .withSubtype(WebLink::class.java, "link")
                        .withSubtype(Sharing::class.java, "share")
                )
                .add(
                    PolymorphicJsonAdapterFactory.of(Field::class.java, "t")
                        .withSubtype(TextField::class.java, localizedText)
                        .withSubtype(NumberField::class.java, localizedMapText)
                        .withSubtype(SelectField::class.java, localizedMapSelect)
                        .withSubtype(PhotoField::class.java, localizedMapPhoto)
                        .withSubtype(VideoField::class.java, localizedMapVideo)
                        .withSubtype(AudioField::class.java, localizedMapAudio)
                        .withSubtype(RatingField::class.java, localizedMapRating)
                        .withSubtype(SortField::class.java, localizedMapSort)
                        .withSubtype(MatrixField::class.java, localizedMapMatrix)
                        .withSubtype(BooleanField::class.java, localizedMapBoolean)
                        .withSubtype(DummyField::class.java, localizedMapDummy)
                )
                .add(KotlinJsonAdapterFactory())
                .build()

            return moshi
        }

        /**
         * Retrofit converter backed by a freshly built Moshi instance.
         */
        internal fun factory() = MoshiConverterFactory.create(moshi())

        /**
         * Each call builds a separate client with its own dispatcher and connection settings.
         */
        internal fun httpClient(): OkHttpClient {
            val dispatcher = Dispatcher()
            // Allows up to 12 concurrent requests to one host before further calls queue in the
            // dispatcher.
            dispatcher.maxRequestsPerHost = 12

            val httpClient = OkHttpClient.Builder()

            httpClient.dispatcher(dispatcher)
            httpClient.addInterceptor(DefaultRequestInterceptor())

            // Read and connect timeouts limit single socket operations, while the 45 second call
            // timeout bounds the whole call, including retries and redirects.
            httpClient.readTimeout(20, TimeUnit.SECONDS)
            httpClient.connectTimeout(10, TimeUnit.SECONDS)
            httpClient.callTimeout(45, TimeUnit.SECONDS)

            httpClient.retryOnConnectionFailure(true)

            return httpClient.build()
        }


        /** The form most repositories call: `safeApiCall(service) { ... }`, labelled by the interface method. */
        suspend fun <T> safeApiCall(apiCallname: KFunction<*>, apiCall: suspend () -> T): Resource<T> =
            safeApiCall(apiCallname.modelName(), apiCallname.url(), apiCall)

        /**
         * Both labels default to empty strings and only appear in the logged breadcrumb. On
         * success the call's value is wrapped in Resource.Success.
         */
        suspend fun <T> safeApiCall(
            modelName: String = "",
            url: String = "",
            apiCall: suspend () -> T
        ): Resource<T> {
            // Runs the call on Dispatchers.IO, so callers may invoke it from the main thread.
            return withContext(Dispatchers.IO) {
                try {
                    // Only Exception subclasses are caught; Errors propagate to the caller.
                    Resource.Success(apiCall())
                } catch (e: Exception) {
                    when (e) {
                        is CancellationException -> throw e // Re-throw to cancel the coroutine
                        is HttpException -> {
                            // A Retrofit HttpException means a non-2xx response; its status code
                            // is passed on in the error.
                            val errorMessage = e.localizedMessage
                            val code = e.code()
                            var detail: String

                            logDebug("HTTP Exception $code: $errorMessage")
                            breadcrumbAndRecord(e, modelName, url)

                            // For 412 the raw error body becomes the message. If reading it throws
                            // or the body is null, the generic "HTTP error 412: ..." text is used
                            // instead.
                            if (code == 412) { // Precondition Failed
                                detail =
                                    runCatching {
                                        // string() consumes the response body, so it can be read
                                        // only once.
                                        e.response()?.errorBody()?.string()
                                    }
                                        .getOrNull() ?: "HTTP error $code: ${e.localizedMessage}"

                            } else {
                                detail = "HTTP error $code: ${e.localizedMessage}"
                            }
                            Resource.Error(
                                detail,
                                throwable = e,
                                code = code
                            )
                        }

                        is UnknownHostException -> {
                            // UnknownHostException is a subclass of IOException, so this branch
                            // must stay above the IOException branch or it would never be reached.
                            logDebug("UnknownHost: ${e.localizedMessage}")
                            breadcrumbAndRecord(e, modelName, url)
                            Resource.Error(
                                "Network unavailable: ${e.localizedMessage}",
                                null,
                                R.string.no_internet_connection_toast,
                                throwable = e
                            )
                        }

                        is IOException -> {
                            // Connection resets, timeouts and other I/O failures share the
                            // no-internet string resource with the unknown-host case.
                            logDebug("IO Exception: ${e.localizedMessage}")
                            breadcrumbAndRecord(e, modelName, url)
                            Resource.Error(
                                "Network error: ${e.localizedMessage}",
                                null,
                                R.string.no_internet_connection_toast,
                                throwable = e
                            )
                        }

                        is JsonDataException -> {
                            // Raised by Moshi for JSON that does not fit the model types,
                            // including an unregistered polymorphic label.
                            logDebug("Parse Exception: ${e.localizedMessage}")
                            breadcrumbAndRecord(e, modelName, url)
                            Resource.Error(
                                "An unknown error occurred: ${e.localizedMessage}",
                                throwable = e
                            )
                        }

                        is JsonSyntaxException -> {
                            logDebug("Parse Exception: ${e.localizedMessage}")
                            breadcrumbAndRecord(e, modelName, url)
                            Resource.Error(
                                "An unknown error occurred: ${e.localizedMessage}",
                                throwable = e
                            )
                        }

                        else -> {
                            // Any other exception, including runtime errors thrown inside apiCall,
                            // becomes a generic error rather than propagating.
                            logDebug("Unknown Exception: ${e.localizedMessage}")
                            breadcrumbAndRecord(e, modelName, url)
                            Resource.Error(
                                "An unknown error occurred: ${e.localizedMessage}",
                                throwable = e
                            )
                        }
                    }
                }
            }
        }
    }
}
