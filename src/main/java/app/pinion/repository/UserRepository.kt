/*
 * Wraps the user-account endpoints (login, signup, profile, password, payment key, terms,
 * document, phone and email checks, media uploads) so each returns a Resource and logs one
 * analytics event per outcome. Each method makes its call through BaseService.safeApiCall or its
 * own try/catch and maps error codes to messages or string resources. Successful logins, signups,
 * fetches and profile edits store the user as JSON in the "USER" preferences. Authenticated calls
 * read id and pToken from authRepository.loggedUser, which doLogin fills before postLogin forces a
 * fetch.
 */
package app.pinion.repository

import android.content.Context
import android.os.Bundle
import app.pinion.localdata.PrefsInterface
import app.pinion.localdata.PrefsRepository
import app.pinion.model.ChangePasswordResponse
import app.pinion.model.LoginDto
import app.pinion.model.SignedUrlUser
import app.pinion.model.StartReportResponse
import app.pinion.model.User
import app.pinion.network.ApiSettings
import app.pinion.network.BaseService
import app.pinion.network.Resource
import app.pinion.network.SettingsInterface
import app.pinion.network.UserInterface
import app.pinion.security.IntegrityReporter
import app.pinion.security.RootStateTracker
import app.pinion.utils.ConsentManager
import app.pinion.utils.ConsentState
import app.pinion.utils.VrfDocsDocumentType
import app.pinion.utils.VrfDocsPhotoKind
import app.pinion.utils.form.media.HashUtils
import app.pinion.utils.form.media.PinionFileProvider
import app.pinion.utils.logDebug
import br.com.pinion.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.JsonAdapter
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.HttpException

/**
 * Takes every collaborator through its constructor; context serves string resources, the
 * preferences store and each FirebaseAnalytics instance used by the methods.
 */
class UserRepository(
    val userInterface: UserInterface,
    val featureFlagRepository: FeatureFlagRepository,
    val settingsInterface: SettingsInterface,
    val authRepository: AuthRepository,
    val pushRepository: PushRepository,
    val onboardingRepository: OnboardingRepository,
    val locationRepository: LocationRepository,
    val rootStateTracker: RootStateTracker,
    val integrityReporter: IntegrityReporter,
    val consentManager: ConsentManager,
    val context: Context
) {

    /**
     * Created on first access; every write in this class passes only the user JSON from
     * userAdapter to setPref.
     */
    val prefsInterface: PrefsInterface by lazy {
        PrefsRepository(
            context = context,
            prefsName = "USER"
        )
    }

    /**
     * Serializes User into the JSON kept in prefsInterface; several methods pass a nullable User
     * cast from Success data.
     */
    val userAdapter: JsonAdapter<User> = BaseService.moshi().adapter(User::class.java)

    // time of the last user fetch, used to throttle the calls to the API
    var wait = System.currentTimeMillis()

    // control the ask for play store review modal
    val _askForPlayStoreReview = MutableStateFlow(false)
    /**
     * Read-only view of the review flag; only updateAskForPlayStoreReview writes it here, and
     * postLogin resets it to false.
     */
    val askForPlayStoreReview: StateFlow<Boolean> = _askForPlayStoreReview

    init {
        // initial setup
        val deferred = CoroutineScope(Dispatchers.Main).async {
            authRepository.loggedUser.value
        }
        CoroutineScope(Dispatchers.Default).launch {
            deferred.await()
        }
    }

    /**
     * Cancels the account with a reason and password, reading id and pToken from loggedUser; the
     * !! throws inside the lambda when no user is logged in. Success passes through unchanged, and
     * the outcome is logged with the reason either way.
     */
    suspend fun cancelAccount(reason: String, pass: String) : Resource<*> {
        val service = settingsInterface::cancelAccount
        return BaseService.safeApiCall(service) {
            settingsInterface.cancelAccount(
                authRepository.loggedUser.value?.id!!,
                authRepository.loggedUser.value?.pToken!!,
                reason,
                pass
            )
        }.let {
            val result = if (it is Resource.Error) {
                // 403 maps to the invalid-password text with no string resource, so callers
                // showing it must read the message.
                if (it.code == 403) {
                    Resource.Error(
                        context.getString(R.string.cancel_account_invalid_password),
                        it.code
                    )
                } else if (it.code == 418 || it.code == 419 || it.code == 423 || it.code == 426) {
                    // unregister fcm token
                    pushRepository.unregisterToken()
                    pushRepository.invalidateFCMToken()
                    // This block appears in most methods: the FCM token is unregistered and
                    // invalidated, then autologout is set to the raw code for observers of
                    // AuthRepository, and the returned message is plain text rather than a
                    // localized string.
                    authRepository.autologout.value = it.code
                    Resource.Error(
                        "Auto logout case: ${it.code}",
                        it.code
                    )
                } else {
                    // Any other code keeps its value and gets the generic message plus its string
                    // resource.
                    Resource.Error(
                        context.getString(R.string.generic_error_message),
                        it.code,
                        R.string.generic_error_message
                    )
                }
            } else {
                it
            }

            // The fail event also records status as text, so a failure whose Error has no code
            // logs a null status extra.
            if (result is Resource.Success) {
                val bundle = listOf(
                    "reason" to reason
                )
                FirebaseAnalytics.getInstance(context).logEvent(
                    "settings_cancel_confirm_pass",
                    bundle.asBundle()
                )
            } else {
                // result.code?.toString() turns a missing code into null, which asBundle stores as
                // a null string extra.
                val bundle = listOf(
                    "reason" to reason,
                    "status" to result.code?.toString()
                )
                FirebaseAnalytics.getInstance(context).logEvent(
                    "settings_cancel_confirm_fail",
                    bundle.asBundle()
                )
            }

            result
        }
    }

    /**
     * Changes the password with the current and new values; on success the server's new pToken
     * replaces the stored one.
     */
    suspend fun changePassword(curr: String, new: String) : Resource<*> {
        val service = settingsInterface::changePassword
        return BaseService.safeApiCall(service) {
            settingsInterface.changePassword(
                authRepository.loggedUser.value?.id!!,
                authRepository.loggedUser.value?.pToken!!,
                curr,
                new
            )
        }.let {
            // Any non-error result counts as success and its data is cast to
            // ChangePasswordResponse; the copy changes only pToken and keeps every other field of
            // the user.
            val result = if (it !is Resource.Error) {
                // save the new user state
                val user = authRepository.loggedUser.value!!
                val updatedUser = user.copy(
                    pToken = (it.data as ChangePasswordResponse).pToken
                )
                authRepository.loggedUser.value = updatedUser
                // The updated user is written to prefs as well as memory, so the stored JSON
                // carries the new pToken too.
                prefsInterface.setPref(userAdapter.toJson(updatedUser))

                // Callers get true, not the response body.
                Resource.Success(true)
            } else {
                // No 403 case here: a wrong current password falls into the generic branch unless
                // it returns one of the four logout codes.
                if (it.code == 418 || it.code == 419 || it.code == 423 || it.code == 426) {
                    // unregister fcm token
                    pushRepository.unregisterToken()
                    pushRepository.invalidateFCMToken()
                    authRepository.autologout.value = it.code
                    Resource.Error(
                        "Autologout case: ${it.code}",
                        it.code
                    )
                } else {
                    // Keeps the code so the fail event below can report it.
                    Resource.Error(
                        context.getString(R.string.generic_error_message),
                        it.code,
                        R.string.generic_error_message
                    )
                }
            }

            // The pass event carries an empty bundle; only failures record a status.
            if (result is Resource.Success) {
                FirebaseAnalytics.getInstance(context).logEvent(
                    "settings_chpwd_pass",
                    Bundle()
                )
            } else {
                val bundle = listOf(
                    "status" to result.code?.toString()
                )
                FirebaseAnalytics.getInstance(context)
                    .logEvent("settings_chpwd_fail", bundle.asBundle())
            }

            result
        }
    }

    /**
     * Reads the flag that fetchUserFromApi sets on a 428 and that a successful fetch or sendTos
     * clears.
     */
    fun checkPendingTos() : Boolean = authRepository.pendingTos.value

    /**
     * Logs the user in and stores the session.
     */
    suspend fun doLogin(dto: LoginDto) : Resource<*> {
        val service = userInterface::login
        // Only email and password from the DTO are sent.
        return BaseService.safeApiCall(service) { userInterface.login(dto.email, dto.password) }.let {
            val result = if (it !is Resource.Error) {
                it
            } else {
                // Unlike most methods, the logout codes here still return the generic message with
                // its string resource after the shared logout steps.
                if (it.code == 418 || it.code == 419 || it.code == 423 || it.code == 426) {
                    // unregister fcm token
                    pushRepository.unregisterToken()
                    pushRepository.invalidateFCMToken()
                    authRepository.autologout.value = it.code
                    Resource.Error(
                        context.getString(R.string.generic_error_message),
                        it.code,
                        R.string.generic_error_message
                    )
                } else if (it.code == 401 || it.code == 402 || it.code == 404 || it.code == 422) {
                    // For 401, 402, 404 and 422 the message is empty and only login_send_error is
                    // set, so callers must resolve the resource; other codes carry the generic
                    // text together with login_send_error.
                    Resource.Error(
                        "",
                        it.code,
                        R.string.login_send_error
                    )
                } else {
                    Resource.Error(
                        context.getString(R.string.generic_error_message),
                        it.code,
                        R.string.login_send_error
                    )
                }
            }

            // No analytics event is logged here; the forced fetch inside postLogin logs
            // ping_user_pass or ping_user_fail.
            if (result is Resource.Success) {
                // The cast assumes a successful login body is a User.
                val user = result.data as User

                // set user in memory and save to disk
                val userJson = userAdapter.toJson(user)
                prefsInterface.setPref(userJson)
                // loggedUser must be set before postLogin, because postLogin calls
                // fetchUserFromApi, which returns an error without calling the API when loggedUser
                // is null.
                authRepository.loggedUser.value = user

                // set immediately the user id
                ApiSettings.userAgentId = user.id

                // set the same user id on firebase analytics
                FirebaseAnalytics.getInstance(context).run {
                    // Both the user id and a user property named "id" are set to the same value.
                    setUserId(user.id)
                    setUserProperty("id", user.id)
                }

                // do post login actions
                postLogin()
            }

            result
        }
    }

    /**
     * Fields are sent as sha256Password, fullName, gender, birthday, country, an order different
     * from this method's parameter list, so positional changes must follow the interface.
     */
    suspend fun editProfile(
        fullName: String,
        sha256Password: String,
        birthday: String,
        gender: String,
        country: String
    ) : Resource<*> {
        val service = settingsInterface::editProfile
        return BaseService.safeApiCall(service) { settingsInterface.editProfile(
            authRepository.loggedUser.value?.id!!,
            authRepository.loggedUser.value?.pToken!!,
            sha256Password, fullName, gender, birthday, country
        ) }.let {
            // Success passes through with the server's user as data.
            val result = if (it !is Resource.Error) {
                it
            } else {
                if (it.code == 403) {
                    // 403 gives the plain text "Invalid password" with no string resource.
                    Resource.Error("Invalid password", it.code)
                } else if (it.code == 418 || it.code == 419 || it.code == 423 || it.code == 426) {
                    // unregister fcm token
                    pushRepository.unregisterToken()
                    pushRepository.invalidateFCMToken()
                    authRepository.autologout.value = it.code
                    Resource.Error("Autologout case: ${it.code}", it.code)
                } else {
                    Resource.Error(
                        context.getString(R.string.generic_error_message),
                        it.code,
                        R.string.generic_error_message
                    )
                }
            }

            if (result is Resource.Success) {
                // Only the stored JSON is updated; loggedUser in memory is not reassigned here.
                val userJson = userAdapter.toJson(result.data as User?)
                prefsInterface.setPref(userJson)
                // update the log registry
                FirebaseAnalytics.getInstance(context)
                    .logEvent("settings_profile_save_pass", Bundle())
            } else {
                // update the log registry
                val bundle = listOf(
                    "status" to result.code?.toString()
                )
                FirebaseAnalytics.getInstance(context)
                    .logEvent("settings_profile_save_fail", bundle.asBundle())
            }

            result
        }
    }

    /**
     * We fetch user from API. Unless [interceptCall] is set, a call made within
     * 10 seconds of the last fetch returns the cached user.
     */
    suspend fun fetchUserFromApi(
        interceptCall: Boolean
    ) : Resource<*> {
        // Kept as the flow itself so the 428 branch and the success path can write to it.
        val pendingTos   = authRepository.pendingTos
        // Without a logged user nothing is sent and no analytics event is logged.
        val currentUser  = authRepository.loggedUser.value
            ?: return Resource.Error<Any>(
                context.getString(R.string.generic_error_message),
                null,
                R.string.generic_error_message
            )

        // With wait at T, a call at T + 4000 ms returns the cached user and one at T + 10001 ms
        // goes to the API. Since wait starts at construction, a non-forced call within 10 s of
        // creating the repository also returns the cache; only a successful fetch resets wait.
        if (!interceptCall && System.currentTimeMillis() - wait <= 10000) {
            return authRepository.loggedUser.value?.let {
                Resource.Success(it)
            } ?: Resource.Error<Any>(
                context.getString(R.string.generic_error_message),
                null,
                R.string.generic_error_message
            )
        }

        val service = userInterface::fetchUserInfo
        // Holds the raw code because the fallback branch builds an Error without one, and the fail
        // event still needs the status.
        var errorCode: Int? = null
        // The last known position (null if none), the root check (only an explicit true reports
        // "RootBeer") and the tracking consent (null while undecided) go with the refresh.
        val location = locationRepository.lastKnownLocation.value
        val result : Resource<*> = BaseService.safeApiCall(service) { userInterface.fetchUserInfo(
            currentUser.id,
            currentUser.pToken,
            location?.latitude,
            location?.longitude,
            context.getString(R.string.pinionLocaleTest),
            if (rootStateTracker.isRooted.value == true) listOf("RootBeer") else emptyList(),
            when (consentManager.consentState.value) {
                ConsentState.UNDECIDED -> null
                ConsentState.GRANTED -> true
                ConsentState.DECLINED -> false
            }
        ) }.let {
            // map the error codes, keeping the successful result as it is
            if (it is Resource.Error) {
                // Captured before mapping, so every error code reaches analytics whichever branch
                // runs.
                errorCode = it.code
                if (it.code == 418 || it.code == 419 || it.code == 423 || it.code == 426) {
                    // unregister fcm token
                    pushRepository.unregisterToken()
                    pushRepository.invalidateFCMToken()
                    authRepository.autologout.value = it.code
                    Resource.Error("Autologout case: ${it.code}", it.code)
                } else if (it.code == 428) {
                    // Marks terms as pending for checkPendingTos; the returned Error keeps 428 but
                    // has no string resource.
                    pendingTos.value = true
                    Resource.Error(
                        context.getString(R.string.generic_error_message),
                        it.code
                    )
                } else {
                    // Other codes are dropped from the returned Error; only errorCode keeps them.
                    Resource.Error(context.getString(R.string.generic_error_message))
                }
            }
            else {
                it
            }
        }

        // Every step below runs on both forced and throttled-out fetches only when the API call
        // succeeded; the cached early return above skips all of it.
        if (result is Resource.Success) {

            // save the result on cache
            prefsInterface.setPref(userAdapter.toJson(result.data as User?))

            // update authrepository
            CoroutineScope(Dispatchers.Main).launch {
                // The in-memory update is launched on Main and not awaited, so it can land after
                // this method returns, while the prefs write above has already happened.
                authRepository.loggedUser.value = result.data as User?
            }

            // clear the pending tos and the halted onboarding
            pendingTos.value = false
            // A successful fetch clears pending terms and the halted onboarding prefs together.
            onboardingRepository.haltOnboardingPrefs.clearPrefs()

            // restart the update interval
            wait = System.currentTimeMillis()

            // update analytics
            val bundle = listOf(
                "user_id" to (result.data as User).id
            )
            // Here the data is cast to a non-null User, unlike the nullable casts above.
            FirebaseAnalytics.getInstance(context).logEvent("ping_user_pass", bundle.asBundle())

        } else {
            // update analytics
            val bundle = listOf(
                "user_id" to currentUser.id,
                "status" to errorCode?.toString()
            )
            // Uses the logged user's id, since a failed fetch has no returned user.
            FirebaseAnalytics.getInstance(context).logEvent("ping_user_fail", bundle.asBundle())
        }

        return result
    }

    /**
     * Only email is sent to the API; type serves solely to build the analytics event names.
     * Mapping matches doLogin except that other codes use generic_error_message instead of
     * login_send_error.
     */
    suspend fun forgotPassword(email: String, type: String) : Resource<*> {
        val service = userInterface::forgotPass
        return BaseService.safeApiCall(service) { userInterface.forgotPass(email) }.let {
            val result = if (it !is Resource.Error) {
                it
            } else {
                if (it.code == 418 || it.code == 419 || it.code == 423 || it.code == 426) {
                    // unregister fcm token
                    pushRepository.unregisterToken()
                    pushRepository.invalidateFCMToken()
                    authRepository.autologout.value = it.code
                    Resource.Error(
                        context.getString(R.string.generic_error_message),
                        it.code,
                        R.string.generic_error_message
                    )
                } else if (it.code == 401 || it.code == 402 || it.code == 404 || it.code == 422) {
                    Resource.Error(
                        "",
                        it.code,
                        R.string.login_send_error
                    )
                } else {
                    Resource.Error(
                        context.getString(R.string.generic_error_message),
                        it.code,
                        R.string.generic_error_message
                    )
                }
            }

            // On success the email itself goes into the event; failures log only the status.
            if (result is Resource.Success) {
                // update the log registry
                val bundle = listOf(
                    "email" to email
                )
                // Event names are built from type: "recover" gives "recover_pass" and
                // "recover_fail". On success the email is logged under the key "email".
                FirebaseAnalytics.getInstance(context).logEvent(
                    "${type}_pass",
                    bundle.asBundle()
                )
            }
            else {
                // update the log registry
                val bundle = listOf(
                    "status" to result.code?.toString()
                )
                FirebaseAnalytics.getInstance(context).logEvent(
                    "${type}_fail",
                    bundle.asBundle()
                )
            }

            result
        }
    }

    suspend fun getUserProfile() : Resource<*> {
        val cachedUser  = authRepository.loggedUser
        val fcmToken    = authRepository.currentFCMToken

        // Needs both a logged user and a current FCM token; if either is null no call is made, but
        // profile_fail is still logged with a null status.
        val result: Resource<*> = if (cachedUser.value == null || fcmToken.value == null) {
            Resource.Error<Any>(
                context.getString(R.string.generic_error_message),
                null,
                R.string.generic_error_message
            )
        } else {
            val service = userInterface::fetchUserProfile
            BaseService.safeApiCall(service) { userInterface.fetchUserProfile(
                cachedUser.value!!.id,
                cachedUser.value!!.pToken
            ) }.let {
                if (it is Resource.Error) {
                    if (it.code == 418 || it.code == 419 || it.code == 423 || it.code == 426) {
                        // discard fcm token
                        if (fcmToken.value != null) {
                            pushRepository.unregisterToken()
                            pushRepository.invalidateFCMToken()
                        }
                        authRepository.autologout.value = it.code
                        Resource.Error(
                            "Auto logout case: ${it.code}",
                            it.code
                        )
                    } else {
                        Resource.Error(
                            context.getString(R.string.generic_error_message),
                            it.code,
                            R.string.generic_error_message
                        )
                    }
                } else it
            }
        }

        // Success data is returned as the API gives it, with nothing cached.
        if (result is Resource.Success) {
            val bundle = Bundle()
            FirebaseAnalytics.getInstance(context).logEvent("profile_pass", bundle)
        } else {
            val bundle = listOf(
                "status" to result.code?.toString()
            )
            FirebaseAnalytics.getInstance(context).logEvent("profile_fail", bundle.asBundle())
        }

        return result
    }

    /**
     * Actions after a successful login, fetching the user from api as well
     */
    suspend fun postLogin() {
        // A null root state counts as not rooted, so is_rooted is "false" until the tracker
        // reports true.
        val isRooted = rootStateTracker.isRooted.value == true
        val bundle = listOf("is_rooted" to isRooted.toString())
        // Logged through integrityReporter's context instead of this repository's own context.
        FirebaseAnalytics.getInstance(integrityReporter.context)
            .logEvent("device_integrity_check", bundle.asBundle())

        // Resets the review prompt flag for the new session.
        updateAskForPlayStoreReview(false)

        // fetch users from API and update fcm token as well
        fetchUserFromApi(true)
        // Runs only after the forced fetchUserFromApi(true) has returned, whatever its result; the
        // forced call skips the 10-second throttle and resets wait on success.
        pushRepository.handleFCMToken()
    }

    /**
     * Uploads the stored image [name] to the signed url [fileName]
     */
    suspend fun putImageAws(name: String, fileName: String) : Resource<*> {
        // name is resolved to a stored .jpg path; the file is not checked for existence before
        // hashing.
        val path = PinionFileProvider.getRawMediaPath(context, name, ".jpg")
        val file = File(path)
        // The MD5 checksum of the file is sent with the request alongside its contents.
        val checksum = HashUtils.getCheckSumFromFile(MessageDigest.getInstance("MD5"), file)
        val requestFile = file.asRequestBody("image/jpeg".toMediaType())

        // No analytics here; putReportMediaAws and putVrfMediaAws log the upload events.
        return try {
            userInterface.uploadDocumentPhotoAws(
                fileName,
                checksum,
                requestFile
            )
            Resource.Success(true)
        } catch (e: Exception) {
            if (e is HttpException) {
                // HTTP failures keep the status code; the IO and other branches carry no code.
                Resource.Error(
                    "HTTP error on uploadFile: ${e.localizedMessage}",
                    e.code(),
                    R.string.vrf_docs_screen_text_feedback_error,
                    false,
                    null,
                    false
                )
            } else if (e is IOException) {
                // IO and other failures return the same generic error; only the last branch also
                // logs locally.
                Resource.Error(
                    context.getString(R.string.generic_error_message),
                    null,
                    R.string.generic_error_message,
                    true
                )
            } else {
                logDebug("Error on uploadFile: ${e.localizedMessage}")
                Resource.Error(
                    context.getString(R.string.generic_error_message),
                    null,
                    R.string.generic_error_message,
                    true
                )
            }
        }
    }

    /**
     * Uploads report media to the signed links in StartReportResponse, pairing each link with the
     * file name at the same index and stopping at the first failed upload.
     */
    suspend fun putReportMediaAws(
        resource: Resource.Success<*>,
        mediaList: List<String>
    ) : Resource<*> {
        return try {
            // Links are paired with mediaList by index, so mediaList needs at least as
            // many entries as there are links. A shorter list throws, and the catch logs
            // upload_aws_fail with a null status.
            val links = (resource.data as StartReportResponse).links
            // Stays null while every upload succeeds and holds the failing result otherwise.
            var message: Resource<*>? = null

            if (links.isNotEmpty()) {
                for ((index, link) in links.withIndex()) {
                    val name = mediaList[index]
                    val putAwsResult = putImageAws(name, link)
                    // putImageAws returns either Success(true) or an Error, so this check is what
                    // stops the loop.
                    if (putAwsResult is Resource.Error) {
                        message = putAwsResult
                        break
                    }
                    if (putAwsResult.data == false) {
                        message = putAwsResult
                        break
                    }
                }
            }

            // case of error
            if (message != null) {
                // first log the data
                val bundle = listOf(
                    "status" to message.code?.toString()
                )
                FirebaseAnalytics.getInstance(context).logEvent("upload_aws_fail", bundle.asBundle())
                // The returned error has no code; the failing status survives only in the
                // upload_aws_fail event.
                Resource.Error(
                    context.getString(R.string.report_error_sending),
                    null,
                    R.string.report_error_sending,
                    true
                )
            }
            // case of success
            else {
                // first log the data
                FirebaseAnalytics.getInstance(context).logEvent("upload_aws_pass", Bundle())
                // An empty links list skips the loop and ends here as success.
                Resource.Success("")
            }
        } catch (e: Exception) {
            val bundle = listOf(
                "status" to null
            )
            // Also reached when resource.data is not a StartReportResponse, since that cast throws
            // inside the try.
            FirebaseAnalytics.getInstance(context).logEvent("upload_aws_fail", bundle.asBundle())
            Resource.Error<Any>(context.getString(R.string.report_error_sending))
        }
    }

    /**
     * Each pair gives the photo kind, whose filename names the stored image, and the signed URL to
     * send it to. Uploads run in list order and the first error is returned as is, where
     * putReportMediaAws returns its own error.
     */
    suspend fun putVrfMediaAws(
        media: ArrayList<Pair<VrfDocsPhotoKind, String>>
    ) : Resource<*> {
        try {
            for (item in media) {
                val name     = item.first.filename
                val fileName = item.second

                // Uploads stay sequential because putImageAws is suspended until each one
                // finishes.
                val result = putImageAws(name, fileName)
                if (result is Resource.Error) {
                    // first log the data
                    val bundle = listOf(
                        "status" to "${result.code}"
                    )
                    // The status is interpolated, so a null code is logged as the text "null"
                    // rather than a null extra.
                    FirebaseAnalytics.getInstance(context).logEvent("upload_aws_fail", bundle.asBundle())
                    return result
                }
            }

            // first log the data
            FirebaseAnalytics.getInstance(context).logEvent("upload_aws_pass", Bundle())
            // An empty list skips the loop and still logs upload_aws_pass.
            return Resource.Success(true)
        } catch (e: Exception) {
            // Exceptions that escape putImageAws land here and return the generic error without
            // logging any event.
            return Resource.Error<Any>(
                context.getString(R.string.generic_error_message),
                null,
                R.string.generic_error_message,
                true
            )
        }
    }

    /**
     * The local function of the same name makes the call and returns true, so the lambda yields a
     * Boolean whatever userInterface.sendTos returns. Errors pass through unmapped with no logout
     * handling; success clears pendingTos.
     */
    suspend fun sendTos(tos: String) : Resource<*> {
        suspend fun sendTos(tos: String): Boolean {
            userInterface.sendTos(
                authRepository.loggedUser.value?.id!!,
                authRepository.loggedUser.value?.pToken!!,
                tos
            )
            return true
        }

        // The reference is to the interface method; the lambda below calls the local sendTos.
        val service = userInterface::sendTos
        return BaseService.safeApiCall(service) { sendTos(tos) }.let {
            if (it is Resource.Success) {
                // Clearing here lets checkPendingTos report false without waiting for a new fetch.
                authRepository.pendingTos.value = false
                val bundle = listOf(
                    "tos" to tos
                )
                FirebaseAnalytics.getInstance(context).logEvent("tos_pass", bundle.asBundle())
            } else {
                // Both outcomes record the tos value sent.
                val bundle = listOf(
                    "tos" to tos,
                    "status" to it.code?.toString()
                )
                FirebaseAnalytics.getInstance(context).logEvent("tos_fail", bundle.asBundle())
            }
            it
        }
    }

    /**
     * Sets the payment key using the account password; id and pToken come from loggedUser.
     */
    suspend fun setPixKey(
        pixKey: String, pixKeyType: String, password: String
    ) : Resource<*> {
        val service = settingsInterface::setPixKey

        return BaseService.safeApiCall(service) { settingsInterface.setPixKey(
            authRepository.loggedUser.value?.id!!,
            authRepository.loggedUser.value?.pToken!!,
            pixKey,
            pixKeyType,
            password
        ) }.let {
            val result = if (it !is Resource.Error) {
                it
            } else {
                // The logout codes are checked before 403, 400 and 401, which each get an empty
                // message and their own string resource.
                if (it.code == 418 || it.code == 419 || it.code == 423 || it.code == 426) {
                    // unregister fcm token
                    pushRepository.unregisterToken()
                    pushRepository.invalidateFCMToken()
                    authRepository.autologout.value = it.code
                    Resource.Error(
                        "Autologout case: ${it.code}",
                        it.code
                    )
                } else if (it.code == 403) {
                    Resource.Error(
                        "",
                        it.code,
                        R.string.pix_key_wrong_password
                    )
                } else if (it.code == 400) {
                    Resource.Error(
                        "",
                        it.code,
                        R.string.pix_key_400
                    )
                } else if (it.code == 401) {
                    Resource.Error(
                        "",
                        it.code,
                        R.string.pix_key_401
                    )
                } else {
                    Resource.Error(
                        context.getString(R.string.generic_error_message),
                        it.code,
                        R.string.generic_error_message
                    )
                }
            }

            if (result is Resource.Success) {
                val bundle = Bundle()
                FirebaseAnalytics.getInstance(context).logEvent("settings_pix_key_pass", bundle)
            } else {
                // The fail event also records the key type, so failures can be grouped by type.
                val bundle = listOf(
                    "status" to result.code?.toString(),
                    "type" to pixKeyType
                )
                FirebaseAnalytics.getInstance(context).logEvent("settings_pixkey_fail", bundle.asBundle())
            }

            result
        }
    }

    /**
     * Creates an account; on success the returned user is stored in prefs and memory, but unlike
     * doLogin userAgentId is not set and postLogin is not called.
     */
    suspend fun signup(
        name: String,
        email: String,
        password: String,
        country: String,
        birthday: String,
        gender: String
    ) : Resource<*> {
        val service = userInterface::signup

        return BaseService.safeApiCall(service) { userInterface.signup(
            name, email, password, country,
            birthday, gender
        ) }.let {
            val result = if (it !is Resource.Error) {
                it
            } else {
                // 401 and 402 give localized messages and keep the code but set no string
                // resource.
                if (it.code == 401) {
                    Resource.Error(
                        context.getString(R.string.signup_error_birthdate_below_18),
                        it.code
                    )
                } else if (it.code == 402) {
                    Resource.Error(
                        context.getString(R.string.signup_error_existing_email),
                        it.code
                    )
                } else if (it.code == 418 || it.code == 419 || it.code == 423 || it.code == 426) {
                    // unregister fcm token
                    pushRepository.unregisterToken()
                    pushRepository.invalidateFCMToken()
                    authRepository.autologout.value = it.code
                    Resource.Error(
                        "Auto logout case: ${it.code}",
                        it.code
                    )
                } else {
                    Resource.Error(
                        context.getString(R.string.generic_error_message),
                        it.code
                    )
                }
            }

            // The cast is nullable, so a null body would be serialized and stored as the logged
            // user.
            if (result is Resource.Success) {
                // check for the user session
                val user = result.data as User?

                // set user in memory and save to preference
                val userJson = userAdapter.toJson(user)
                prefsInterface.setPref(userJson)
                // Set after the prefs write, matching the order used in doLogin.
                authRepository.loggedUser.value = user

                // log the result
                FirebaseAnalytics.getInstance(context).logEvent("signup_pass", Bundle())
            } else {
                // log the result
                val bundle = listOf(
                    "status" to result.code?.toString()
                )
                FirebaseAnalytics.getInstance(context).logEvent("signup_fail", bundle.asBundle())
            }

            result
        }
    }

    /**
     * postLogin passes false; other callers set it to show or hide the review prompt.
     */
    fun updateAskForPlayStoreReview(newValue: Boolean) {
        _askForPlayStoreReview.value = newValue
    }

    /**
     * Two steps: get a signed URL for the file's MD5 checksum, then send the file there with the
     * same checksum. The signing step catches exceptions itself instead of going through
     * safeApiCall.
     */
    suspend fun uploadUserImage(file: File) : Resource<*> {
        val pushRepository = pushRepository
        val settingsInterface = settingsInterface
        val authRepository = authRepository
        val checksum = HashUtils.getCheckSumFromFile(MessageDigest.getInstance("MD5"), file)
        val user = authRepository.loggedUser

        // response is either the SignedUrlUser from the API or the Error built in the catch, so
        // its static type is Any.
        val response = try {
            settingsInterface.signMediaUrl(
                user.value?.id!!,
                user.value?.pToken!!,
                checksum
            )
        } catch (e: Exception) {
            // HTTP errors apply the shared logout handling for the four codes and otherwise keep
            // the code with the generic resource.
            val error = if (e is HttpException) {
                if (e.code() == 418 || e.code() == 419 || e.code() == 423 || e.code() == 426) {
                    // unregister fcm token
                    pushRepository.unregisterToken()
                    pushRepository.invalidateFCMToken()
                    authRepository.autologout.value = e.code()
                    Resource.Error<Any>(
                        "Autologout case: ${e.localizedMessage}",
                        e.code()
                    )
                } else {
                    Resource.Error<Any>(
                        context.getString(R.string.generic_error_message),
                        e.code(),
                        R.string.generic_error_message
                    )
                }
            } else if (e is IOException) {
                // IO failures get their own string resource but no code.
                logDebug("IO Exception on sign_media_url: ${e.localizedMessage}")
                Resource.Error<Any>(
                    "IO Exception on sign_media_url: ${e.localizedMessage}",
                    stringRes = R.string.upload_user_image_io_error
                )
            } else {
                Resource.Error<Any>(
                    context.getString(R.string.generic_error_message),
                    stringRes = R.string.generic_error_message
                )
            }

            // log on firebase the error
            logDebug("Error on sign_media_url: ${e.localizedMessage}")
            // Every signing failure logs settings_profile_photo_fail, with a null status unless it
            // was an HTTP error.
            val bundle = listOf(
                "status" to error.code?.toString()
            )
            FirebaseAnalytics.getInstance(context).logEvent(
                "settings_profile_photo_fail",
                bundle.asBundle()
            )
            error
        }

        // A signing error stops here and is returned unchanged.
        if (response is Resource.Error<*>) return response
        // This pass event marks a successful signing and is logged before the upload is tried.
        FirebaseAnalytics.getInstance(context)
            .logEvent("settings_profile_photo_pass", Bundle())

        return try {
            // The cast relies on the early return above, which leaves only a SignedUrlUser here.
            settingsInterface.uploadImageAws(
                (response as SignedUrlUser).url,
                checksum,
                file.asRequestBody("image/jpeg".toMediaType())
            )

            FirebaseAnalytics.getInstance(context).logEvent("upload_aws_pass", Bundle())
            Resource.Success(true)
        } catch (e: Exception) {
            // Only HTTP failures keep a status code in upload_aws_fail; IO and other failures log
            // a null status.
            if (e is HttpException) {
                Resource.Error<Any>(
                    "HttpException on uploadImageAws: ${e.localizedMessage}",
                    e.code()
                ).also {
                    // log on firebase the error
                    val bundle = listOf(
                        "status" to "${it.code}"
                    )
                    FirebaseAnalytics.getInstance(context)
                        .logEvent("upload_aws_fail", bundle.asBundle())
                }
            } else if (e is IOException) {
                logDebug("IO Exception on uploadImageAws: ${e.localizedMessage}")
                Resource.Error<Any>(
                    "IO Exception on uploadImageAws: ${e.localizedMessage}",
                    stringRes = R.string.upload_user_image_io_error
                ).also {
                    // log on firebase the error
                    val bundle = listOf(
                        "status" to it.code?.toString()
                    )
                    FirebaseAnalytics.getInstance(context)
                        .logEvent("upload_aws_fail", bundle.asBundle())
                }
            } else {
                // log on firebase the error
                logDebug("Error on uploadImageAws: ${e.localizedMessage}")
                // The generic branch returns its exception text with no code or string resource.
                Resource.Error<Any>("Error on uploadImageAws: ${e.localizedMessage}").also {
                    val bundle = listOf(
                        "status" to it.code?.toString()
                    )
                    FirebaseAnalytics.getInstance(context)
                        .logEvent("upload_aws_fail", bundle.asBundle())
                }
            }
        }
    }

    /**
     * Any error becomes the generic message with its code kept; the four logout codes get no
     * special handling here. The local function returns true so success data is a Boolean.
     */
    suspend fun verifyDocuments(
        docType: String,
        docNumber: String,
        docFrontFile: String,
        docBackFile: String
    ) : Resource<*> {
        suspend fun vrfDocs(
            docType: String,
            docNumber: String,
            docFrontFile: String,
            docBackFile: String
        ): Boolean {
            userInterface.vrfDocs(
                authRepository.loggedUser.value?.id!!,
                authRepository.loggedUser.value?.pToken!!,
                docType,
                docNumber,
                docFrontFile,
                docBackFile
            )
            return true
        }

        val service = userInterface::vrfDocs
        return BaseService.safeApiCall(service) { vrfDocs(
            docType,
            docNumber,
            docFrontFile,
            docBackFile
        ) }.let {
            // Success passes through as safeApiCall returned it.
            val result = if (it !is Resource.Error) {
                it
            } else {
                Resource.Error(
                    context.getString(R.string.generic_error_message),
                    it.code,
                    R.string.generic_error_message,
                    true
                )
            }

            // Both events record the document type; failures add the status.
            if (result is Resource.Success) {
                val bundle = listOf(
                    "doctype" to docType
                )
                FirebaseAnalytics.getInstance(context).logEvent("vrf_docs_pass", bundle.asBundle())
            } else {
                val bundle = listOf(
                    "doctype" to docType,
                    "status" to result.code?.toString()
                )
                FirebaseAnalytics.getInstance(context).logEvent("vrf_docs_fail", bundle.asBundle())
            }

            result
        }
    }

    /**
     * Same shape as verifyDocuments: no logout handling, and any error maps to the generic message
     * with its code.
     */
    suspend fun verifyPhone(phone: String) : Resource<*> {
        suspend fun vrfPhone(phone: String): Boolean {
            userInterface.vrfPhone(
                authRepository.loggedUser.value?.id!!,
                authRepository.loggedUser.value?.pToken!!,
                phone
            )
            return true
        }

        val service = userInterface::vrfPhone
        return BaseService.safeApiCall(service) { vrfPhone(phone) }.let {
            val result = if (it !is Resource.Error) {
                it
            } else {
                // Keeps the code so vrf_phone_fail can report it.
                Resource.Error(
                    context.getString(R.string.generic_error_message),
                    it.code,
                    R.string.generic_error_message,
                    true
                )
            }

            if (result is Resource.Success) {
                val bundle = Bundle()
                FirebaseAnalytics.getInstance(context).logEvent("vrf_phone_pass", bundle)
            } else {
                FirebaseAnalytics.getInstance(context).logEvent(
                    "vrf_phone_fail",
                    listOf("status" to result.code?.toString()).asBundle()
                )
            }

            result
        }
    }

    /**
     * Sends checkCode to vrfPhoneCheck with the logged user's id and pToken; error handling
     * matches verifyPhone.
     */
    suspend fun verifyPhoneCheckCode(checkCode: String) : Resource<*> {
        suspend fun vrfPhoneCheck(checkCode: String): Boolean {
            userInterface.vrfPhoneCheck(
                authRepository.loggedUser.value?.id!!,
                authRepository.loggedUser.value?.pToken!!,
                checkCode
            )
            return true
        }

        val service = userInterface::vrfPhoneCheck
        return BaseService.safeApiCall(service) { vrfPhoneCheck(checkCode) }.let {
            val result = if (it !is Resource.Error) {
                it
            } else {
                Resource.Error(
                    context.getString(R.string.generic_error_message),
                    it.code,
                    R.string.generic_error_message,
                    true
                )
            }

            if (result is Resource.Success) {
                val bundle = Bundle()
                FirebaseAnalytics.getInstance(context).logEvent("vrf_phone_check_pass", bundle)
            } else {
                FirebaseAnalytics.getInstance(context).logEvent(
                    "vrf_phone_check_fail",
                    listOf(
                        "status" to result.code?.toString()
                    ).asBundle()
                )
            }

            result
        }
    }

    /**
     * Arguments go out as side.name, fileName, docType, docId, docNumber, so docId comes before
     * docNumber, unlike the parameter list; the side is sent by its enum constant name.
     */
    suspend fun vrfDocsMedia(
        side: VrfDocsDocumentType,
        fileName: String,
        docType: String,
        docNumber: String,
        docId: String
    ) : Resource<*> {
        val service = userInterface::vrfDocsMedia

        // id and pToken are read with !!, so a logged user is required.
        return BaseService.safeApiCall(service) { userInterface.vrfDocsMedia(
            authRepository.loggedUser.value?.id!!,
            authRepository.loggedUser.value?.pToken!!,
            side.name,
            fileName,
            docType,
            docId,
            docNumber
        ) }.let {
            val result = if (it !is Resource.Error) {
                it
            } else {
                // The four logout codes get the shared handling; every other error keeps its code
                // with the generic resource.
                if (it.code == 418 || it.code == 419 || it.code == 423 || it.code == 426) {
                    // unregister fcm token
                    pushRepository.unregisterToken()
                    pushRepository.invalidateFCMToken()
                    authRepository.autologout.value = it.code
                    Resource.Error(
                        "Autologout case: ${it.code}",
                        it.code
                    )
                } else {
                    Resource.Error(
                        context.getString(R.string.generic_error_message),
                        it.code,
                        R.string.generic_error_message,
                        true
                    )
                }
            }

            if (result is Resource.Success) {
                val bundle = Bundle()
                FirebaseAnalytics.getInstance(context)
                    .logEvent("vrf_docs_signmedia_pass", bundle)
            } else {
                val bundle = listOf(
                    "status" to result.code?.toString()
                )
                FirebaseAnalytics.getInstance(context)
                    .logEvent("vrf_docs_signmedia_fail", bundle.asBundle())
            }

            result
        }
    }

    /**
     * Submits an email for checking; the logout codes get the shared handling and 404, 401, 422
     * and 402 each map to an empty message with their own string resource.
     */
    suspend fun vrfEmail(email: String) : Resource<*> {
        val service = userInterface::vrfEmail
        return BaseService.safeApiCall(service) { userInterface.vrfEmail(
            authRepository.loggedUser.value?.id!!,
            authRepository.loggedUser.value?.pToken!!,
            email
        ) }.let {
            val result = if (it !is Resource.Error) {
                it
            } else {
                if (it.code == 418 || it.code == 419 || it.code == 423 || it.code == 426) {
                    // unregister fcm token
                    pushRepository.unregisterToken()
                    pushRepository.invalidateFCMToken()
                    authRepository.autologout.value = it.code
                    Resource.Error(
                        "Auto logout case: ${it.code}",
                        it.code
                    )
                } else if (it.code == 404) {
                    // Callers must resolve the string resource, since the message is empty.
                    Resource.Error(
                        "",
                        it.code,
                        R.string.vrf_email_404
                    )
                } else if (it.code == 401) {
                    Resource.Error(
                        "",
                        it.code,
                        R.string.vrf_email_401
                    )
                } else if (it.code == 422) {
                    Resource.Error(
                        "",
                        it.code,
                        R.string.vrf_email_422
                    )
                } else if (it.code == 402) {
                    Resource.Error(
                        "",
                        it.code,
                        R.string.vrf_email_403
                    )
                } else {
                    Resource.Error(
                        context.getString(R.string.generic_error_message),
                        it.code,
                        R.string.generic_error_message
                    )
                }
            }

            // refresh the user state
            fetchUserFromApi(true)

            // The forced fetchUserFromApi above runs whatever the outcome and before these events
            // are logged; its own result is ignored.
            if (result is Resource.Success) {
                val bundle = Bundle()
                FirebaseAnalytics.getInstance(context).logEvent("vrf_email_pass", bundle)
            } else {
                FirebaseAnalytics.getInstance(context).logEvent(
                    "vrf_email_fail",
                    listOf("status" to result.code?.toString()).asBundle()
                )
            }

            result
        }
    }

    /**
     * Resets email checking with only id and pToken; handling mirrors vrfEmail without the
     * per-code messages, including the forced fetch afterwards.
     */
    suspend fun vrfEmailReset() : Resource<*> {
        val service = userInterface::resetVrfEmail

        return BaseService.safeApiCall(service) { userInterface.resetVrfEmail(
            authRepository.loggedUser.value?.id!!,
            authRepository.loggedUser.value?.pToken!!
        ) }.let {
            val result = if (it !is Resource.Error) {
                it
            } else {
                if (it.code == 418 || it.code == 419 || it.code == 423 || it.code == 426) {
                    // unregister fcm token
                    pushRepository.unregisterToken()
                    pushRepository.invalidateFCMToken()
                    authRepository.autologout.value = it.code
                    Resource.Error(
                        "Auto logout case: ${it.code}",
                        it.code
                    )
                } else {
                    Resource.Error(
                        context.getString(R.string.generic_error_message),
                        it.code,
                        R.string.generic_error_message
                    )
                }
            }

            // refresh the user state
            fetchUserFromApi(true)

            // As in vrfEmail, the forced fetch has already run before logging.
            if (result is Resource.Success) {
                val bundle = Bundle()
                FirebaseAnalytics.getInstance(context).logEvent("vrf_email_reset_pass", bundle)
            } else {
                FirebaseAnalytics.getInstance(context).logEvent(
                    "vrf_email_reset_fail",
                    listOf("status" to result.code?.toString()).asBundle()
                )
            }

            result
        }
    }

    /**
     * Needs no logged user; errors are returned as safeApiCall gives them, with no code mapping or
     * logout handling.
     */
    suspend fun waitList(name: String, email: String, document: String) : Resource<*> {
        suspend fun waitList(name: String, email: String, document: String): Boolean {
            userInterface.waitlist(name, email, document)
            return true
        }

        val service = userInterface::waitlist
        return BaseService.safeApiCall(service) { waitList(name, email, document) }.let {
            // Success data is the local function's true.
            if (it is Resource.Success) {
                val bundle = Bundle()
                FirebaseAnalytics.getInstance(context).logEvent("waitlist_pass", bundle)
            } else {
                val bundle = listOf(
                    "status" to it.code?.toString()
                )
                FirebaseAnalytics.getInstance(context).logEvent("waitlist_fail", bundle.asBundle())
            }

            it
        }
    }

    // Copies the pairs into a bundle as string extras for analytics events
    private fun List<Pair<String, String?>>.asBundle(): Bundle {
        // Each pair becomes a string extra; a null value is stored as a null string, and a
        // repeated key keeps the last value.
        val bundle = Bundle()
        for (pair in this) {
            bundle.putString(pair.first, pair.second)
        }
        return bundle
    }

}
