/*
 * Runs a multi-step support flow and sends the finished report. nextStep and previousStep move
 * currentStep through the SupportStep values, loading categories and articles from
 * ReportRepository on the way. The UI reads and writes the Compose state and LiveData fields, such
 * as the description, up to four image slots and context-specific ids. The action methods update
 * the loading flag, the dialogs and the network error flow. sendReport validates the input and
 * then makes three calls in order (startReport, putReportMediaAws, endReport); a failure at any of
 * them ends in finishSendError.
 */
package app.pinion.viewmodel

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.intl.Locale
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.pinion.model.Article
import app.pinion.model.Category
import app.pinion.model.StartReportResponse
import app.pinion.network.Resource
import app.pinion.repository.AuthRepository
import app.pinion.repository.LocationRepository
import app.pinion.repository.ReportRepository
import app.pinion.repository.UserRepository
import app.pinion.utils.SupportCategory
import app.pinion.utils.SupportStep
import app.pinion.utils.form.media.HashUtils
import app.pinion.utils.form.media.PinionFileProvider
import app.pinion.utils.isValidEmail
import br.com.pinion.R
import com.google.android.gms.location.LocationServices
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SupportViewModel(
    private val application: Application,
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    private val reportRepository: ReportRepository,
    repository: LocationRepository,
) : ViewModel() {
    /**
     * Lazy, but the field initializers for emailErrorMessage and fusedLocationClient read it, so
     * it is resolved during construction.
     */
    val context: Context by lazy { application.applicationContext }
    /**
     * The screen the support flow was opened from. It decides email validation, which ids are
     * sent, the report's screen field and where back navigation from Articles goes.
     */
    val currentContext: MutableState<SupportCategory> = mutableStateOf(SupportCategory.Default)
    val isLoading = mutableStateOf(false)

    // State and alert dialog list
    val showMessageDialog = MutableLiveData(false)
    val showPickImageDialog = MutableLiveData(false)
    val currentDialogMessage = MutableLiveData("")
    val currentImageIndex = MutableLiveData(0)

    //Location info
    val cooldown = mutableStateOf(false)
    private val hasLocationPermission = repository.hasLocationPermission
    /**
     * Inverts the repository's permission flow. Eagerly starts collecting at once, so the value is
     * meaningful before any collector appears; it stays false until the first emission.
     */
    val permissionsNeeded = hasLocationPermission.map { granted ->
        granted.not()
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = false
    )
    val plsTurnOnLocation = repository.gpsProviderOff
    val lastKnownLocation = repository.lastKnownLocation

    // category specific metadata
    val missionId = mutableStateOf("")
    /**
     * missionId, locId and explorerId are sent only when currentContext is Missions; otherwise
     * they are sent as empty or null.
     */
    val locId = mutableStateOf<Int?>(null)
    val explorerId = mutableStateOf<Int?>(null)
    /**
     * In the Wallet context this id is sent as cashflowId, whether transactionType is "withdraw"
     * or not.
     */
    val id = mutableStateOf("")
    val transactionType = mutableStateOf("")
    /**
     * Passed to startReport as locAuthorizationStatus, while locPermissions is passed as
     * isLocEnabled.
     */
    val isLocEnabled = mutableStateOf("")
    val email = mutableStateOf("")
    /**
     * Returned as the error by sendReport when a login or signup report has an invalid email.
     */
    val emailErrorMessage = mutableStateOf(context.getString(R.string.vrf_email_error_message))
    val isErrorEmail = mutableStateOf(false)

    // Current step of the form
    val currentStep = MutableLiveData(SupportStep.Intro)

    // Lists
    val availableCategories = MutableLiveData<List<Category>>(ArrayList())
    val availableArticles = MutableLiveData<ArrayList<Article>>(ArrayList())
    val selectedArticleIndex = MutableLiveData<Int?>(null)
    val selectedCategory = MutableLiveData<String?>(null)

    // Report data
    val reportDescription = MutableLiveData("")
    /**
     * Four image slots, indexed 0 to 3 like processedImages and filenames. Uri.EMPTY marks a free
     * slot.
     */
    val images = SnapshotStateList<Uri>().apply {
        addAll(Array(4) { Uri.EMPTY }.toList())
    }
    /**
     * Per slot, the MD5 checksum of the accepted image. processImage uses it to find duplicates,
     * and sendReport sends the non-null ones as images. filenames holds the matching "p<index>"
     * names for the upload; processImage sets or clears both arrays together.
     */
    val processedImages = arrayOfNulls<String>(4)
    val filenames = arrayOfNulls<String>(4)

    val locPermissions = MutableLiveData<Boolean?>(null)
    val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
    /**
     * Filled asynchronously by getLocationInfo's callback. A null value is sent as an empty
     * string.
     */
    var altitude: String? = null
    var horizontalAccuracy: String? = null
    var verticalAccuracy: String? = null
    var speed: String? = null
    val showInfoDialog = mutableStateOf(false)
    val dialogMessageError = mutableStateOf<String?>(null)

    /**
     * With the one-slot buffer, tryEmit can hand a message to a collector that is still busy
     * without suspending. With no collector the message is dropped, since there is no replay.
     */
    private val _networkErrorMessage = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val networkErrorMessage: SharedFlow<String> = _networkErrorMessage.asSharedFlow()

    // Actions
    suspend fun getArticles(): Resource<Any?> {
        isLoading.value = true
        // Cleared first so that a failed request does not leave the previous category's articles
        // behind.
        availableArticles.value!!.clear()
        val result = reportRepository.articles(selectedCategory.value)
        if (result is Resource.Success) {
            availableArticles.value = result.data as ArrayList<Article>
            if (availableArticles.value!!.isEmpty()) {
                currentStep.value = SupportStep.Error
                isLoading.value = false
                return Resource.Error("Empty list")
            }
        } else if (result.isNetworkError()) {
            _networkErrorMessage.tryEmit(result.userMessage(context))
        } else {
            dialogMessageError.value = result.userMessage(context)
            showInfoDialog.value = true
        }
        isLoading.value = false
        return result
    }

    /**
     * Loads the category list and always preselects the category that matches route, even when the
     * list comes back empty. An empty result leaves availableCategories empty.
     */
    suspend fun getCategories(route: String?): Resource<Any?> {
        availableCategories.value = emptyList()
        isLoading.value = true
        val result = reportRepository.categories()
        if (result is Resource.Success) {
            // checkNotNull throws IllegalStateException if a success carries null data.
            val data = checkNotNull(result.data) as List<Category>
            if (data.isNotEmpty()) {
                availableCategories.value = data.toList()
            }
            selectedCategory.value = SupportCategory.getCategoryFromRoute(route).slug
        } else if (result.isNetworkError()) {
            _networkErrorMessage.tryEmit(result.userMessage(context))
        } else {
            dialogMessageError.value = result.userMessage(context)
            showInfoDialog.value = true
        }
        isLoading.value = false
        return result
    }

    /**
     * Returns without doing anything unless fine or coarse location is granted. Otherwise it only
     * starts a lastLocation request, so the fields are set later in the callback. A report sent
     * right away can carry values from an earlier call, or none at all.
     */
    @SuppressLint("MissingPermission")
    fun getLocationInfo() {
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // A failed task or a null location leaves the four fields unchanged.
        fusedLocationClient.lastLocation.addOnCompleteListener {
            if (it.isSuccessful && it.result != null) {
                val location: Location = it.result

                altitude = location.altitude.toString()
                horizontalAccuracy = location.accuracy.toString()
                verticalAccuracy = location.verticalAccuracyMeters.toString()
                speed = location.speed.toString()
                null
            } else {
                null
            }
        }

    }

    /**
     * Forward order is Intro, Categories, Articles, ArticleDetails, Report, and Error also
     * advances to Report. Report and any other step do nothing here.
     */
    suspend fun nextStep() {
        when (currentStep.value) {
            SupportStep.Intro -> {
                currentStep.value = SupportStep.Categories
            }

            SupportStep.Categories -> {
                // The Default slug means no problem was chosen, so a dialog is shown and the step
                // stays put.
                if (selectedCategory.value == SupportCategory.Default.slug) {
                    currentDialogMessage.value = context.getString(R.string.please_select_problem)
                    showMessageDialog.value = true
                    return
                }
                // On an empty article list getArticles has already set the Error step. On any
                // other failure the step stays at Categories.
                val result = getArticles()
                if (result is Resource.Success) {
                    currentStep.value = SupportStep.Articles
                }
            }

            SupportStep.Articles -> {
                if (selectedArticleIndex.value != null) {
                    currentStep.value = SupportStep.ArticleDetails
                } else {
                    currentDialogMessage.value = context.getString(R.string.please_select_problem)
                    showMessageDialog.value = true
                }
            }

            SupportStep.ArticleDetails, SupportStep.Error -> {
                currentStep.value = SupportStep.Report
            }

            else -> {}
        }
    }

    /**
     * Backward counterpart of nextStep. Leaving from Intro, Error or any unlisted step pops the
     * whole screen from rootNavController.
     */
    fun previousStep(rootNavController: NavHostController) {
        when (currentStep.value) {
            SupportStep.Intro -> {
                rootNavController.popBackStack()
            }

            SupportStep.Categories -> {
                // Clears the selection so a route-preselected category is not kept after going
                // back.
                selectedCategory.value = null
                currentStep.value = SupportStep.Intro
            }

            SupportStep.Articles -> {
                // When the flow was opened from a specific context, Articles is the first step
                // reached, so back leaves the screen instead of returning to Categories.
                if (currentContext.value != SupportCategory.Default) {
                    rootNavController.popBackStack()
                } else {
                    selectedArticleIndex.value = null
                    currentStep.value = SupportStep.Categories
                }
            }


            SupportStep.ArticleDetails -> {
                currentStep.value = SupportStep.Articles
            }

            SupportStep.Error -> {
                rootNavController.popBackStack()
            }

            // Report steps back to Error when no articles were loaded, and to ArticleDetails otherwise.
            SupportStep.Report -> {
                currentStep.value = if (availableArticles.value.isNullOrEmpty()) SupportStep.Error
                else SupportStep.ArticleDetails
            }

            else -> {
                rootNavController.popBackStack()
            }
        }
    }

    /**
     * Copies the picked image into slot index and records its MD5. It returns false only when that
     * checksum is already present in any slot, including this same slot. For example, picking a
     * copy of slot 0's image for slot 2 deletes the temp file, returns false and keeps slot 2's
     * old entries. An empty Uri or path clears the slot and returns true.
     */
    suspend fun processImage(uri: Uri, index: Int): Boolean {
        val uriPath = uri.path
        return if (uri == Uri.EMPTY || uriPath.isNullOrEmpty()) {
            processedImages[index] = null
            filenames[index] = null
            true
        } else {
            val filename = "p$index"
            val fileExtension = "jpg"

            // save file
            val tempFilename = "${filename}_tmp"
            // The image is first written as p<index>_tmp.jpg so it can be hashed before it takes
            // the final name.
            PinionFileProvider.saveFinalFile(context, tempFilename, uri, fileExtension)

            val filePath = PinionFileProvider.getRawMediaPath(context, tempFilename, ".$fileExtension")
            val file = File(filePath)
            val checkSum = if (file.exists()) {
                HashUtils.getCheckSumFromFile(
                    MessageDigest.getInstance("MD5"), file
                )
            } else ""

            // On a duplicate, p<index>.jpg is left as it was, and processedImages and
            // filenames keep their old entries for this slot.
            if (checkSum in processedImages) {
                file.delete()
                false
            } else {
                // The accepted file takes the name p<index>.jpg, which is the name stored in
                // filenames for the upload.
                file.renameTo(File(PinionFileProvider.getRawMediaPath(context, filename, ".$fileExtension")))
                processedImages[index] = checkSum
                filenames[index] = filename
                true
            }
        }
    }

    /**
     * cooldown is set at once. Validation failures clear it right away, and later failures clear
     * it through finishSendError. The location refresh it starts is asynchronous and does not
     * wait.
     */
    suspend fun sendReport(): Resource<Any?> {
        cooldown.value = true
        try {
            getLocationInfo()
        } catch (e: SecurityException) {
            e.message
        } catch (e: Exception) {
            e.message
        }

        val reportText = reportDescription.value
        if (reportText.isNullOrEmpty() || reportText.isBlank()) {
            cooldown.value = false
            return Resource.Error(context.getString(R.string.report_error_empty_description))
        }

        // Slugs are compared in lower case, so "Login" and "login" both require a valid typed
        // email.
        val isProblemWithAuth = listOf("login", "signup")
            .contains(currentContext.value.slug.lowercase())

        if (isProblemWithAuth && !email.value.isValidEmail()) {
            cooldown.value = false
            return Resource.Error(emailErrorMessage.value)
        }

        isLoading.value = true
        // selectedCategory must equal the key of a loaded category, since first throws
        // NoSuchElementException when none matches. Without loaded categories, the title comes
        // from the SupportCategory string resource for the slug.
        val category = if (availableCategories.value.isNullOrEmpty().not()) {
            availableCategories.value?.first {
                it.key == selectedCategory.value
            }?.title as String
        } else {
            context.getString(
                when (selectedCategory.value) {
                    SupportCategory.Missions.slug -> SupportCategory.Missions.title
                    SupportCategory.Profile.slug -> SupportCategory.Profile.title
                    SupportCategory.Wallet.slug -> SupportCategory.Wallet.title
                    SupportCategory.History.slug -> SupportCategory.History.title
                    SupportCategory.Login.slug -> SupportCategory.Login.title
                    SupportCategory.Signup.slug -> SupportCategory.Signup.title
                    else -> SupportCategory.Default.title
                }
            )
        }


        // null when no articles were loaded or none was selected, as when Report was reached from
        // Error.
        val article = try {
            availableArticles.value!![selectedArticleIndex.value!!].title
        } catch (e: Exception) {
            null
        }

        // Outside login and signup, the logged-in user's email wins over the typed one. On those
        // two screens the typed email is always used.
        val userEmail = if (currentContext.value !in listOf(
                SupportCategory.Login, SupportCategory.Signup
            )
        ) {
            if (authRepository.loggedUser.value?.email != null) {
                authRepository.loggedUser.value?.email
            } else {
                email.value
            }
        } else email.value

        val categoryMissionId = if (currentContext.value == SupportCategory.Missions)
            missionId.value else null

        val categoryLocId = if (currentContext.value == SupportCategory.Missions)
            locId.value else null

        val categoryExplorerId = if (currentContext.value == SupportCategory.Missions)
            explorerId.value else null

        // The Wallet id goes into one of two values by transactionType. Both are later merged into
        // cashflowId, which is empty outside Wallet.
        val categoryWithdrawId = if (currentContext.value == SupportCategory.Wallet &&
            transactionType.value == "withdraw"
        ) id.value else null

        val categoryTransactionId = if (currentContext.value == SupportCategory.Wallet &&
            transactionType.value != "withdraw"
        ) id.value else null

        val contactWithoutAddress = locPermissions.value

        // Taken from the current Compose locale. For pt-BR this gives country "BR", language "pt"
        // and tag "pt-BR".
        val country = Locale.current.platformLocale.country
        val language = Locale.current.platformLocale.language
        val locale = Locale.current.platformLocale.toLanguageTag()

        val timeZone = context.getString(R.string.pinionLocaleTest)


        var finalCategory = currentContext.value.slug
        // With category "Wallet" and article "Late payment" the title becomes "Wallet - Late
        // payment"; without an article it stays "Wallet".
        var finalTitle: String = category.ifEmpty { "" }
        if (!article.isNullOrEmpty()) {
            finalTitle += " - $article"
        }


        // Only occupied slots count. Because processImage sets both arrays together, this list and
        // the filtered filenames have the same length.
        val files = processedImages.toList().filterNotNull()

        val response = reportRepository.startReport(
            screen = finalCategory,
            category = finalTitle,
            missionId = categoryMissionId.orEmpty(),
            locId = categoryLocId,
            explorerId = categoryExplorerId,
            answerId = "",
            cashflowId = (categoryTransactionId ?: categoryWithdrawId).orEmpty(),
            email = userEmail.orEmpty(),
            descriptionText = reportText,
            horizontalAccuracy = horizontalAccuracy.orEmpty(),
            altitude = altitude.orEmpty(),
            verticalAccuracy = verticalAccuracy.orEmpty(),
            speed = speed.orEmpty(),
            latitude = lastKnownLocation.value?.latitude,
            longitude = lastKnownLocation.value?.longitude,
            isLocEnabled = contactWithoutAddress,
            locAuthorizationStatus = isLocEnabled.value,
            regionCode = country,
            languageCode = language,
            locale = locale,
            localeTest = timeZone,
            images = files
        )
        // startReport must return a supportId, then the media upload and endReport must both
        // succeed. Any missing id or failed step returns the generic send error.
        if (response is Resource.Success) {
            val reportContent = response.data as StartReportResponse?
            val id = reportContent?.supportId
            if (id.isNullOrEmpty()) {
                return finishSendError()
            }

            // The upload receives the whole startReport response together with the p<index> names
            // of the accepted images.
            val uploadResponse = userRepository.putReportMediaAws(
                resource = response,
                mediaList = filenames.toList().filterNotNull()
            )

            if (uploadResponse !is Resource.Success) {
                return finishSendError()
            }


            // Closes the report with the number of uploaded files.
            val endResponse = reportRepository.endReport(id, filenames.toList().filterNotNull().size)
            if (endResponse is Resource.Success) {
                isLoading.value = false
                cooldown.value = false
                return Resource.Success("")
            }
            return finishSendError()
        }
        return finishSendError()
    }

    /**
     * Shared failure exit. It clears isLoading now and releases cooldown 250 ms later, so sending
     * cannot be triggered again right away. It returns the generic sending error string.
     */
    private fun finishSendError(): Resource.Error<Any?> {
        isLoading.value = false
        viewModelScope.launch {
            delay(250L)
            cooldown.value = false
        }
        return Resource.Error(context.getString(R.string.report_error_sending))
    }
}
