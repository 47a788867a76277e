/*
 * Wraps the form endpoints that take a mission from engage through start or resume, media upload
 * and sending, with rating and abort on the side. Every method that reaches the API reads the
 * logged-in user's id and pToken. Each maps the codes in AUTO_LOGOUT_CODES onto
 * authRepository.autologout, and most also turn other HTTP codes into localized messages and log a
 * pass or fail analytics event keyed by mission id. start and resume publish the returned form and
 * mission through currentForm and currentMission, while engage and abort raise forceListUpdate.
 * Drafts live as Form JSON in preferences named "mission-" plus the answerId: saveForm writes
 * them, resume reads them back through castAnswerTypes, and removeSaved clears them.
 */
package app.pinion.repository

import android.content.Context
import android.location.Location
import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import app.pinion.localdata.PrefsInterface
import app.pinion.localdata.PrefsRepository
import app.pinion.model.Mission
import app.pinion.model.form.Form
import app.pinion.model.form.fields.MatrixField
import app.pinion.model.form.fields.NumberField
import app.pinion.network.BaseService
import app.pinion.network.FormInterface
import app.pinion.network.Resource
import app.pinion.utils.MissionType
import app.pinion.utils.breadcrumb
import app.pinion.utils.form.MatrixType
import app.pinion.utils.form.media.HashUtils
import app.pinion.utils.form.media.PinionFileProvider
import app.pinion.utils.logDebug
import app.pinion.utils.record
import br.com.pinion.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.HttpException
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.Locale

/**
 * authRepository.loggedUser must hold a user before any API method runs, because id and pToken are
 * read with !! and a missing user throws before any request is made.
 */
class FormRepository(
    val formInterface: FormInterface,
    val pushRepository: PushRepository,
    val authRepository: AuthRepository,
    val context: Context
) {
    companion object {
        /**
         * start, rateMission, abort, resume, sendMedia and sendForm test membership in this set;
         * engage lists the same four codes literally in its when.
         */
        val AUTO_LOGOUT_CODES = setOf(418, 419, 423, 426)

        // Moshi reads every JSON number as Double; restore the numeric types the form fields expect.
        fun castAnswerTypes(form: Form?) {
            // Returns at once for a null form or one without questions, so resume can pass a draft
            // that was never found or failed to parse.
            if (form?.questions == null) return
            // Answers are matched to questions by position, so answers[i] belongs to questions[i].
            // Only matrix, rating and number fields are touched, and their values are replaced in
            // place inside form.answers, so the caller's Form itself changes.
            for ((index, field) in form.questions!!.withIndex()) {
                if (field.fieldType == "matrix") {
                    // Any field whose fieldType is "matrix" is cast to MatrixField, so a field of
                    // another class under that type would throw here.
                    val matrixField = field as MatrixField
                    val matrixType = MatrixType.getMatrixType(
                        matrixField.matrixCellFieldType, matrixField.matrixTheme
                    )
                    // Rating matrix cells are truncated to Int in place, e.g. 4.0 becomes 4, and a
                    // null cell stays null. Each cell is cast to Double before converting.
                    if (matrixType == MatrixType.RATING) {
                        val answerRows = form.answers?.get(index) as ArrayList<*>?
                        if (answerRows != null) {
                            for ((rowIndex, row) in answerRows.withIndex()) {
                                (row as ArrayList<*>?)?.forEachIndexed { colIndex, value ->
                                    (answerRows[rowIndex] as ArrayList<Any?>?)?.set(
                                        colIndex, value?.let {
                                            ((answerRows[rowIndex] as ArrayList<*>?)
                                                ?.get(colIndex) as Double?)?.toInt()
                                        })
                                }
                            }
                        }
                    }

                    // Number matrix cells are converted through their string form, e.g. a cell 2.7
                    // becomes 2.7f when numberType is "f" and 2 otherwise. A value whose text is
                    // not a number becomes null, and a null cell stays null.
                    if (MatrixType.getMatrixType(
                            matrixField.matrixCellFieldType, matrixField.matrixTheme
                        ) == MatrixType.NUMBER
                    ) {
                        val isFloat = matrixField.numberType == "f"
                        val answerRows = form.answers?.get(index) as ArrayList<*>?

                        if (answerRows != null) {
                            for ((rowIndex, row) in answerRows.withIndex()) {
                                (row as ArrayList<*>?)?.forEachIndexed { colIndex, value ->
                                    val colList = answerRows[rowIndex] as ArrayList<Any?>?
                                    if (colList != null) {
                                        if (isFloat) {
                                            val convertedFloat = value?.let {
                                                (answerRows[rowIndex] as ArrayList<*>?)?.get(colIndex)
                                                    .toString().toDoubleOrNull()?.toFloat()
                                            }
                                            colList[colIndex] = convertedFloat
                                        } else {
                                            val convertedInt = value?.let {
                                                (answerRows[rowIndex] as ArrayList<*>?)?.get(colIndex)
                                                    .toString().toDoubleOrNull()?.toInt()
                                            }
                                            colList[colIndex] = convertedInt
                                        }
                                    }
                                }
                            }
                        }
                    }

                } else if (field.fieldType == "rating") {
                    (form.answers?.get(index) as Double?)?.apply {
                        (form.answers as MutableList<Any>?)?.set(index, this.toInt())
                    }
                }

                // A single number answer becomes Int when numberType is "i" and Float for any
                // other value, e.g. 3.0 becomes 3 or 3.0f. A null answer is left as it is.
                if (field.fieldType == "number") {
                    (form.answers?.get(index) as Double?)?.apply {
                        if ((field as NumberField).numberType == "i")
                            (form.answers as MutableList<Any>?)?.set(index, this.toInt())
                        else (form.answers as MutableList<Any>?)?.set(index, this.toFloat())
                    }
                }
            }
        }
    }

    /**
     * This prefix starts the analytics event names. EXPLORER gives "mission_explorer_engage_pass".
     * A null or other type gives "", so the event is just "_engage_pass".
     */
    private fun engagePrefix(missionType: MissionType?): String =
        when (missionType) {
            MissionType.EXPLORER -> "mission_explorer"
            MissionType.NEAR    -> "mission_near"
            MissionType.VIRTUAL -> "mission_virtual"
            else -> ""
        }

    /**
     * Set by start and resume when the server returns a form; other parts of the app observe it as
     * Compose state.
     */
    val currentForm = mutableStateOf<Form?>(null)
    /**
     * Holds the mission whose form sits in currentForm; it is set at the same time as currentForm.
     */
    val currentMission = mutableStateOf<Mission?>(null)
    /**
     * engage and abort set this to true whether the call passed or failed. Nothing in this class
     * sets it back to false, so observers reset it through setForceListUpdate.
     */
    val _forceListUpdate = MutableStateFlow(false)
    val forceListUpdate: StateFlow<Boolean> = _forceListUpdate.asStateFlow()
    fun setForceListUpdate(value: Boolean) {
        _forceListUpdate.value = value
    }
    /**
     * Used both to write drafts in saveForm and to read them back in resume, so a draft
     * round-trips through the same Form mapping.
     */
    val formAdapter = BaseService.moshi().adapter(Form::class.java)
    /**
     * Serializes form.answers as a plain list of any values for the send request.
     */
    val answerAdapter = BaseService.moshi().adapter<List<*>>(
        Types.newParameterizedType(
            List::class.java, Any::class.javaObjectType
        )
    )
    /**
     * Serializes the remaining form extras (deltaq, consistency checks and navigation data) into
     * JSON strings for sendForm.
     */
    val genericAdapter = BaseService.moshi().adapter(Any::class.java)
    val isFormSending = MutableLiveData(false)

    /**
     * Asks the server to reserve the mission for the user and returns the resulting form or a
     * localized error. engage itself does not store that form in currentForm.
     */
    suspend fun engage(mission: Mission, location: Location?): Resource<Form> {
        val prefix = engagePrefix(mission.missionType)
        val service = formInterface::engage
        var result = BaseService.safeApiCall(service) {
            formInterface.engage(
                authRepository.loggedUser.value?.id!!,
                authRepository.loggedUser.value?.pToken!!,
                location?.latitude,
                location?.longitude,
                mission.id!!,
                mission.locationId.toString(),
                mission.clusterId.toString(),
                mission.explorerId.toString()
            )
        }
        // The raw HTTP code is kept before result may be replaced by a message-only Error, so the
        // fail analytics event can still report it, e.g. "409".
        var code: Int? = null
        if (result is Resource.Error) {
            code = result.code
            when (result.code) {
                // On these codes engage only sets autologout; unlike the other methods, it does
                // not unregister or invalidate the push token.
                418, 419, 423, 426 -> authRepository.autologout.value = result.code
                403 -> {
                    result = Resource.Error(context.getString(R.string.mission_engage_not_available))
                }
                409 -> result = Resource.Error(context.getString(R.string.mission_engage_already_answered))
                /**
                 * 412 - ARL check failed; a server message is appended when present
                 */
                412 -> {
                    // A server message is shown only when it is non-blank and does not start with
                    // "HTTP error". So "Outside area" gives the ARL text, a newline and "Outside
                    // area", while "HTTP error 412" gives the ARL text alone.
                    val hasServerError = result.message.isNullOrBlank().not() &&
                            (result.message?.startsWith("HTTP error") == false)
                    result = if (hasServerError) {
                        Resource.Error(
                            context.getString(R.string.mission_engage_arl_false)
                                    + "\n"
                                    + result.message!!
                        )
                    } else {
                        Resource.Error(context.getString(R.string.mission_engage_arl_false))
                    }
                }
                /**
                 * 428 - Precondition Required
                 */
                428 -> result =
                    Resource.Error(
                        context.getString(R.string.mission_engage_explorer_red_zone)
                    )
                /**
                 * 410 - Hold
                 */
                410 -> result =
                    Resource.Error(context.getString(R.string.mission_engage_explorer_hold))
                /**
                 * 500 - Server Error
                 */
                500 -> result =
                    Resource.Error(context.getString(R.string.generic_error_message))

                /**
                 * 451 - Geofencing error
                 */
                451 -> result =
                    Resource.Error(context.getString(R.string.mission_engage_geofencing))
            }
        }
        // Any result that is not a Success counts as a failure here, including auto-logout codes
        // and codes the when left unchanged.
        if ((result as? Resource.Success<*>) != null) {
            val params = listOf("mission" to mission.id)
            Bundle().apply { params.forEach { (key, value) -> putString(key, value) } }.also {
                FirebaseAnalytics.getInstance(context).logEvent(
                    prefix + "_engage_pass",
                    it
                )
            }
        } else {
            val params = listOf(
                "mission" to mission.id, "status" to code?.toString()
            )
            Bundle().apply { params.forEach { (key, value) -> putString(key, value) } }.also {
                FirebaseAnalytics.getInstance(context).logEvent(
                    prefix + "_engage_fail",
                    it
                )
            }
        }
        // The list refresh is requested on both outcomes, since a failed engage can also change
        // the mission's status.
        setForceListUpdate(true)
        return result
    }

    /**
     * Opens the engaged mission's form using the answerId and answerToken stored on the mission,
     * which must both be set or the !! throws. On success it fills currentForm and currentMission
     * and returns the form.
     */
    suspend fun start(mission: Mission, location: Location?): Resource<*> {
        val prefix = engagePrefix(mission.missionType)
        val service = formInterface::start
        var result = BaseService.safeApiCall(service) {
            formInterface.start(
                authRepository.loggedUser.value?.id!!,
                authRepository.loggedUser.value?.pToken!!,
                location?.latitude,
                location?.longitude,
                mission.id!!,
                mission.locationId.toString(),
                mission.clusterId.toString(),
                mission.explorerId.toString(),
                mission.answerId!!,
                mission.answerToken!!
            )
        }
        var code: Int? = null
        if (result is Resource.Error) {
            code = result.code
            // 451 is checked before the auto-logout set, and the two never overlap. Auto-logout
            // codes first unregister and invalidate the push token, then set autologout.
            when (result.code) {
                451 -> result =
                    Resource.Error(context.getString(R.string.mission_start_geofencing))
                in AUTO_LOGOUT_CODES -> {
                    pushRepository.unregisterToken()
                    pushRepository.invalidateFCMToken()
                    authRepository.autologout.value = result.code
                }
                409 ->
                    result = Resource.Error(context.getString(R.string.mission_engage_already_answered))
            }
        }
        if ((result as? Resource.Success<*>) != null) {
            val params = listOf("mission" to mission.id)
            Bundle().apply { params.forEach { (key, value) -> putString(key, value) } }.also {
                FirebaseAnalytics.getInstance(context).logEvent(
                    prefix + "_start_pass",
                    it
                )
            }
            // Stores a copy of the returned form with the same questions and sponsor. The cast
            // assumes the success data is a Form.
            currentForm.value = (result as Resource.Success<*>).data?.let {
                val form = (it as Form)
                return@let form.copy(
                    questions = form.questions, sponsor = form.sponsor
                )
            }
            currentMission.value = mission
            // The form just stored is returned in a fresh Success; this expects the response to
            // carry a form, because a null currentForm makes the !! throw.
            return Resource.Success(currentForm.value).data?.let {
                Resource.Success(
                    it
                )
            }!!
        } else {
            val params = listOf(
                "mission" to mission.id, "status" to code?.toString()
            )
            Bundle().apply { params.forEach { (key, value) -> putString(key, value) } }.also {
                FirebaseAnalytics.getInstance(context).logEvent(
                    prefix + "_start_fail",
                    it
                )
            }
        }
        return result
    }

    /**
     * Sends a rating for the finished mission identified by the form's missionId, answerId and
     * answerToken. Only auto-logout codes get special handling, and no analytics event is logged.
     */
    suspend fun rateMission(form: Form, rating: Int): Resource<*> {
        // The endpoint's response is discarded; returning true makes a completed call show up as
        // Success(true).
        suspend fun missionRating(): Boolean {
            formInterface.missionRating(
                authRepository.loggedUser.value?.id!!,
                authRepository.loggedUser.value?.pToken!!,
                form.missionId!!,
                form.answerId!!,
                form.answerToken!!,
                rating
            )
            return true
        }

        val service = formInterface::missionRating
        val result = BaseService.safeApiCall(service) {
            missionRating()
        }

        if (result is Resource.Error)
            if (result.code in AUTO_LOGOUT_CODES) {
                pushRepository.unregisterToken()
                pushRepository.invalidateFCMToken()
                authRepository.autologout.value = result.code
            }
        return result
    }

    /**
     * Drops the user's answer for the mission and returns the outcome. 403 is rewritten to the
     * expired-form message, and the list refresh is requested on both outcomes.
     */
    suspend fun abort(
        missionId: String,
        answerId: String,
        answerToken: String
    ): Resource<*> {
        val service = formInterface::abort
        var result = BaseService.safeApiCall(service) {
            formInterface.abort(
                authRepository.loggedUser.value?.id!!,
                authRepository.loggedUser.value?.pToken!!,
                missionId,
                answerId,
                answerToken
            )
        }
        var code: Int? = null
        if (result is Resource.Error) {
            code = result.code
            if (result.code in AUTO_LOGOUT_CODES) {
                pushRepository.unregisterToken()
                pushRepository.invalidateFCMToken()
                authRepository.autologout.value = result.code
            } else if (result.code == 403) {
                // This 403 error passes true as its fourth argument, while sendForm's 403 error
                // passes false.
                result =
                    Resource.Error(context.getString(R.string.form_sending_error_expired), result.code, null, true)
            }
        }
        if ((result as? Resource.Success<*>) != null) {
            val params = listOf("mission" to missionId)
            Bundle().apply { params.forEach { (key, value) -> putString(key, value) } }.also {
                FirebaseAnalytics.getInstance(context).logEvent("form_abort_pass", it)
            }
        } else {
            val params = listOf(
                "mission" to missionId, "status" to code?.toString()
            )
            Bundle().apply { params.forEach { (key, value) -> putString(key, value) } }.also {
                FirebaseAnalytics.getInstance(context).logEvent("form_abort_fail", it)
            }
        }
        setForceListUpdate(true)
        return result
    }

    /**
     * Reopens an answer already in progress by calling the start endpoint with its own answerId
     * and answerToken. A local draft, if one parses, takes priority over the server form for
     * everything but structure.
     */
    suspend fun resume(
        mission: Mission,
        userLocation: Location?,
        answerId: String,
        answerToken: String
    ): Resource<*> {
        val prefix = engagePrefix(mission.missionType)
        // Resume calls the start endpoint with the answer's own id and token.
        val service = formInterface::start
        val result = BaseService.safeApiCall(service) {
            formInterface.start(
                authRepository.loggedUser.value?.id!!,
                authRepository.loggedUser.value?.pToken!!,
                userLocation?.latitude,
                userLocation?.longitude,
                mission.id!!,
                mission.locationId.toString(),
                mission.clusterId.toString(),
                mission.explorerId.toString(),
                answerId,
                answerToken
            )
        }
        var code: Int? = null
        if (result is Resource.Error) {
            code = result.code
            // Only auto-logout codes are handled; other errors, 403 and 409 included, are returned
            // with the server's own message.
            if (result.code in AUTO_LOGOUT_CODES) {
                pushRepository.unregisterToken()
                pushRepository.invalidateFCMToken()
                authRepository.autologout.value = result.code
            }
        }
        if ((result as? Resource.Success<*>) != null) {
            val params = listOf("mission" to mission.id)
            Bundle().apply { params.forEach { (key, value) -> putString(key, value) } }.also {
                FirebaseAnalytics.getInstance(context).logEvent(
                    prefix + "_start_pass",
                    it
                )
            }
            // The mission is recorded before the draft lookup, so it is set even when no draft is
            // found.
            currentMission.value = mission

            // Saved progress is looked up under "mission-" plus the answerId, where saveForm keeps
            // it. An empty preference leaves savedMission null.
            val repo: PrefsInterface by lazy { PrefsRepository(context, "mission-$answerId") }
            // A draft that fails to parse or convert is recorded and dropped, so resume falls back
            // to the server's form instead of failing.
            var savedMission: Form? = null
            try {
                repo.pref?.let {
                    savedMission = formAdapter.fromJson(it)
                }
                castAnswerTypes(savedMission)
                logDebug("savedMission = $savedMission")
            } catch (e: Exception) {
                breadcrumb(
                    "FormRepository.fetchSavedMission: " + e.localizedMessage
                )
                record(e)
                savedMission = null
            }
            // The cast assumes the success data is a Form or null.
            val data = (result as Resource.Success<*>).data as Form?
            val formSuccess: Resource.Success<*>
            // With a draft, answers and other saved state come from the draft, while questions,
            // canGoBack, canResume and sponsor come from the server. So a changed questionnaire
            // still shows the user's saved answers, matched by position as castAnswerTypes
            // assumes.
            if (savedMission != null) {
                formSuccess = Resource.Success(
                    savedMission?.copy(
                        questions = data?.questions,
                        canGoBack = data?.canGoBack,
                        canResume = data?.canResume,
                        sponsor = data?.sponsor
                    )
                )
                currentForm.value = formSuccess.data as Form?
            } else {
                // Without a draft, the server's result is returned and stored unchanged.
                formSuccess = result as Resource.Success<*>
                currentForm.value = formSuccess.data as Form?
            }
            return formSuccess
        } else {
            val params = listOf(
                "mission" to mission.id, "status" to code?.toString()
            )
            Bundle().apply { params.forEach { (key, value) -> putString(key, value) } }.also {
                FirebaseAnalytics.getInstance(context).logEvent(
                    prefix + "_start_fail",
                    it
                )
            }
        }
        return result
    }

    // Stops at the first media file that cannot be deleted.
    fun eraseMedia(mediaList: List<String?>) {
        // Null paths are skipped. Each name is turned into a full path with PinionFileProvider
        // before deletion.
        mediaList.forEach {
            if (it == null) return@forEach
            val mediaPath = PinionFileProvider.getRawMediaPath(context, it, null)
            try {
                PinionFileProvider.deleteFile(context, mediaPath, null)
            }
            catch (e: Exception) {
                // An IOException stops the loop without logging, while any other exception is
                // logged first; both leave the remaining files in place.
                if (e !is IOException) {
                    logDebug("Error deleting media: ${e.localizedMessage}")
                }
                return
            }
        }
    }

    /**
     * Uploads each non-null media answer of one field: first it asks for a signed URL with the
     * file's MD5 checksum, then it uploads to that URL, then it calls erase with the local name
     * and answer index. The first failure returns an Error at once, so files already uploaded and
     * erased stay that way and later files are not tried.
     */
    suspend fun sendMedia(areAnswers: List<String?>, field: String, form: Form, erase: (String, Int) -> Unit): Resource<Boolean?> {
        // field is compared with the lowercase names, so "photo" maps to image/jpeg. Any other
        // field gives an empty string, which toMediaTypeOrNull turns into null, so the body is
        // sent with no content type.
        val sentMedia = when {
            field == "Photo".lowercase(Locale.ROOT) -> "image/jpeg"
            field == "Video".lowercase(Locale.ROOT) -> "video/mpeg4"
            field == "Audio".lowercase(Locale.ROOT) -> "audio/mpeg4"
            else -> ""
        }
        // The index is the answer's position in the list and is sent to signMediaUrl as text, e.g.
        // "0" for the first answer. Null entries keep their index but are skipped.
        areAnswers.forEachIndexed { index, it ->
            it?.let {
                val pathOfMedia = PinionFileProvider.getRawMediaPath(context, it, null)
                val media = File(pathOfMedia)
                // The same MD5 checksum is sent when signing and when uploading, so both requests
                // describe the same file content.
                val checksum = HashUtils.getCheckSumFromFile(
                    MessageDigest.getInstance("MD5"), media
                )
                // Errors while signing return from sendMedia itself, not only from this lambda.
                // Auto-logout codes log the user out, and 403 maps to the expired-form message
                // with the exception attached.
                val signUrl = try {
                    formInterface.signMediaUrl(
                        authRepository.loggedUser.value?.id!!, authRepository.loggedUser.value?.pToken!!,
                        form.missionId!!, form.answerId!!, field, index.toString(), it, it, checksum, form.answerToken!!
                    )
                } catch (e: Exception) {
                    return if (e is HttpException) {
                        when (e.code()) {
                            in AUTO_LOGOUT_CODES -> {
                                pushRepository.unregisterToken()
                                pushRepository.invalidateFCMToken()
                                authRepository.autologout.value = e.code()
                                Resource.Error("Auto logout case: ${e.localizedMessage}", code = e.code())
                            }
                            403 -> Resource.Error(context.getString(R.string.form_sending_error_expired), e.code(), null, false, e)
                            else -> Resource.Error("An unknown error occurred: ${e.localizedMessage}")
                        }
                    } else {
                        Resource.Error("An unknown error occurred: ${e.localizedMessage}")
                    }
                }
                val uploadBody = media.asRequestBody(sentMedia.toMediaTypeOrNull())
                try {
                    // The upload result is not inspected; only a thrown exception counts as
                    // failure, with IOException reported as a network error.
                    formInterface.uploadFile(signUrl.signedUrl, checksum, uploadBody)
                } catch (e: Exception) {
                    return if (e is IOException) {
                        Resource.Error("Network error during file upload: ${e.localizedMessage}")
                    } else {
                        Resource.Error("An unknown error occurred during file upload: ${e.localizedMessage}")
                    }
                }
                // The name passed to erase drops the text after the last "-" and keeps the
                // extension, e.g. "clip-42.mp4" becomes "clip.mp4".
                erase(it.substringBeforeLast("-") + "." + it.split(".").last(), index)
            }
        }
        // Success(true) is also returned for an empty list or a list of only nulls, since nothing
        // can fail then.
        return Resource.Success(true)
    }

    /**
     * Submits the answers and navigation data of an answer in progress, using the locid, cid and
     * exid stored on the form. Auto-logout and 403 are handled like abort, and analytics also
     * records the question navigation and order.
     */
    suspend fun sendForm(form: Form, location: Location?): Resource<*> {
        val service = formInterface::send
        var result = BaseService.safeApiCall(service) {
            // Answers and extras are sent as JSON strings built by the adapters above, so their
            // shape follows whatever castAnswerTypes and the form screens left in those fields.
            formInterface.send(
                authRepository.loggedUser.value?.id!!,
                authRepository.loggedUser.value?.pToken!!,
                location?.latitude,
                location?.longitude,
                form.missionId!!,
                form.locid.toString(),
                form.cid.toString(),
                form.exid.toString(),
                form.answerId!!,
                form.answerToken!!,
                answerAdapter.toJson(form.answers),
                genericAdapter.toJson(form.deltaq),
                genericAdapter.toJson(form.consistencyCheckArray),
                genericAdapter.toJson(form.questionsNav),
                genericAdapter.toJson(form.questionsNavDelta)
            )
        }
        var code: Int? = null
        if (result is Resource.Error) {
            code = result.code
            when {
                result.code in AUTO_LOGOUT_CODES -> {
                    pushRepository.unregisterToken()
                    pushRepository.invalidateFCMToken()
                    authRepository.autologout.value = result.code
                }
                // This rewritten 403 error passes false as its fourth argument, while abort passes
                // true.
                result.code == 403 -> {
                    result = Resource.Error(context.getString(R.string.form_sending_error_expired), result.code, null, false)
                }
            }
        }

        // Both events carry questionsNav and questionsOrder as toString() text, so a null value is
        // logged as "null".
        if ((result as? Resource.Success<*>) != null) {
            val params = listOf(
                "mission" to form.missionId,
                "ques_nav" to form.questionsNav.toString(),
                "ques_order" to form.questionsOrder.toString()
            )
            Bundle().apply { params.forEach { (key, value) -> putString(key, value) } }.also {
                FirebaseAnalytics.getInstance(context).logEvent("form_debriefing_pass", it)
            }
        } else {
            val params = listOf(
                "mission" to form.missionId,
                "ques_nav" to form.questionsNav.toString(),
                "ques_order" to form.questionsOrder.toString(),
                "status" to code?.toString()
            )
            Bundle().apply { params.forEach { (key, value) -> putString(key, value) } }.also {
                FirebaseAnalytics.getInstance(context).logEvent("form_debriefing_fail", it)
            }
        }
        return result
    }

    /**
     * Keeps a draft of the form, answers included, under "mission-" plus its answerId, where
     * resume looks for it and removeSaved clears it. Runs on the caller's thread.
     */
    fun saveForm(form: Form): Resource<Boolean> {
        // The file name matches the one resume and removeSaved build, so all three reach the same
        // draft. A null answerId gives "mission-null".
        val repo: PrefsInterface by lazy { PrefsRepository(context, "mission-${form.answerId}") }
        return try {
            // The whole form is written, answers included, replacing any earlier draft for that
            // answerId.
            repo.setPref(formAdapter.toJson(form))
            Resource.Success(true)
        } catch (e: Exception) {
            breadcrumb("FormRepository.saveForm: " + e.localizedMessage)
            record(e)
            // On failure the localized saving error is returned with the exception attached, after
            // it has been recorded.
            Resource.Error(context.getString(R.string.form_saving_error), throwable = e)
        }
    }

    /**
     * Called with the same Form whose answerId named the draft. Nothing tells the caller whether
     * the clear worked.
     */
    fun removeSaved(form: Form) {
        // The saved form is keyed by "mission-" plus its answerId, as saveForm stores it.
        val repo: PrefsInterface by lazy { PrefsRepository(context, "mission-${form.answerId}") }
        try {
            repo.clearPrefs()
        } catch (e: Exception) {
            // A failed removal leaves the saved form in place.
        }
    }
}
