/*
 * Runs a multi-step document verification flow. It collects a full name, a CPF and its
 * confirmation, and a birth date, each with its own error flag. It then lets the user choose CNH
 * or RG plus CPF, and takes camera or gallery pictures that are compressed before use. The current
 * screen lives in `step`, which nextStep and previousStep move, and leaving UserInfo requires
 * every field check to pass. sendVrfDocs hashes the chosen files, asks for signed upload URLs,
 * uploads the pictures and then submits the personal data, ending on Feedback whatever the
 * outcome. setDocumentType must run before sending, because the send reads the upload list and
 * document type it fills.
 */
package app.pinion.viewmodel

import android.app.Application
import android.content.Context
import android.net.Uri
import android.text.TextUtils

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.pinion.model.ResponseVrfDocsMedia
import app.pinion.model.User
import app.pinion.network.Resource
import app.pinion.repository.AuthRepository
import app.pinion.repository.UserRepository
import app.pinion.utils.VrfDocsDocumentType
import app.pinion.utils.VrfDocsPhotoKind
import app.pinion.utils.VrfDocsSteps
import app.pinion.utils.VrfStatus
import app.pinion.utils.form.media.HashUtils
import app.pinion.utils.form.media.PinionFileProvider
import app.pinion.utils.form.media.compressImage
import app.pinion.utils.isValidFullName

import br.com.pelnemex.simplecpfvalidator.isCpf
import br.com.pinion.R

import java.io.File
import java.security.MessageDigest
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Form fields are Compose state and pictures are StateFlows, so screens observe both.
 * `application` is used for file paths and saves instead of a screen context.
 */
class VrfDocumentsViewModel(
    private val application: Application,
    private val userRepository: UserRepository,
    val authRepository: AuthRepository,
) : ViewModel() {

    /**
     * Birth dates must look like "2000-05-31". Any other shape fails parsing in validateBirth and
     * sets the birth error.
     */
    private val dateParser = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    /**
     * This is the repository's own LiveData, shared with it. Here it is read only once, when
     * `step` picks its first screen.
     */
    val user: MutableLiveData<User?> = authRepository.loggedUser

    val loading: MutableState<Boolean> = mutableStateOf(false)

    val fullName: MutableState<String> = mutableStateOf("")
    val isErrorFullName: MutableState<Boolean> = mutableStateOf(false)
    /**
     * The name flag is recomputed on every change, so an untouched field shows no error until the
     * user types or nextStep validates it.
     */
    val fullNameUpdate: (String) -> Unit = { data: String ->
        fullName.value = data
        isErrorFullName.value = !fullName.value.isValidFullName()
    }

    val cpf: MutableState<String> = mutableStateOf("")
    val isErrorCpf: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Input longer than 11 characters after trimming, or with any non-digit, is ignored and the
     * old value kept. isDigitsOnly checks the untrimmed text, so "123 " is rejected by its space,
     * and an empty string counts as digits, so clearing the field is accepted. The flag is always
     * recomputed from whatever value is kept.
     */
    val cpfUpdate: (String) -> Unit = { data: String ->
        if (data.trim().length <= 11 && TextUtils.isDigitsOnly(data)) {
            cpf.value = data.trim()
        }
        isErrorCpf.value = !cpf.value.isCpf()
    }

    val cpfConfirmation: MutableState<String> = mutableStateOf("")
    val isErrorCpfConfirmation: MutableState<Boolean> = mutableStateOf(false)
    /**
     * This uses the same input rules as cpfUpdate. The confirmation's error depends on both
     * fields, so it goes through validateCpfConfirmation.
     */
    val cpfConfirmationUpdate: (String) -> Unit = { data: String ->
        if (data.trim().length <= 11 && TextUtils.isDigitsOnly(data)) {
            cpfConfirmation.value = data.trim()
        }
        validateCpfConfirmation(cpfConfirmation.value)
    }

    /**
     * This is an error unless both values are valid CPFs and equal. cpfUpdate does not call it, so
     * after editing the CPF the flag reflects the old CPF until the confirmation is edited or
     * nextStep re-checks it.
     */
    fun validateCpfConfirmation(newCpfConfirmation: String) {
        isErrorCpfConfirmation.value =
            !(newCpfConfirmation.isCpf() && cpf.value.isCpf() && newCpfConfirmation == cpf.value)
    }

    val birthDate: MutableState<String?> = mutableStateOf(null)
    val isErrorBirth: MutableState<Boolean> = mutableStateOf(false)
    /**
     * The date is stored unchecked; the age check happens only in validateBirth, which nextStep
     * calls.
     */
    val birthDateUpdate: (String) -> Unit = { data: String ->
        birthDate.value = data
    }

    /**
     * A null birth date reaches here as "", which fails parsing and so counts as an error.
     */
    fun validateBirth(birthDate: String) {
        try {
            val dateOfBirth = LocalDate.parse(birthDate, dateParser)

            // Period counts whole years only: someone whose 18th birthday is tomorrow gets 17 and
            // is flagged. A future date gives a negative age and is flagged too.
            val age: Int = Period.between(dateOfBirth, LocalDate.now()).years

            isErrorBirth.value = age < 18
        } catch (e: DateTimeParseException) {
            isErrorBirth.value = true
        }
    }

    /**
     * The dialog holds string resource ids, not text. Each failed stage of sendVrfDocs sets the
     * message from the resource's stringRes, or default_error_message when that is null, and then
     * shows the dialog.
     */
    val dialogMessage = mutableIntStateOf(R.string.vrf_email_send_error)
    val showAlertDialog = mutableStateOf(false)
    val dialogTitle = mutableIntStateOf(R.string.error)
    var dialogAction: () -> Unit = {}
    var emailValidationDialog = false

    // The terms the screen's gate asks for are the app's own (pendingTos, which sends the user to
    // tos); one who has accepted them goes on to the form.
    val hasAcceptedTerms: Boolean get() = !authRepository.pendingTos.value
    /**
     * The `by` delegate makes reads and writes of this flag Compose state, so the terms view
     * recomposes when it changes.
     */
    var showVrfDocsTerms by mutableStateOf(false)

    /**
     * From Landing this goes to UserInfo. From any other step it has nextStep's effect for that
     * step.
     */
    fun skipFormGate() = nextStep()

    /**
     * The step is set first so the sending screen shows while the whole send runs again. That
     * includes re-hashing the files and asking for new signed URLs, using the document type and
     * pictures from before.
     */
    fun onRetryClick() {
        step.value = VrfDocsSteps.SendingPics
        sendVrfDocs()
    }

    /**
     * The first screen is chosen once, at construction. A pending verification opens Feedback
     * directly, and a missing user or any other status opens Landing.
     */
    val step: MutableState<VrfDocsSteps> = mutableStateOf(
        if (user.value?.vrf?.vrfDocs?.vrfStatus == VrfStatus.Pending) VrfDocsSteps.Feedback
        else VrfDocsSteps.Landing
    )

    /**
     * This stays null until setDocumentType runs. sendVrfDocs dereferences it with !!.
     */
    var selectedDocumentType: MutableState<VrfDocsDocumentType?> = mutableStateOf(null)

    // Compressed Image candidates / temp images
    // States to hold candidate URIs (after compression, before cancellation/confirmation)
    private val _cnhImageUri: MutableStateFlow<Uri> = MutableStateFlow(Uri.EMPTY)
    /**
     * Each picture kind has a Uri and a has-image flag. Uri.EMPTY with false means no usable
     * picture.
     */
    private val _hasCnhImage: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val _cpfImageUri: MutableStateFlow<Uri> = MutableStateFlow(Uri.EMPTY)
    private val _hasCpfImage: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val _rgImageUri: MutableStateFlow<Uri> = MutableStateFlow(Uri.EMPTY)
    private val _hasRgImage: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val _selfieImageUri: MutableStateFlow<Uri> = MutableStateFlow(Uri.EMPTY)
    private val _hasSelfieImage: MutableStateFlow<Boolean> = MutableStateFlow(false)

    // State to track compression progress
    private val _isCompressing: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val cnhImageUri: StateFlow<Uri> = _cnhImageUri.asStateFlow()
    val hasCnhImage: StateFlow<Boolean> = _hasCnhImage.asStateFlow()
    val cpfImageUri: StateFlow<Uri> = _cpfImageUri.asStateFlow()
    val hasCpfImage: StateFlow<Boolean> = _hasCpfImage.asStateFlow()
    val rgImageUri: StateFlow<Uri> = _rgImageUri.asStateFlow()
    val hasRgImage: StateFlow<Boolean> = _hasRgImage.asStateFlow()
    val selfieImageUri: StateFlow<Uri> = _selfieImageUri.asStateFlow()
    val hasSelfieImage: StateFlow<Boolean> = _hasSelfieImage.asStateFlow()
    val isCompressing: StateFlow<Boolean> = _isCompressing.asStateFlow()

    /** A picture's Uri and has-image flows, by its key (the kind's file name). */
    private fun imageOf(key: String) = when (key) {
        // Any key that is not the CNH, CPF or RG file name falls through to the selfie, so an
        // unknown key writes the selfie state.
        VrfDocsPhotoKind.CNH.filename -> _cnhImageUri to _hasCnhImage
        VrfDocsPhotoKind.CPF.filename -> _cpfImageUri to _hasCpfImage
        VrfDocsPhotoKind.RG.filename -> _rgImageUri to _hasRgImage
        else -> _selfieImageUri to _hasSelfieImage
    }

    /** The camera's target for the kind of [key]: its earlier picture is dropped first. */
    fun createImageUri(context: Context, key: String): Uri {
        // Both flows are cleared before the new temp Uri is stored, so the old picture stops
        // showing. The has-image flag stays false until processCapturedImage succeeds on the
        // capture.
        val (image, hasImage) = imageOf(key)
        hasImage.value = false
        image.value = Uri.EMPTY
        return PinionFileProvider.getTempImageUri(context, key).also { image.value = it }
    }

    private suspend fun setImageUri(key: String, context: Context, uri: Uri) {
        val (image, hasImage) = imageOf(key)
        // The failure callback is empty here. On a failed compression the kind simply ends with
        // Uri.EMPTY and a false flag.
        processCapturedImage(uri, context, { image.value = it }, { hasImage.value = it }, {})
    }

    /**
     * Each wrapper fixes the kind's key; all four go through setImageUri and processCapturedImage.
     */
    suspend fun setCnhImageUri(context: Context, uri: Uri) = setImageUri(VrfDocsPhotoKind.CNH.filename, context, uri)
    suspend fun setCpfImageUri(context: Context, uri: Uri) = setImageUri(VrfDocsPhotoKind.CPF.filename, context, uri)
    suspend fun setRgImageUri(context: Context, uri: Uri) = setImageUri(VrfDocsPhotoKind.RG.filename, context, uri)
    suspend fun setSelfieImageUri(context: Context, uri: Uri) = setImageUri(VrfDocsPhotoKind.SELFIE.filename, context, uri)

    /** A gallery pick is copied into the app's files under [key], then taken as a capture is. */
    suspend fun onGalleryImageSelected(context: Context, uri: Uri, key: String) {
        val copy = PinionFileProvider.createFileFromContentUri(context, uri, key, "jpg")
        // When the copy returns Uri.EMPTY nothing is processed, so the kind keeps its earlier
        // state.
        if (copy != Uri.EMPTY) setImageUri(key, context, copy)
    }

    /**
     * Saves the picture as its kind's final file, then moves on. The CPF screen sends the CPF and
     * then the RG picture, and moves on once, after the RG (as saveCpfPictureAndNext does).
     */
    suspend fun sendDocumentImage(key: String, uri: Uri) {
        saveFinalImage(key, uri)
        // The save is awaited before the step moves. A CPF key never advances the step, which
        // leaves that to the RG save that follows it.
        if (key != VrfDocsPhotoKind.CPF.filename) nextStep()
    }

    /**
     * These setters replace only the Uri and leave the has-image flags as they are.
     */
    fun updateCnhImageUri(uri: Uri) {
        _cnhImageUri.value = uri
    }

    fun updateCpfImageUri(uri: Uri) {
        _cpfImageUri.value = uri
    }

    fun updateRgImageUri(uri: Uri) {
        _rgImageUri.value = uri
    }

    fun updateSelfieImageUri(uri: Uri) {
        _selfieImageUri.value = uri
    }

    // Function to compress and save image candidate
    suspend fun processCapturedImage(
        takenImageUri: Uri,
        context: Context,      // Pass context if needed for compression/finalization info
        onUriReady: (Uri) -> Unit, // Callback to update the state variable: _cnhImageUri.value = uri etc.
        onResult: (Boolean) -> Unit,
        onFailure: () -> Unit // Simple failure callback for UI dismissal/alert
    ) {
        // The compressing flag brackets the whole call, including the IO switch, so the UI can
        // block input while it is true.
        _isCompressing.value = true

        // Run compression on IO
        val extractedSuccessfully = withContext(Dispatchers.IO) {
            compressImage(60, takenImageUri, context)
        }
        if (extractedSuccessfully) {
            // append a timestamp query parameter so the resulting URI changes on every capture
            val uriWithTimestamp = takenImageUri.buildUpon().appendQueryParameter("timestamp", System.currentTimeMillis().toString()).build()
            // The timestamp makes each Uri differ from the last even when the file path repeats.
            // Without it, StateFlow would drop the equal value and the screen would keep the old
            // image.
            onUriReady(uriWithTimestamp)
            onResult(true)
        } else {
            // FAILED: Cleanup and Notify
            onUriReady(Uri.EMPTY)
            onResult(false)
            onFailure()
        }
        _isCompressing.value = false
    }

    suspend fun saveFinalImage(fileName: String, uri: Uri) {
        // This writes with the application context, so it does not depend on a screen that may be
        // gone.
        PinionFileProvider.saveFinalFile(application, fileName, uri, "jpg")
    }

    fun nextStep() {
        when (step.value) {
            VrfDocsSteps.Landing -> step.value = VrfDocsSteps.UserInfo
            // All four checks run before the test, so every bad field shows its error at once. If
            // any fails, the step stays on UserInfo.
            VrfDocsSteps.UserInfo -> {
                isErrorFullName.value = !fullName.value.isValidFullName()
                isErrorCpf.value = !cpf.value.isCpf()

                validateCpfConfirmation(cpfConfirmation.value)
                // A null date becomes "", which validateBirth treats as an error.
                validateBirth(birthDate.value ?: "")

                if (!isErrorFullName.value
                    && !isErrorCpf.value
                    && !isErrorCpfConfirmation.value
                    && !isErrorBirth.value
                ) {
                    step.value = VrfDocsSteps.ChooseType
                }
            }

            VrfDocsSteps.ChooseType -> step.value = VrfDocsSteps.TakeDocPictures
            VrfDocsSteps.TakeDocPictures -> step.value = VrfDocsSteps.TakeSelfie
            VrfDocsSteps.TakeSelfie -> {
                // sendVrfDocs only launches its work. viewModelScope starts on the main thread
                // immediately and suspends at the first IO switch, so SendingPics is set here
                // before the coroutine moves the step on.
                sendVrfDocs()
                step.value = VrfDocsSteps.SendingPics
            }

            VrfDocsSteps.SendingPics -> step.value = VrfDocsSteps.SendingRequest
            // Feedback and any other step fall to the else branch and restart at Landing.
            VrfDocsSteps.SendingRequest -> step.value = VrfDocsSteps.Feedback
            else -> step.value = VrfDocsSteps.Landing
        }
    }


    /**
     * Landing and Feedback have no previous step and stay where they are.
     */
    fun previousStep() {
        when (step.value) {
            VrfDocsSteps.UserInfo -> step.value = VrfDocsSteps.Landing
            VrfDocsSteps.ChooseType -> step.value = VrfDocsSteps.UserInfo
            VrfDocsSteps.TakeDocPictures -> step.value =
                VrfDocsSteps.ChooseType

            VrfDocsSteps.TakeSelfie -> step.value = VrfDocsSteps.TakeDocPictures
            VrfDocsSteps.SendingPics -> step.value =
                VrfDocsSteps.TakeSelfie

            VrfDocsSteps.SendingRequest -> step.value =
                VrfDocsSteps.SendingPics

            else -> {}
        }
    }

    /**
     * The selfie is always first and always kept; setDocumentType adds the document kinds.
     */
    private val mediaUploadList = mutableListOf(VrfDocsPhotoKind.SELFIE)
    /**
     * The document checksums stay null when their kind is not chosen and are sent as "". The
     * selfie's checksum starts as "" because the selfie is always hashed.
     */
    private var cpfFileMd5: String? = null
    private var rgFileMd5: String? = null
    private var selfieFileMd5: String = ""
    private var cnhFileMd5: String? = null


    val hasErrorSending = mutableStateOf(false)

    /**
     * A new MessageDigest is made for each file because a digest keeps state between updates. It
     * reads files from disk, so sendVrfDocs runs it on IO.
     */
    private fun hashMediaFiles() {
        // iterate photo types and get md5 file checksums
        mediaUploadList.forEach { photoKey ->
            // Get the media file path
            val mediaFile =
                File(PinionFileProvider.getRawMediaPath(application, photoKey.filename, ".jpg"))
            // Compute the file MD5 checksum
            val mediaFileMd5 =
                HashUtils.getCheckSumFromFile(MessageDigest.getInstance("MD5"), mediaFile)
            // Each checksum lands in its kind's field; any kind not listed, in practice the
            // selfie, goes to selfieFileMd5.
            when (photoKey) {
                VrfDocsPhotoKind.CPF -> cpfFileMd5 = mediaFileMd5
                VrfDocsPhotoKind.RG -> rgFileMd5 = mediaFileMd5
                VrfDocsPhotoKind.CNH -> cnhFileMd5 = mediaFileMd5
                else -> selfieFileMd5 = mediaFileMd5
            }
        }
    }

    /**
     * There are three stages, each awaited: signed URLs, upload, then verifyDocuments. A failed
     * stage sets the dialog and hasErrorSending and skips the later stages. For example, if the
     * URL request fails, the step goes from SendingPics straight to Feedback and SendingRequest is
     * never shown.
     */
    fun sendVrfDocs() {
        // Activate general states loading and errors
        loading.value = true
        hasErrorSending.value = false

        // Follow up request for vrf docs media, use IO Dispatcher for network calls
        viewModelScope.launch {
            // The checksums are read off the main thread.
            withContext(Dispatchers.IO) { hashMediaFiles() }

            // Get vrfDocs signed url mapped urls using the IO Thread
            val response = CoroutineScope(Dispatchers.IO).async {
                // Kinds that were not chosen are sent with an empty checksum. The !! requires
                // setDocumentType to have run first.
                userRepository.vrfDocsMedia(
                    selectedDocumentType.value!!,
                    selfieFileMd5,
                    cnhFileMd5.orEmpty(),
                    cpfFileMd5.orEmpty(),
                    rgFileMd5.orEmpty()
                )
            }
            // Waits until function has finished to move downside
            response.await().let { signedMediaUrlResource ->
                if (signedMediaUrlResource !is Resource.Success) {
                    // stringRes can be null, in which case the generic message is used.
                    dialogMessage.intValue = signedMediaUrlResource.stringRes
                        ?: R.string.default_error_message
                    showAlertDialog.value = true
                    hasErrorSending.value = true
                } else {
                    // Get the signed media urls from previous resource to send to AWS
                    val mediaAwsResource = CoroutineScope(Dispatchers.IO).async {
                        // Get the type of document
                        val selectedDocumentType = selectedDocumentType.value!!
                        // Get the signed media urls from previous resource
                        val signedUrlList = response.getCompleted().data as ResponseVrfDocsMedia
                        // Build the media Aws signed media urls list
                        val mediaAwsSignedUrls = when (selectedDocumentType) {
                            // CNH uploads the selfie and CNH pictures, and any other type uploads
                            // the selfie, CPF and RG. The document URLs for the chosen type are
                            // required to be non-null.
                            VrfDocsDocumentType.CNH -> arrayListOf(
                                Pair(
                                    VrfDocsPhotoKind.SELFIE,
                                    signedUrlList.selfieSignedUrl
                                ),
                                Pair(
                                    VrfDocsPhotoKind.CNH,
                                    signedUrlList.cnhSignedUrl!!
                                )
                            )
                            else -> arrayListOf(
                                Pair(
                                    VrfDocsPhotoKind.SELFIE,
                                    signedUrlList.selfieSignedUrl
                                ),
                                Pair(
                                    VrfDocsPhotoKind.CPF,
                                    signedUrlList.cpfSignedUrl!!
                                ),
                                Pair(
                                    VrfDocsPhotoKind.RG,
                                    signedUrlList.rgSignedUrl!!
                                )
                            )
                        }
                        // Send the request to send images to amazon aws network service
                        userRepository.putVrfMediaAws(mediaAwsSignedUrls)
                    }
                    // Wait for the AWS request to finish
                    mediaAwsResource.await().let {
                        if (it !is Resource.Success) {
                            // send error feedback
                            dialogMessage.intValue = it.stringRes
                                ?: R.string.default_error_message
                            showAlertDialog.value = true
                            hasErrorSending.value = true
                        } else {
                            // next screen
                            step.value = VrfDocsSteps.SendingRequest
                            // birthDate is non-null here because nextStep let the flow leave
                            // UserInfo only after the date parsed.
                            val vrfDocsChosenType = selectedDocumentType.value!!.vrfDocsChosenType
                            // Send request to verify user documentation
                            val verifyDocsResource = userRepository.verifyDocuments(
                                vrfDocsChosenType,
                                fullName.value,
                                cpf.value,
                                birthDate.value!!
                            )
                            if (verifyDocsResource !is Resource.Success) {
                                // send error feedback
                                dialogMessage.intValue =
                                    verifyDocsResource.stringRes
                                        ?: R.string.default_error_message
                                showAlertDialog.value = true
                                hasErrorSending.value = true
                            }
                        }
                    }
                }
            }

            loading.value = false
            // The user refresh runs in its own coroutine, so Feedback is shown without waiting for
            // it.
            viewModelScope.launch { userRepository.fetchUserFromApi(true) }
            // Feedback is set after every outcome; hasErrorSending tells the screen whether the
            // send failed.
            step.value = VrfDocsSteps.Feedback
        }
    }

    fun setDocumentType(type: String) {
        // A choice made earlier is dropped: the list starts again from the selfie.
        mediaUploadList.retainAll { it == VrfDocsPhotoKind.SELFIE }
        // Only the exact string "cnh" selects CNH; any other value selects RG plus CPF. For
        // example, calling this with "cnh" and then "rg" leaves the list as selfie, RG, CPF.
        if (type == "cnh") mediaUploadList.apply {
            add(
                VrfDocsPhotoKind.CNH
            )
        } else mediaUploadList.addAll(
            listOf(
                VrfDocsPhotoKind.RG,
                VrfDocsPhotoKind.CPF
            )
        )
        selectedDocumentType.value = if (type == "cnh") VrfDocsDocumentType.CNH
        else VrfDocsDocumentType.RGCPF
    }
}
