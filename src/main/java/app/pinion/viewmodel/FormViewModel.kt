/*
 * Runs one questionnaire session: it holds the loaded form, the current list of questions (which
 * PiDSL recomputes from the answers), the committed answers stored by field key with an
 * index-ordered copy, and the timing and navigation lists that are saved or sent with the form.
 * Widgets write edits into a draft through updateCurrentAnswerState. pressNext then takes
 * navigationMutex, checks the draft with validateAndSerialize, stores it with commitAnswer and
 * moves on with nextQuestion. nextQuestion runs the consistency check, records timing, follows any
 * jump, re-evaluates the questions, reloads the draft, updates progress and starts the
 * per-question cooldown that gates the next button. Once progress reaches 1 the form steps through
 * EOF, Sending and Feedback. saveMission, send and abort package the state into a Form for the
 * repository.
 */
package app.pinion.viewmodel

import android.Manifest
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.text.AnnotatedString
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.pinion.model.Sponsor
import app.pinion.model.form.Form
import app.pinion.model.form.fields.AudioField
import app.pinion.model.form.fields.BooleanField
import app.pinion.model.form.fields.Field
import app.pinion.model.form.fields.MatrixField
import app.pinion.model.form.fields.NumberField
import app.pinion.model.form.fields.PhotoField
import app.pinion.model.form.fields.RatingField
import app.pinion.model.form.fields.SelectField
import app.pinion.model.form.fields.SortField
import app.pinion.model.form.fields.TextField
import app.pinion.model.form.fields.VideoField
import app.pinion.model.form.fields.deserializeTextField
import app.pinion.model.form.fields.serializeMatrixField
import app.pinion.model.form.pidsl.PiDSL
import app.pinion.navigation.safeNavigate
import app.pinion.network.Resource
import app.pinion.repository.FormRepository
import app.pinion.repository.LocationRepository
import app.pinion.utils.FormStep
import app.pinion.utils.form.MaskVisualTransformation
import app.pinion.utils.MetaEventsHelper
import app.pinion.utils.SupportCategory
import app.pinion.utils.TextMasks
import app.pinion.utils.breadcrumb
import app.pinion.utils.countWords
import app.pinion.utils.formattedRange
import app.pinion.utils.record
import br.com.pinion.R
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.random.Random
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Registers itself with the process lifecycle in init and removes itself in onCleared, so the
 * cooldown pauses and resumes when the whole app goes to the background, not when a single screen
 * does.
 */
class FormViewModel(
    private val application: Application,
    val formRepository: FormRepository,
    private val locationRepository: LocationRepository,
    val metaEventsHelper: MetaEventsHelper
) : ViewModel(), LifecycleEventObserver {

    /**
     * The Application itself, used for toasts, string resources, the clipboard and analytics; it
     * is not tied to any activity, so holding it here does not keep a screen alive.
     */
    val context by lazy { application }

    /**
     * Must be assigned before pressNext reaches nextQuestion or before updateQuestionDSL runs;
     * reading it unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var piDSL: PiDSL

    val webviewUrl = mutableStateOf("")
    val toggleWebviewVisibility = mutableStateOf(false)

    /**
     * Set to true by enableAllButtons and by the cooldown paths; the combined isNextButtonEnabled
     * below is built from _nextButtonSource and the countdown, not from this flow.
     */
    val _isNextButtonEnabled = MutableStateFlow(true)

    val _isBackButtonEnabled = MutableStateFlow(true)
    val isBackButtonEnabled = _isBackButtonEnabled.asStateFlow()

    val loading = mutableStateOf(false)

    /**
     * Null until a form is loaded; nextQuestion, rateMission, failGracefully and send force-unwrap
     * it, so they need a loaded form.
     */
    val form = mutableStateOf<Form?>(null)
    val showFormHeader = MutableLiveData(true)
    val showBackButton = MutableLiveData(false)
    val showSupportHeader = MutableLiveData(false)

    /**
     * The effective question list; updateQuestionDSL clears and refills this same list object, so
     * anyone holding the reference sees the new questions.
     */
    var questions = mutableListOf<Field>()
    var originalQuestions = mutableListOf<Field>()

    /**
     * Committed answers, keyed by fieldKey (field type plus index), for example "t=text|idx=3"; an
     * answer is found again only if the field at that index still has the same type.
     */
    val _answersByKey = MutableStateFlow<Map<String, Any?>>(emptyMap())
    /**
     * Index-ordered copy of the committed answers, replaced by rebuildIndexAnswersSnapshot; it is
     * what PiDSL reads and what is saved or sent with the form.
     */
    var answers = mutableListOf<Any?>()

    /**
     * Same content as answers after each rebuild, but updateCurrentAnswerState also writes
     * uncommitted drafts into it; the next rebuild overwrites those drafts from _answersByKey.
     */
    private val _answersState = MutableStateFlow<List<Any?>>(emptyList())
    val answersState = _answersState.asStateFlow()
    /**
     * Media path lists indexed by question; commitAnswer only replaces an entry that already
     * exists, and eraseAllMedia hands all three to the repository.
     */
    var photoPaths = mutableListOf<Any?>()
    var videoPaths = mutableListOf<Any?>()
    var audioPaths = mutableListOf<Any?>()
    /**
     * Milliseconds spent per question index, added up over revisits; nextQuestion writes
     * deltaQ[index] directly, so the list needs an entry for every reachable index.
     */
    var deltaQ = mutableListOf<Any?>()
    /**
     * Start time of the current question, truncated to Int; the difference of two truncated times
     * is still the elapsed milliseconds for short intervals, because Int subtraction wraps around
     * the same way.
     */
    var tempDelta = System.currentTimeMillis().toInt()
    /**
     * Set to true at a question index when the consistency check failed there; written by index,
     * so it needs an entry per question.
     */
    var consistencyCheckArray = mutableListOf<Any?>()
    /**
     * Each Next from an index inside answers appends that index here and the milliseconds spent to
     * questionsNavDelta, so both lists grow in step.
     */
    var questionsNav = mutableListOf<Any?>()
    var questionsNavDelta = mutableListOf<Any?>()
    /**
     * Number of completed Next steps; it is also the insert position in questionsOrder, so
     * questionsOrder lists the visited indices in visit order.
     */
    var questionsCount = mutableIntStateOf(0)
    var questionsOrder = mutableListOf<Any?>()

    // tracking of the current question
    val _currentQuestionIndex = MutableStateFlow<Int?>(form.value?.currentQuestion ?: 0)
    /**
     * At construction the form is still null, so the index starts at 0; later a null index means
     * there is no current question, and most readers return early.
     */
    val currentQuestionIndex = _currentQuestionIndex.asStateFlow()

    /**
     * Fraction of the questions passed, from 0.01 to 1.0; nextQuestion does nothing once this
     * reaches 1.0.
     */
    val questionsProgress = MutableLiveData(0.01f)
    val problemsProgress = MutableLiveData(0.01f)

    /**
     * updateProgress and updateQuestionDSL briefly set Loading and then restore the step they
     * found, unless progress reaches the end.
     */
    val formStep = MutableLiveData(FormStep.Loading)
    /**
     * The answer stored for the current index as found in the snapshot; _draftAnswer is the
     * editable copy (deserialized for text fields) that pressNext validates.
     */
    val _currentAnswer = MutableStateFlow<Any?>(null)
    val currentAnswer = _currentAnswer.asStateFlow()
    private val _draftAnswer = MutableStateFlow<Any?>(null)
    val draftAnswer = _draftAnswer.asStateFlow()
    /**
     * The index the draft belongs to; updateCurrentAnswerState drops edits when it differs from
     * the current index, so a late callback from the previous question's widget cannot write into
     * the new one.
     */
    private val _draftAnswerIndex = MutableStateFlow<Int?>(null)

    // ---- Concurrency guards ----
    val navigationMutex = Mutex()
    /**
     * At most one countdown runs; startCooldown cancels the previous job before launching a new
     * one.
     */
    private var cooldownJob: Job? = null
    /**
     * Seconds left when the app went to the background; onStateChanged restarts the countdown from
     * this value and then clears it.
     */
    private var pausedRemainingSeconds: Int? = null

    val mutableSortFieldImageOptions = mutableStateListOf<ArrayList<String>>()

    val mutableSortFieldTextOptions = mutableStateListOf<String>()
    val sponsor = MutableLiveData<Sponsor?>(null)
    /**
     * Sent once by rateMission when non-null; ratingSent blocks a second send.
     */
    val rating = MutableLiveData<Int?>(null)
    val ratingSent = mutableStateOf(false)
    /**
     * Each call of random returns a new generator with the same seed, so repeated calls give the
     * same sequence until nextQuestion draws a new seed.
     */
    var randomSeed = Random.nextInt()
    var random = { Random(randomSeed) }

    // sending form
    val isFormSending = mutableStateOf(false)
    /**
     * The repository's own flag object, shared with it; send and failGracefully write it directly.
     */
    val formShouldBlockUI = formRepository.isFormSending
    val isFormSent = mutableStateOf(false)
    val hasSendingError = mutableStateOf(false)
    /**
     * Set only by failGracefully.
     */
    val has403Error = mutableStateOf(false)

    val feedbackMessage = mutableStateOf<String?>("")

    // answer editing handling
    val isAnswerValid = mutableStateOf(false)
    val errorMessage = mutableStateOf<String?>("")
    val showError = mutableStateOf(false)
    /**
     * Row and column of the first cell named in a Resource.Error whose data is a list of pairs;
     * resetErrorStates clears both.
     */
    val errorRowIndex = mutableStateOf<Int?>(null)
    val errorColumnIndex = mutableStateOf<Int?>(null)

    // dialogs when aborting, quitting or saving the mission
    val showAbortDialog = mutableStateOf(false)
    val showPostDialog = mutableStateOf(false)
    val shouldNavigateBack = mutableStateOf(false)
    val postDialogMessage = mutableStateOf("")

    // titles of the matrix rows
    val rowTitles = mutableStateOf<List<String>>(emptyList())
    /**
     * Refreshed by send through fetchLastLocation when a location permission is granted.
     */
    val lastKnownLocation = locationRepository.lastKnownLocation

    /**
     * Null at construction because the form is not loaded yet; nextQuestion sets it from the new
     * question's sleepTime, and startCooldown reads it.
     */
    val _currentSleepTime =
        MutableStateFlow(form.value?.let { questions.getOrNull(it.currentQuestion)?.sleepTime })
    /**
     * Seconds left in the running countdown, or null when none runs.
     */
    private val _remainingSeconds = MutableStateFlow<Int?>(null)
    val remainingSeconds = _remainingSeconds.asStateFlow()

    /**
     * Countdown progress from 0 to 1, or null when none runs.
     */
    private val _cooldownProgress = MutableStateFlow<Float?>(null)
    val cooldownProgress = _cooldownProgress.asStateFlow()

    /**
     * Only read in this class, so it stays true and the combined button state depends on the
     * countdown alone.
     */
    private val _nextButtonSource = MutableStateFlow(true)
    /**
     * True when the source is true and no countdown is left. With sleepTime 3 the remaining value
     * goes 3, 2, 1 (disabled), then 0 (enabled), then null. It is started eagerly in
     * viewModelScope, so the value stays current even without collectors.
     */
    val isNextButtonEnabled: StateFlow<Boolean> = combine(
        _nextButtonSource,
        _remainingSeconds
    ) { pressNextEnabled, remaining ->
        pressNextEnabled && (remaining == null || remaining <= 0)
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        _nextButtonSource.value
    )

    /**
     * Set to true when a cooldown starts from the question's own sleepTime (startCooldown(null))
     * and to false when a countdown runs to its end; a resume after the background passes a number
     * and leaves it unchanged.
     */
    private val _firstAttemptSleepTime = MutableStateFlow(true)
    val firstAttemptSleepTime = _firstAttemptSleepTime.asStateFlow()

    private val _toastEvent = MutableSharedFlow<String>()
    val toastEvent: SharedFlow<String> = _toastEvent

    init {
        // Adding an observer to the process lifecycle must happen on the main thread, so this
        // ViewModel must be created there.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Rebuilds the index-ordered answers list from the answers stored by field key
     */
    fun rebuildIndexAnswersSnapshot() {
        // Builds one entry per current question from the value committed under that question's
        // key, so the list always has questions.size entries. Questions [text, single select] with
        // the map {t=text|idx=0: "hi", t=select|idx=1: ["a"]} give ["hi", null], because normalize
        // drops a List given for a single select.
        val qList = questions // MutableList<Field>
        val prev = _answersByKey.value
        // Keys come from the field now at each index, so after PiDSL changes the questions an
        // answer committed under another type at that index reads as null; this also discards any
        // draft values written into _answersState.
        val next = List(qList.size) { idx ->
            val key = fieldKey(qList.getOrNull(idx), idx)
            val raw = prev[key]
            val q = qList.getOrNull(idx)
            val normalized = normalizeAnswerForField(q, raw, idx)
            normalized
        }
        answers = next.toMutableList()
        _answersState.value = next
    }

    /**
     * Rehydrate draft answer when current question changes
     */
    fun rehydrateCurrentAnswerForIndex(index: Int?) {
        // A null index returns before the error state is reset.
        if (index == null) return
        // Also sets isAnswerValid to false; only commitAnswer sets it back to true.
        resetErrorStates()
        val indexSnapshot = _answersState.value
        val existing = indexSnapshot.getOrNull(index)
        val currentQuestion = questions.getOrNull(index)

        // Text answers are turned back into their editing form; if that throws, the stored value
        // is used as the draft unchanged.
        val draft = when (currentQuestion?.fieldType) {
            "Text".lowercase() -> {
                try {
                    deserializeTextField(existing, currentQuestion as TextField)
                } catch (e: Exception) {
                    // Fallback si jamais
                    existing
                }
            }
            else -> existing
        }
        // _currentAnswer keeps the stored value, while the draft gets the editing form that the
        // widget changes and pressNext validates.
        _currentAnswer.value = existing
        _draftAnswer.value = draft
        _draftAnswerIndex.value = index
    }

    /**
     * Needs a loaded form; it does nothing when no rating was chosen or one was already sent.
     */
    suspend fun rateMission() {
        if (!ratingSent.value && rating.value != null) {
            formRepository.rateMission(
                form.value!!,
                rating.value!!
            )
            ratingSent.value = true
        }
    }

    fun updateCurrentAnswerState(answer: Any?) {
        // Writes only the draft and the index snapshot; the committed map changes only after
        // pressNext validates the draft.
        val idx = _currentQuestionIndex.value ?: return
        if (_draftAnswerIndex.value != idx) return // late callback

        val question = questions.getOrNull(idx)

        val normalized = normalizeAnswerForField(question, answer, idx)

        _draftAnswer.value = normalized

        _answersState.update { list ->
            val next = list.toMutableList()
            // Pads with nulls when the index is past the end: a list of size 2 and idx 4 gets null
            // at 2 and 3, then the answer at 4.
            if (idx < next.size) next[idx] = normalized
            else {
                while (next.size < idx) next.add(null)
                next.add(normalized)
            }
            next
        }
    }

    private fun commitAnswer(answer: Any?) {
        // The validity flags are set before the index check, so they change even when there is no
        // current index.
        isAnswerValid.value = true
        errorMessage.value = null
        showError.value = false
        val index = currentQuestionIndex.value ?: return
        // The answer is stored under its key first, then the snapshot is rebuilt, so answers (what
        // PiDSL reads in nextQuestion) includes it.
        val key = fieldKey(questions.getOrNull(index), index)
        _answersByKey.update { it.toMutableMap().apply { put(key, answer) } }
        rebuildIndexAnswersSnapshot()
        _currentAnswer.value = answer
        _draftAnswer.value = answer
        _draftAnswerIndex.value = index
        // keep the media path lists in sync with the committed answer
        when (questions.getOrNull(index)?.fieldType) {
            "Photo".lowercase() -> {
                // The cast expects a path string, which validateAndSerialize returns for media
                // fields; an index beyond the list leaves the list unchanged.
                if (photoPaths.size > index) photoPaths[index] = answer as String?
            }
            "Video".lowercase() -> {
                if (videoPaths.size > index) videoPaths[index] = answer as String?
            }
            "Audio".lowercase() -> {
                if (audioPaths.size > index) audioPaths[index] = answer as String?
            }
        }
    }

    /**
     * Writes any index directly into both the map and the snapshot, without validation and without
     * moving the current question.
     */
    fun setCommittedAnswerAtIndex(index: Int, answer: String?) {
        val key = fieldKey(questions.getOrNull(index), index)
        val normalized = normalizeAnswerForField(questions.getOrNull(index), answer, index)
        _answersByKey.update { it.toMutableMap().apply { put(key, normalized) } }
        _answersState.update { list ->
            val next = list.toMutableList()
            if (index < next.size) next[index] = normalized
            else {
                while (next.size < index) next.add(null)
                next.add(normalized)
            }
            // MutableStateFlow.update may run this lambda again when another writer races it, so
            // answers ends up as the list from the run that won.
            answers = next.toMutableList()
            next
        }
    }

    /** The folder a shared dummy-field image is written to: the media directory's "images". */
    fun retrieveImagePath(): String =
        java.io.File(app.pinion.utils.form.media.PinionFileProvider.getOutputDirectory(context), "images").absolutePath

    /** Turns back and next on again (the audio field turns them off while it records or plays). */
    fun enableAllButtons() {
        _isNextButtonEnabled.value = true
        _isBackButtonEnabled.value = true
    }

    /**
     * The casts are unchecked for the element type; callers run this on Dispatchers.IO.
     */
    fun eraseAllMedia() {
        formRepository.eraseMedia(photoPaths as List<String?>)
        formRepository.eraseMedia(videoPaths as List<String?>)
        formRepository.eraseMedia(audioPaths as List<String?>)
    }

    /**
     * Runs only after the draft was committed; it stays on the question when the consistency check
     * fails and otherwise records timing, chooses the next index, re-evaluates the questions and
     * restarts the cooldown.
     */
    private fun nextQuestion() {
        Log.println(Log.INFO, "FORM -  NEXT QUESTION", "questionsNavdelta = $questionsNavDelta")
        Log.println(Log.INFO, "FORM -  NEXT QUESTION", "questionOrder = $questionsOrder")
        Log.println(Log.INFO, "FORM -  NEXT QUESTION", "questionsCount = ${questionsCount.intValue}")
        Log.println(Log.INFO, "FORM -  NEXT QUESTION", "currentQuestionIndex = ${currentQuestionIndex.value}")
        Log.println(Log.INFO, "FORM -  NEXT QUESTION", "consistencyCheckArray = $consistencyCheckArray")
        // Once progress has reached 1.0 a Next press changes nothing here.
        if (questionsProgress.value!! < 1.0f) {
            // A non-null result is an error: it is shown, the question is marked in
            // consistencyCheckArray, and the index does not move.
            val consistencyError = piDSL.consistencyCheck(currentQuestionIndex.value!!, answers as List<Any>)
            Log.println(Log.INFO, "Consistency Check - NEXT", "consistency check = $consistencyError")
            if (consistencyError != null) {
                Log.println(Log.INFO, "Consistency Check - NEXT", "consistency check = $consistencyError")
                showError(consistencyError)
                consistencyCheckArray[currentQuestionIndex.value!!] = true
                return
            }
            Log.println(
                Log.INFO, "FORM - NEXT QUESTION",
                "Calendar.getInstance.now = ${System.currentTimeMillis().toInt()}"
            )
            Log.println(Log.INFO, "FORM - NEXT QUESTION", "Instant.now = ${System.currentTimeMillis()}")
            val index = currentQuestionIndex.value!!
            // Navigation is recorded only for an index inside answers.
            if (index < answers.size) {
                questionsNav.add(currentQuestionIndex.value)
                questionsNavDelta.add(System.currentTimeMillis().toInt() - tempDelta)
            }
            // accumulate the time spent on this question
            val previousDelta = deltaQ[index] as Int?
            if (previousDelta != null) {
                // Revisits add up: 4000 ms on the first visit plus 2500 ms on a return gives 6500.
                deltaQ[index] = System.currentTimeMillis().toInt() - tempDelta + previousDelta
            } else {
                deltaQ[index] = System.currentTimeMillis().toInt() - tempDelta
            }
            // Inserting at questionsCount appends while no other code inserts into questionsOrder.
            questionsOrder.add(questionsCount.intValue, currentQuestionIndex.value)
            questionsCount.intValue += 1
            // The next question's time starts counting from here.
            tempDelta = System.currentTimeMillis().toInt()

            // checkJump returns -1 for no jump; any other value becomes the new index, earlier or
            // later.
            val jump = piDSL.checkJump(index, answers as List<Any>)
            if (jump != -1) {
                _currentQuestionIndex.value = jump
            } else if (currentQuestionIndex.value!! <= answers.size - 1) {
                // Moves one ahead, capped at one past the last question: with 5 questions, index 4
                // becomes 5, and updateProgress then computes 5/5 = 1.0 and shows EOF.
                _currentQuestionIndex.value =
                    _currentQuestionIndex.value?.let { (it + 1).coerceAtMost(questions.lastIndex + 1) }
            }
            // Cleared so the draft of the question just left cannot carry over; rehydrate below
            // sets the new one.
            _draftAnswer.value = null
            _currentSleepTime.value = questions.getOrNull(currentQuestionIndex.value!!)?.sleepTime
            // At one past the last question the questions are not re-evaluated.
            if (currentQuestionIndex.value!! < answers.size) {
                updateQuestionDSL()
            }
            rebuildIndexAnswersSnapshot()
            rehydrateCurrentAnswerForIndex(currentQuestionIndex.value)
            Log.println(Log.INFO, "FORM -  NEXT QUESTION", "questionsNavdelta = $questionsNavDelta")
            Log.println(Log.INFO, "FORM -  NEXT QUESTION", "questionOrder = $questionsOrder")
            Log.println(Log.INFO, "FORM -  NEXT QUESTION", "questionsCount = ${questionsCount.intValue}")
            Log.println(Log.INFO, "FORM -  NEXT QUESTION", "questionsNav = $questionsNav")
            Log.println(Log.INFO, "FORM -  NEXT QUESTION", "currentQuestionIndex = ${currentQuestionIndex.value}")
            Log.println(Log.INFO, "FORM -  NEXT QUESTION", "consistencyCheckArray = $consistencyCheckArray")
            // updateProgress below recomputes this from canGoBack and the index.
            showBackButton.value = form.value!!.canGoBack!!
            // A new seed gives the next question a different random sequence.
            randomSeed = Random.nextInt()
            random = { Random(randomSeed) }
            updateProgress()
            // A null argument starts the full sleepTime of the new question and marks a first
            // attempt.
            startCooldown(null)
        }
    }

    /**
     * Expects error.data to be a list of (row, column) pairs and highlights the first pair; if the
     * data has another shape, the catch skips the toast, but errorMessage is still set.
     */
    private fun showError(error: Resource.Error<*>) {
        isAnswerValid.value = false
        showError.value = true
        val message = error.message
        if (message != null) {
            errorMessage.value = message
            try {
                @Suppress("UNCHECKED_CAST")
                val data = error.data as List<Pair<Int?, Int?>>?
                if (data != null) {
                    errorRowIndex.value = data.first().first
                    errorColumnIndex.value = data.first().second
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            } catch (e: ClassCastException) {
                // error data without cell coordinates
            }
            return
        }
        // An error without a message falls back to the generic text.
        val genericError = context.getString(R.string.mission_detail_dialog_generic_error)
        Toast.makeText(context, genericError, Toast.LENGTH_SHORT).show()
        errorMessage.value = genericError
    }

    /**
     * Shows only a toast and changes no error state.
     */
    fun showError(errorMessage: String) {
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns an Error with a localized message, or Success with the value to store; the field
     * type picks the rules and the cast type.
     */
    private fun validateAndSerialize(answer: Any?, field: Field): Resource<Any?> {
        Log.println(Log.INFO, "FORM-Serializer", "field  = $field")
        when (field.fieldType) {
            "Text".lowercase() -> {
                val textField = field as TextField
                // A null answer would give the text "null" here, so the checks below test answer
                // itself for null first.
                val trimmed = answer.toString().trim()
                // The mask must be one getMaskKind knows; otherwise the !! throws.
                val maskKind = TextMasks.getMaskKind(textField.mask)!!
                if (textField.requiredField == true && (answer == null || trimmed == "")) {
                    return Resource.Error(context.getString(R.string.form_required_field))
                }
                // Length and word limits apply only to a non-empty answer, so an optional field
                // left empty passes.
                if (answer != null && answer != "") {
                    textField.maximumChars?.let {
                        val max = it.toInt()
                        // A maximum of 0 or less sets no limit.
                        if (trimmed.length > max && max > 0) {
                            return Resource.Error(context.getString(R.string.form_textfield_max_chars))
                        }
                    }
                    textField.minimumChars?.let {
                        val min = it.toInt()
                        // Minimum characters are checked only for unmasked text.
                        if (trimmed.length < min && maskKind == TextMasks.NONE) {
                            return Resource.Error(context.getString(R.string.form_textfield_min_chars))
                        }
                    }
                    textField.maximumWords?.let {
                        if (countWords(trimmed) > it.toInt()) {
                            return Resource.Error(context.getString(R.string.form_textfield_max_words))
                        }
                    }
                    textField.minimumWords?.let {
                        if (countWords(trimmed) < it.toInt()) {
                            return Resource.Error(context.getString(R.string.form_textfield_min_words))
                        }
                    }
                    if (maskKind != TextMasks.NONE) {
                        // masks are told apart by their position in TextMasks
                        when (maskKind.ordinal) {
                            // Accepts exactly 10 or 11 characters.
                            2 -> {
                                if (trimmed.length != 10 && trimmed.length != 11) {
                                    return Resource.Error(context.getString(R.string.form_textfield_invalid_number_of_characters))
                                }
                            }
                            // Accepts exactly 11 or 14 characters.
                            5 -> {
                                if (trimmed.length != 11 && trimmed.length != 14) {
                                    return Resource.Error(context.getString(R.string.form_textfield_invalid_number_of_characters))
                                }
                            }
                            // Needs 7 characters: three capital letters, then four digits, for
                            // example "ABC1234".
                            7 -> {
                                if (trimmed.length != 7) {
                                    return Resource.Error(context.getString(R.string.form_textfield_invalid_number_of_characters))
                                }
                                if (!Regex("^[A-Z]{3}\\d{4}$").matches(trimmed)) {
                                    return Resource.Error(context.getString(R.string.form_textfield_invalid_plate_number))
                                }
                            }
                            // Needs 7 characters: three capitals, a digit, a capital, then two
                            // digits, for example "ABC1D23".
                            8 -> {
                                if (trimmed.length != 7) {
                                    return Resource.Error(context.getString(R.string.form_textfield_invalid_number_of_characters))
                                }
                                if (!Regex("^[A-Z]{3}\\d[A-Z]\\d{2}$").matches(trimmed)) {
                                    return Resource.Error(context.getString(R.string.form_textfield_invalid_plate_number))
                                }
                            }
                            // Accepts either of the two 7-character shapes above.
                            9 -> {
                                if (trimmed.length != 7) {
                                    return Resource.Error(context.getString(R.string.form_textfield_invalid_number_of_characters))
                                }
                                if (!Regex("^[A-Z]{3}\\d{4}$").matches(trimmed) &&
                                    !Regex("^[A-Z]{3}\\d[A-Z]\\d{2}$").matches(trimmed)
                                ) {
                                    return Resource.Error(context.getString(R.string.form_textfield_invalid_plate_number))
                                }
                            }
                            // Eight characters are read as ddMMyyyy and parsed strictly, so
                            // "31022024" fails because February has no 31st day.
                            10 -> {
                                if (trimmed.length != 8) {
                                    return Resource.Error(context.getString(R.string.form_textfield_invalid_number_of_characters))
                                }
                                val date = trimmed.slice(0..1) + "/" + trimmed.slice(2..3) + "/" + trimmed.slice(4..7)
                                val format = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                                format.isLenient = false
                                try {
                                    format.parse(date)
                                } catch (e: ParseException) {
                                    return Resource.Error(context.getString(R.string.form_textfield_invalid_date))
                                }
                            }
                            else -> {
                                // only '9' and 'A' in the pattern stand for typed characters
                                val expectedLength = buildString {
                                    for (c in maskKind.pattern) {
                                        if (c == '9' || c == 'A') append(c)
                                    }
                                }.length
                                if (trimmed.length != expectedLength) {
                                    return Resource.Error(context.getString(R.string.form_textfield_invalid_number_of_characters))
                                }
                            }
                        }
                    }
                }
                // Masked answers are stored in their masked display form, unmasked ones trimmed; a
                // null answer stays null.
                return when {
                    answer == null -> Resource.Success(null)
                    maskKind != TextMasks.NONE ->
                        Resource.Success(MaskVisualTransformation(maskKind).filter(AnnotatedString(trimmed)).text.text)
                    else -> Resource.Success(trimmed)
                }
            }

            "Number".lowercase() -> {
                val numberField = field as NumberField
                // "f" reads the answer as Float; any other type reads it as Int, so "3.5" is
                // invalid for an integer field.
                val isFloat = numberField.numberType == "f"
                if (numberField.requiredField == true && (answer == null || answer == "")) {
                    return Resource.Error(context.getString(R.string.form_required_field))
                }
                var number: Number? = null
                if (answer != "" && answer != null) {
                    number = try {
                        if (isFloat) answer.toString().toFloat() else answer.toString().toInt()
                    } catch (e: Exception) {
                        null
                    }
                    if (number == null) {
                        return Resource.Error(context.getString(R.string.form_number_field_invalid))
                    }
                    if (isFloat) {
                        // Floats at or above Float.MAX_VALUE are rejected with the formatted limit
                        // in the message.
                        if (number == Float.POSITIVE_INFINITY || (number as Float) >= Float.MAX_VALUE) {
                            return Resource.Error(
                                context.getString(R.string.form_number_field_max) + " " +
                                    formattedRange(Float.MAX_VALUE) + "."
                            )
                        }
                    } else if ((number as Int) >= Int.MAX_VALUE) {
                        context.getString(R.string.form_number_field_max)
                    }
                    // Bounds compare the answer read as Float with the limit; whole limits print
                    // without ".0", so 10.0 shows as "10" and 2.5 as "2.5".
                    numberField.maximumNumber?.let {
                        val max = it.toDouble()
                        if (answer.toString().toFloat() > max) {
                            return Resource.Error(
                                context.getString(R.string.form_number_field_max) + " " +
                                    (if (max % 1 == 0.0) max.toInt().toString() else max.toString()) + "."
                            )
                        }
                    }
                    numberField.minimumNumber?.let {
                        val min = it.toDouble()
                        if (answer.toString().toFloat() < min) {
                            return Resource.Error(
                                context.getString(R.string.form_number_field_min) + " " +
                                    (if (min % 1 == 0.0) min.toInt().toString() else min.toString()) + "."
                            )
                        }
                    }
                }
                // An empty string is stored as null.
                return if (answer != null && answer != "") Resource.Success(number) else Resource.Success(null)
            }

            "Boolean".lowercase() -> {
                val booleanField = field as BooleanField
                // false is a valid answer; only null fails a required field.
                if (booleanField.requiredField == true && answer == null) {
                    return Resource.Error(context.getString(R.string.form_booleanfield_mark_an_option))
                }
                return Resource.Success(answer as Boolean?)
            }

            "Photo".lowercase() -> {
                // Stored as the path string of the captured file.
                val photoField = field as PhotoField
                if (photoField.requiredField == true && (answer == null || answer == "")) {
                    return Resource.Error(context.getString(R.string.form_required_field))
                }
                if (answer == null) return Resource.Success(null)
                return Resource.Success(answer.toString())
            }

            "Video".lowercase() -> {
                val videoField = field as VideoField
                if (videoField.requiredField == true && (answer == null || answer == "")) {
                    return Resource.Error(context.getString(R.string.form_required_field))
                }
                if (answer == null) return Resource.Success(null)
                return Resource.Success(answer.toString())
            }

            "Audio".lowercase() -> {
                val audioField = field as AudioField
                if (audioField.requiredField == true && (answer == null || answer == "")) {
                    return Resource.Error(context.getString(R.string.form_required_field))
                }
                if (answer == null) return Resource.Success(null)
                return Resource.Success(answer.toString())
            }

            "Dummy".lowercase() -> return Resource.Success(null)

            "Rating".lowercase() -> {
                val ratingField = field as RatingField
                if (ratingField.requiredField == true && answer == null) {
                    return Resource.Error(context.getString(R.string.form_ratingfield_select_a_rating))
                }
                // The rating must arrive as an Int or the cast throws.
                return Resource.Success(answer as Int?)
            }

            "Select".lowercase() -> {
                val selectField = field as SelectField
                if (selectField.requiredField == true && answer == null) {
                    return Resource.Error(context.getString(R.string.form_selectfield_select_an_option))
                }
                // maximumSelectedItems must be set; any value other than 1 expects a list of
                // choices, and 1 expects a single string.
                if (selectField.maximumSelectedItems!! != 1) {
                    val list = answer as ArrayList<*>? ?: return Resource.Success(null)
                    // Only non-null items count: a minimum of 2 with ["a", null] counts 1 and
                    // fails.
                    if (selectField.minimumSelectedItems != null &&
                        list.filterNotNull().size < selectField.minimumSelectedItems!!
                    ) {
                        return Resource.Error(
                            context.getString(
                                R.string.form_selectfield_minimum_check_items,
                                selectField.minimumSelectedItems
                            )
                        )
                    }
                    // an "other" option chosen without any text
                    val hasEmptyOther = list.any {
                        val item = it as String?
                        item != null && item.startsWith("auto other||#||") &&
                            item.removePrefix("auto other||#||").trim().isEmpty()
                    }
                    if (hasEmptyOther) {
                        return Resource.Error(context.getString(R.string.form_selectfield_auto_other_empty))
                    }
                    return Resource.Success(list)
                }
                val selected = answer as String? ?: return Resource.Success(null)
                // A single answer fails when it is blank after removing that prefix, whether or
                // not it had the prefix.
                if (selected.removePrefix("auto other||#||").trim().isEmpty()) {
                    return Resource.Error(context.getString(R.string.form_selectfield_auto_other_empty))
                }
                return Resource.Success(selected)
            }

            "Matrix".lowercase() -> {
                val matrixField = field as MatrixField
                val titles = rowTitles.value
                val definedTitles = matrixField.rowTitles?.filter { it.isNotEmpty() }
                // Screen titles are used only when their count matches the field's non-empty
                // titles: field titles ["A","","B"] and screen titles ["A","B"] give two rows with
                // those titles, while empty screen titles give null titles and 3 rows.
                val validTitles = if (definedTitles != null && titles.size == definedTitles.size) titles else null
                val rowCount = validTitles?.size ?: matrixField.rowTitles?.size ?: 0
                return serializeMatrixField(answer, matrixField, context, rowCount, validTitles)
            }

            "Sort".lowercase() -> {
                val sortField = field as SortField
                if (sortField.requiredField == true && answer == null) {
                    return Resource.Error(context.getString(R.string.form_matrix_invalid_answer))
                }
                return try {
                    // For image options each answer item is a list, and its last element is kept;
                    // the result is valid only when the first kept element is a String, so an
                    // empty answer fails.
                    if (sortField.sortOptionType == "i") {
                        try {
                            // image options: keep the last entry of each pair
                            val lastItems = ArrayList<Any?>()
                            for (item in answer as List<*>) {
                                lastItems.add((item as List<*>).last())
                            }
                            if (lastItems.isNotEmpty() && lastItems[0] is String) {
                                return Resource.Success(lastItems.toList())
                            }
                            Resource.Error(context.getString(R.string.form_matrix_invalid_answer))
                        } catch (e: Exception) {
                            Resource.Error(context.getString(R.string.form_matrix_invalid_answer))
                        }
                    } else if (answer is List<*> && answer.isNotEmpty() && answer[0] != null) {
                        Resource.Success(answer)
                    } else {
                        Resource.Error(context.getString(R.string.form_matrix_invalid_answer))
                    }
                } catch (e: Exception) {
                    Resource.Error(context.getString(R.string.form_matrix_invalid_answer))
                }
            }

            else -> return Resource.Success(null)
        }
    }

    /**
     * Called whenever the draft is reloaded for a question, so a new question starts with no error
     * shown and not yet valid.
     */
    fun resetErrorStates() {
        showError.value = false
        errorMessage.value = null
        isAnswerValid.value = false
        errorRowIndex.value = null
        errorColumnIndex.value = null
    }

    /**
     * Progress is index divided by question count: with 10 questions, index 4 gives 0.4; index 0
     * shows 0.01 so the bar moves a little; an index equal to the count gives 1.0 and switches to
     * EOF instead of restoring the previous step.
     */
    fun updateProgress() {
        // Does nothing while formStep has no value.
        val previousStep = formStep.value ?: return
        formStep.value = FormStep.Loading
        Log.println(
            Log.INFO, "FORM-UPDATEPROGRESS",
            "currentQuestionIndex (index) = ${currentQuestionIndex.value}"
        )

        val canGoBack = form.value?.canGoBack

        // The back button shows only when the form allows it and the index is past the first
        // question.
        showBackButton.value =
            if (canGoBack == true) (currentQuestionIndex.value ?: 0) > 0 else false

        // add 1% at the start to show the progress bar moved a bit
        if (currentQuestionIndex.value == 0) {
            questionsProgress.value = 0.01f
        }
        // adjust the progress based on the current question index flow, an unknown index counts as 0
        else {
            questionsProgress.value = (currentQuestionIndex.value ?: 0) / (questions.size.toFloat())
            // set to end of the mission if progress is 1.0 by displaying the EOF screen
            if (questionsProgress.value == 1.0f) {
                formStep.value = FormStep.EOF
                return
            }
        }
        formStep.value = previousStep
    }

    /**
     * PiDSL gets the current index and all answers and returns the effective question list; the
     * snapshot and draft are then rebuilt against it, because keys depend on the field type at
     * each index.
     */
    fun updateQuestionDSL() {
        // update with the correct list of questions
        val previousStep = formStep.value

        formStep.value = FormStep.Loading

        // clearing questions first
        questions.clear()
        val effective = piDSL.updateQuestionDSL(currentQuestionIndex.value!!, answers as List<Any>)
        questions.addAll(effective!!)
        // after questions are updated
        rebuildIndexAnswersSnapshot()
        rehydrateCurrentAnswerForIndex(currentQuestionIndex.value)
        // formStep must have had a value on entry, or the !! throws.
        formStep.value = previousStep!!
    }

    /**
     * Counts down from the given seconds, or from the question's sleepTime when the argument is
     * null; with no sleepTime for the question nothing counts, even when a number is passed.
     */
    fun startCooldown(minSleepFromDSL: Int?) {
        cooldownJob?.cancel()

        if (minSleepFromDSL == null) {
            _firstAttemptSleepTime.value = true
        }

        val baseSleepTime = _currentSleepTime.value

        // Safety exit: No question or no sleep time defined
        if (baseSleepTime == null) {
            _isNextButtonEnabled.value = true
            _remainingSeconds.value = null
            _cooldownProgress.value = null
            return
        }

        //  Use DSL minimum if provided, else fall back to static DSL time
        val totalCooldown = minSleepFromDSL ?: baseSleepTime

        cooldownJob = viewModelScope.launch {
            try {
                // Emits total + 1 values one second apart: 3 gives 3 (0.0), 2 (0.33), 1 (0.67), 0
                // (1.0); after the last delay finally clears both values to null. A total of 0
                // gives one step with progress 1.
                for (second in totalCooldown downTo 0) {

                    // UI updates
                    _remainingSeconds.value = second
                    _cooldownProgress.value =
                        if (totalCooldown > 0) (totalCooldown - second).toFloat() / totalCooldown else 1f

                    delay(1000L)
                }
                // After cooldown, reset to second attempt next time
                _firstAttemptSleepTime.value = false

            } catch (_: CancellationException) {
                // reset
                _cooldownProgress.value = null
                _remainingSeconds.value = null
                _isNextButtonEnabled.value = true
            } finally {
                _cooldownProgress.value = null
                _remainingSeconds.value = null
            }
        }
    }

    // Stop cooldown when the app backgrounds, resume it when it comes back
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The process lifecycle stops when the whole app leaves the foreground: the seconds left
        // are kept and the job cancelled, and on start the countdown restarts from them, so 7
        // seconds left resume at 7 with progress counted over 7. When no countdown runs, null is
        // kept and nothing resumes.
        when (event) {
            Lifecycle.Event.ON_START -> pausedRemainingSeconds?.let {
                pausedRemainingSeconds = null
                startCooldown(it)
            }
            Lifecycle.Event.ON_STOP -> {
                pausedRemainingSeconds = _remainingSeconds.value
                cooldownJob?.cancel()
            }
            else -> {}
        }
    }

    override fun onCleared() {
        // Pairs with the registration in init.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    internal fun backToHome(rootNavController: NavHostController) {
        // Flags the repository for a list update before going home.
        formRepository.setForceListUpdate(true)
        safeNavigate(rootNavController, "home", "home")
    }

    fun copyToClipboard(txtToCopyToClipboard: String) {
        // The clip has an empty label; when the service is missing nothing is copied.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText("", txtToCopyToClipboard)
        clipboard?.setPrimaryClip(clip)
    }

    /**
     * Needs a loaded form; it removes the saved copy, erases media in a scope not tied to this
     * ViewModel, clears both sending flags and shows the Feedback step with the message.
     */
    fun failGracefully(message: String?) {
        val currentForm = form.value!!
        formRepository.removeSaved(currentForm)
        CoroutineScope(Dispatchers.IO).launch {
            eraseAllMedia()
        }
        has403Error.value = true
        feedbackMessage.value = message
        isFormSending.value = false
        formRepository.isFormSending.value = false
        formStep.value = FormStep.Feedback
    }

    suspend fun abort() {
        // missionId, answerId and answerToken must all be set, or the !! throws.
        val result = formRepository.abort(
            form.value?.missionId!!,
            form.value?.answerId!!,
            form.value?.answerToken!!
        )
        if (result is Resource.Success) {
            showPostDialog.value = true
            shouldNavigateBack.value = true
            postDialogMessage.value = context.getString(R.string.mission_detail_dialog_abort_success)
            CoroutineScope(Dispatchers.IO).launch {
                eraseAllMedia()
            }
        } else {
            // A 403 ends in failGracefully and returns early, skipping the reset of the
            // repository's current form and mission below.
            if (result.code == 403) {
                failGracefully(result.userMessage(context))
                return
            }
            // Other failures show the dialog only when the result asks for it, and stay on the
            // screen.
            showPostDialog.value = result.showError
            shouldNavigateBack.value = false
            postDialogMessage.value = context.getString(R.string.mission_detail_dialog_abort_error)
        }
        formRepository.currentForm.value = null
        formRepository.currentMission.value = null
    }

    /**
     * Location is fetched only when either location permission is granted; the snapshot is rebuilt
     * so uncommitted drafts are dropped, and a new Form with all tracking lists replaces the old
     * one before performSend runs in viewModelScope.
     */
    fun send() {
        val context = context
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // fetch last GPS location
            locationRepository.fetchLastLocation()
        }
        isFormSending.value = true
        formRepository.isFormSending.value = true
        isFormSent.value = false
        // rebuild answers one more time
        rebuildIndexAnswersSnapshot()
        // The list casts are unchecked for element types, so null entries pass here;
        // currentQuestion needs a non-null index.
        form.value = Form(
            missionId = form.value?.missionId,
            locid = form.value?.locid,
            cid = form.value?.cid,
            exid = form.value?.exid,
            questions = form.value?.questions,
            canGoBack = form.value?.canGoBack,
            canResume = form.value?.canResume,
            answerId = form.value?.answerId,
            answerToken = form.value?.answerToken,
            answers = this.answers as List<Any>,
            photoPaths = this.photoPaths as List<String>,
            videoPaths = this.videoPaths as List<String>,
            audioPaths = this.audioPaths as List<String>,
            currentQuestion = currentQuestionIndex.value!!,
            deltaq = deltaQ as List<Int>,
            questionsNav = questionsNav as List<Int>,
            questionsNavDelta = questionsNavDelta as List<Int>,
            consistencyCheckArray = consistencyCheckArray as List<Boolean>,
            questionsCount = questionsCount.intValue,
            questionsOrder = questionsOrder as List<Int>,
            sponsor = form.value?.sponsor,
        )

        viewModelScope.launch {
            performSend(this@FormViewModel)
        }
    }

    /**
     * Builds the same Form as send from the current lists, without rebuilding the snapshot first;
     * a null index is saved as question 0.
     */
    fun saveMission() {
        form.value?.let {
            // we get all the fields
            val questions = it.questions
            val canGoBack = it.canGoBack
            val canResume = it.canResume
            val missionId = it.missionId
            val locid = it.locid
            val cid = it.cid
            val exid = it.exid
            val answerId = it.answerId
            val answerToken = it.answerToken
            val answers = answers
            val photoPaths = photoPaths
            val videoPaths = videoPaths
            val audioPaths = audioPaths
            val currentQuestion = currentQuestionIndex.value ?: 0
            val deltaQ = deltaQ
            val questionsNav = questionsNav
            val questionsNavDelta = questionsNavDelta
            val consistencyCheckArray = consistencyCheckArray
            val questionsCount = questionsCount.intValue
            val questionsOrder = questionsOrder
            val sponsor = it.sponsor

            val currentForm = Form(
                missionId = missionId,
                locid = locid,
                cid = cid,
                exid = exid,
                questions = questions,
                canGoBack = canGoBack,
                canResume = canResume,
                answerId = answerId,
                answerToken = answerToken,
                answers = answers as List<Any>,
                photoPaths = photoPaths as List<String>,
                videoPaths = videoPaths as List<String>,
                audioPaths = audioPaths as List<String>,
                currentQuestion = currentQuestion,
                deltaq = deltaQ as List<Int>,
                questionsNav = questionsNav as List<Int>,
                questionsNavDelta = questionsNavDelta as List<Int>,
                consistencyCheckArray = consistencyCheckArray as List<Boolean>,
                questionsCount = questionsCount,
                questionsOrder = questionsOrder as List<Int>,
                sponsor = sponsor,
            )

            val result = formRepository.saveForm(currentForm)
            // The analytics event carries the mission id and the visit lists as their toString
            // text.
            val metaEvents = listOf(
                "mission" to currentForm.missionId,
                "ques_nav" to currentForm.questionsNav.toString(),
                "ques_order" to currentForm.questionsOrder.toString()
            )
            val analytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            for ((key, value) in metaEvents) {
                bundle.putString(key, value)
            }
            analytics.logEvent("form_save", bundle)

            // show the dialog
            if (result is Resource.Success) {
                showPostDialog.value = true
                postDialogMessage.value = context.getString(R.string.form_saving_success)
                shouldNavigateBack.value = true
            } else {
                showPostDialog.value = true
                postDialogMessage.value = context.getString(R.string.form_saving_error)
                shouldNavigateBack.value = false
            }

            // reset current form data
            formRepository.currentForm.value = null
            formRepository.currentMission.value = null
        }
    }

    companion object {
        /**
         * A field of type text at index 3 gives "t=text|idx=3"; a missing field gives type
         * unknown.
         */
        fun fieldKey(field: Field?, index: Int): String =
            "t=${field?.fieldType ?: "unknown"}|idx=$index"

        // seules les réponses des SelectField sont normalisées
        fun normalizeAnswerForField(question: Field?, raw: Any?, idx: Int): Any? {
            // Non-select fields and a missing question pass through untouched.
            val q = question as? SelectField ?: return raw // hors SelectField → inchangé
            // Any maximum other than 1, including a missing one, counts as multi-select.
            val isMulti = q.maximumSelectedItems != 1

            // Cas "aucune réponse"
            if (raw == null) return null

            // multi → List
            if (isMulti && raw is List<*>) {
                // Non-string items are dropped: ["a", 3, null] becomes ["a"].
                return raw.filterIsInstance<String>().toCollection(ArrayList())
            }
            // single → String
            if (!isMulti && raw is String) {
                return raw
            }

            // Any other shape, such as a String for a multi-select or a List for a single one, is
            // logged and recorded, and the answer becomes null.
            val message =
                "Dropping invalid answer shape=${raw.javaClass.name} for idx=$idx type=${q.fieldType ?: "unknown"}"
            breadcrumb("FORM-ANSWER-INTEGRITY: $message")
            record(IllegalStateException(message))
            return null
        }

        fun openSupport(rootNavController: NavHostController) {
            // Opens the support route for the Missions category.
            rootNavController.navigate("support/${SupportCategory.Missions.slug}")
        }
    }

    fun pressNext(rootNavController: NavHostController?) {
        // Each call launches a coroutine that waits for the mutex, so presses are handled one at a
        // time in order.
        viewModelScope.launch {
            navigationMutex.withLock {
                // Each step after the questions advances one stage per press (as in the other
                // version, viewmodel/FormViewModelPressNext.kt): EOF, Sending, Feedback, then the
                // rating and home. The sending screen presses with no controller once sent.
                when (formStep.value) {
                    // One press moves EOF to Sending.
                    FormStep.EOF -> { formStep.value = FormStep.Sending; return@withLock }
                    FormStep.Sending -> {
                        // The header is hidden from the Feedback step on.
                        formStep.value = FormStep.Feedback
                        showFormHeader.value = false
                        return@withLock
                    }
                    FormStep.Feedback -> {
                        // Rating is sent before going home; with a null controller only the rating
                        // is sent.
                        rateMission()
                        rootNavController?.let { backToHome(it) }
                        return@withLock
                    }
                    else -> {}
                }
                // Validates the draft, not the stored answer: success commits it and advances, an
                // error is shown and the question stays; other results do nothing.
                val index = currentQuestionIndex.value ?: return@withLock
                val currentQuestion = questions.getOrNull(index) ?: return@withLock
                when (val result = validateAndSerialize(_draftAnswer.value, currentQuestion)) {
                    is Resource.Success -> {
                        commitAnswer(result.data)
                        nextQuestion()
                    }
                    is Resource.Error -> showError(result)
                    else -> {}
                }
            }
        }
    }
}
