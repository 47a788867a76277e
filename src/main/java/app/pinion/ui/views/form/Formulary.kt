/*
 * Prepares a form for answering and then draws it, step by step, on one screen. On the first
 * composition where the repository holds both a current form and a current mission, the view model
 * gets its own copy of the form. It also gets one empty slot per question for answers, media
 * paths, deltas and consistency checks, which are overwritten by saved progress when the form is
 * resumed. After that setup, the current FormStep picks the content and the bottom buttons.
 * Headers, an embedded web view, three dialogs and a loading overlay are layered around that
 * content. Every back action, hardware or header, goes through one local function that checks
 * sending, 403, sent and web view states in a fixed order.
 */
package app.pinion.ui.views.form

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.outlined.HelpOutline
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.pinion.model.form.pidsl.PiDSL
import app.pinion.ui.components.DefaultDialog
import app.pinion.ui.components.LoadingOverlay
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.components.SecondaryButton
import app.pinion.ui.theme.forestGreenStart
import app.pinion.ui.views.EmbeddedWebView
import app.pinion.utils.FormStep
import app.pinion.viewmodel.FormViewModel
import app.pinion.viewmodel.pressBack
import br.com.pinion.R
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import kotlinx.coroutines.launch

@Composable
fun FormScreen(model: FormViewModel = hiltViewModel(), rootNavController: NavHostController) {

    // These are plain reads of the repository's current values, not observed state, so a later
    // change only takes effect when something else triggers recomposition.
    val pinionService = model.formRepository
    val form = pinionService.currentForm.value

    // Setup runs only when both a form and a mission are present; otherwise the screen renders
    // from whatever the view model already holds.
    if (form != null && pinionService.currentMission.value != null) {
        val currentMission = pinionService.currentMission.value!!
        val tmpForm = model.form
        // model.form acts as the run-once guard: once it is set, later recompositions skip the
        // whole setup block, so answers and navigation state are not reset.
        if (tmpForm.value == null) {
            // The stored copy carries the current mission's id, locationId, clusterId and
            // explorerId, taken positionally in the copy call's parameter order.
            tmpForm.value = form.copy(currentMission.id, currentMission.locationId, currentMission.clusterId, currentMission.explorerId)

            with(model) {
                // currentQuestion must be assigned before the progress line below reads it, and
                // form.currentQuestion must be non-null or the !! there throws.
                _currentQuestionIndex.value = form.currentQuestion
                questions = form.questions!!.toMutableList()
                originalQuestions = form.questions.toMutableList()
                // Progress is the fraction of questions already passed: a form resumed at question
                // 3 of 12 starts the bar at 3 / 12 = 0.25.
                questionsProgress.value = currentQuestionIndex.value!!.toFloat() / questions.size
                // Answers, media paths and deltas are parallel lists indexed by question position,
                // each starting with one null per question.
                answers = ArrayList(List(questions.size) { null })
                photoPaths = ArrayList(List(questions.size) { null })
                videoPaths = ArrayList(List(questions.size) { null })
                audioPaths = ArrayList(List(questions.size) { null })
                deltaQ = ArrayList(List(questions.size) { null })
                // A fresh form has no navigation history, a zero question count and no recorded
                // order; a resumed form replaces these below.
                questionsNav = ArrayList()
                questionsNavDelta = ArrayList()
                questionsCount = mutableIntStateOf(0)
                questionsOrder = ArrayList()
            }
            // consistencyCheckArray follows the same one-slot-per-question layout as the lists
            // above.
            model.consistencyCheckArray = ArrayList(List(model.questions.size) { null })
            model.sponsor.value = form.sponsor
            // restore the progress of a resumed form
            if (!form.answers.isNullOrEmpty()) {
                // Progress counts as resumable only when saved answers are non-empty; the saved
                // form must then also carry originalQuestions, the three media path lists and
                // questionsCount, or the !! calls throw.
                with(model) {
                    answers = form.answers.toMutableList()

                    originalQuestions = form.originalQuestions!!.toMutableList()
                    photoPaths = form.photoPaths!!.toMutableList()
                    videoPaths = form.videoPaths!!.toMutableList()
                    audioPaths = form.audioPaths!!.toMutableList()
                    deltaQ = form.deltaq!!.toMutableList()
                    consistencyCheckArray = form.consistencyCheckArray.toMutableList()

                    questionsNav = form.questionsNav.toMutableList()
                    questionsNavDelta = form.questionsNavDelta.toMutableList()
                    questionsCount = mutableIntStateOf(form.questionsCount!!)
                    questionsOrder = form.questionsOrder.toMutableList()
                }
            }

            // The current time in milliseconds is converted with toInt, which keeps only the low
            // 32 bits of the Long.
            model.tempDelta = System.currentTimeMillis().toInt()
            // Back is offered only when the form allows it and the user is not on the first
            // question: canGoBack true with currentQuestion 0 still hides it.
            model.showBackButton.value = form.canGoBack!! && model.currentQuestionIndex.value != 0
            // An index at or past the end means every question was answered: with 12 questions,
            // currentQuestion 12 opens the EOF step.
            model.formStep.value = if (model.currentQuestionIndex.value!! >= model.questions.size) FormStep.EOF else FormStep.Questions

            // PiDSL is built only after questions and originalQuestions are final, including
            // restored ones, and gets a callback that restarts the cooldown.
            model.piDSL = PiDSL(
                model.context,
                model.questions,
                model.originalQuestions,
                { model.startCooldown(null) }
            )

            // set the sleep time of the current question
            if (model.formStep.value == FormStep.Questions) {
                // This is read only in the Questions step, because at EOF the index equals
                // questions.size and indexing would be out of range.
                with(model) {
                    _currentSleepTime.value = questions[currentQuestionIndex.value!!].sleepTime
                }
            }
            // The view model takes answers only for the question its draft belongs to, so the
            // first question's draft is set up here as every later move sets up its question's.
            model.rehydrateCurrentAnswerForIndex(model.currentQuestionIndex.value)
            // The cooldown starts once per setup, after the current question's sleep time has been
            // set.
            model.startCooldown(null)
        }
    }

    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val formStep by model.formStep.observeAsState()

    // get different UI header visibility states
    val isHeaderFormVisible by model.showFormHeader.observeAsState()
    val isHeaderSupportVisible by model.showSupportHeader.observeAsState()
    val qIndex by model.currentQuestionIndex.collectAsState()
    val showBackBtn by model.showBackButton.observeAsState()
    // These three flags are read once per composition, so backArrowPressed acts on the values from
    // the latest composition.
    val isSending = model.isFormSending.value
    val isSent = model.isFormSent.value
    val has403Error = model.has403Error.value

    // value used to toggle dialog visibility
    val isShowGraphDialog = remember { mutableStateOf(false) }
    val showAbortDialog by model.showAbortDialog
    val showPostDialog by model.showPostDialog

    // This holds the list reference taken at this composition; the Questions branch indexes it
    // with qIndex.
    var questions = model.questions

    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // whether the form currently blocks UI interaction
    val formShouldBlockUI by model.formShouldBlockUI.observeAsState(initial = false)

    // Enable/disable Next and Back buttons
    val isNextEnabled by model.isNextButtonEnabled.collectAsState()
    val isBackEnabled by model.isBackButtonEnabled.collectAsState()

    // Checks run in priority order: ignore while sending, go home on a 403, finish and go home
    // once sent, close an open web view, and otherwise ask for confirmation to leave.
    fun backArrowPressed() {
        // do nothing when form is sending data
        if (isSending) return

        if (has403Error) {
            model.backToHome(rootNavController)
            return
        }

        // actions when form ends
        if (isSent) {
            // The coroutine is only launched, not awaited, so navigation home starts before
            // model.backArrowPressed finishes.
            scope.launch {
                model.rateMission()
            }
            // navigate to HomeScreen
            model.backToHome(rootNavController)
            return
        }

        if (model.toggleWebviewVisibility.value) {
            // The flag is known to be true here, so the toggle always closes the web view; the
            // form header is shown again along with it.
            model.toggleWebviewVisibility.value = !model.toggleWebviewVisibility.value
            model.showFormHeader.value = true
            return
        }

        // calls for confirmation dialog
        isShowGraphDialog.value = true
    }

    // the hardware back button behaves like the header back arrow
    BackHandler {
        // Because of this handler, the system back gesture never leaves the screen directly; it
        // goes through the same checks as the header arrow.
        backArrowPressed()
    }

    // The view model takes its context from the application (FormViewModel.context), so the
    // screen hands it none.

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background, shape = RectangleShape),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // observeAsState without an initial value yields null until the LiveData emits, so
        // showFormHeader must already hold a value or this !! throws.
        if (isHeaderFormVisible!!) {
            val sponsor = model.sponsor.value
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .padding(top = 8.dp, start = 8.dp, end = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = { backArrowPressed() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }

                // sponsor logo while answering questions
                if (sponsor != null && model.formStep.value == FormStep.Questions) {
                    val logo =
                        if (isSystemInDarkTheme()) sponsor.dark.landscape else sponsor.light.landscape
                    SubcomposeAsyncImage(
                        model = logo,
                        contentDescription = "sponsor logo",
                        modifier = Modifier.height(48.dp),
                        contentScale = ContentScale.Fit
                    ) {
                        SubcomposeAsyncImageContent()
                    }
                }

                // Close is ignored while the form blocks the UI; otherwise it hides the web view
                // before navigating home.
                IconButton(onClick = {
                    if (!formShouldBlockUI) {
                        model.toggleWebviewVisibility.value = false
                        model.backToHome(rootNavController)
                    }
                }) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }


            // The bar reads questionsProgress, whose first value comes from the setup fraction
            // above; !! requires that value to exist.
            LinearProgressIndicator(
                model.questionsProgress.observeAsState().value!!, modifier = Modifier
                    .fillMaxWidth()
                    .height(22.dp)
                    .padding(0.dp, 8.dp, 0.dp, 10.dp),

                color = MaterialTheme.colors.primary
            )

        }

    // The support header is independent of the form header, so both can show at once; its help
    // icon turns the form header back on.
    if (isHeaderSupportVisible!!) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = 10.dp)
        ) {
            Text(
                text = "Form",
                modifier = Modifier.weight(1f),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colors.primary
            )
            Icon(Icons.AutoMirrored.Outlined.HelpOutline,
                contentDescription = null,
                modifier = Modifier.size(25.dp).clickable {
                    model.showFormHeader.value = true
                },
                tint = MaterialTheme.colors.primary)
        }

        // The problems bar also uses !!, so problemsProgress must hold a value before this header
        // becomes visible.
        LinearProgressIndicator(
            model.problemsProgress.observeAsState().value!!, modifier = Modifier
                .fillMaxWidth()
                .height(35.dp)
                .padding(top = 10.dp, bottom = 10.dp),

            color = forestGreenStart,
        )

    }

    // The web view replaces both the step content and the bottom buttons; the back arrow or close
    // button switches it off again.
    if(model.toggleWebviewVisibility.value) {
        EmbeddedWebView(model.webviewUrl.value)
    } else {
        // weight(1F) gives the step content all of the Column's leftover height, which pushes the
        // button area to the bottom.
        Column(
            modifier = Modifier.weight(1F),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            when (formStep) {
                FormStep.Questions -> {
                    // qIndex comes from the collected currentQuestion flow, so moving to another
                    // question recomposes this branch with the new question.
                    FieldContent(
                        question = questions[qIndex!!],
                        model = model,
                        mission = null,
                        form = model.form.value!!
                    )
                }

                FormStep.Loading -> {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator()
                    }
                }

                FormStep.EOF -> {
                    FormEOFScreen(model)
                }

                FormStep.Sending -> {
                    FormSendingScreen(model)
                }

                FormStep.Feedback -> {
                    FormFeedbackScreen(model)
                }

                else -> {

                }
            }


        }

        // bottom buttons of the current step
        Column(
            modifier = Modifier.height(IntrinsicSize.Min)
        ) {
            when (formStep) {
                FormStep.Questions -> {
                    // These cooldown flows are collected only while in the Questions step, which
                    // is the only step that shows a cooldown.
                    val remainingSeconds by model.remainingSeconds.collectAsState()
                    val cooldownProgress by model.cooldownProgress.collectAsState()
                    val firstAttemptSleepTime by model.firstAttemptSleepTime.collectAsState()
                    Row(
                        modifier = Modifier
                            .navigationBarsPadding()
                            .imePadding()
                            .padding(24.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The spacer comes with the back button, so Next fills the whole row when
                        // Back is hidden.
                        if (showBackBtn!!) {
                            SecondaryButton(
                                text = stringResource(R.string.back),
                                onClick = {
                                    focusManager.clearFocus()
                                    keyboardController?.hide()
                                    model.pressBack()
                                },
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxWidth(),
                                enabled = isBackEnabled
                            )
                            Spacer(modifier = Modifier.width(24.dp))
                        }
                        // Next is enabled if either flag is true: during a first-attempt sleep
                        // with isNextEnabled false, it stays enabled and shows the countdown and
                        // progress.
                        PrimaryButton(
                            text = stringResource(R.string.next),
                            onClick = {
                                focusManager.clearFocus()
                                keyboardController?.hide()
                                model.pressNext(rootNavController)
                            },
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                            enabled = firstAttemptSleepTime || isNextEnabled,
                            cooldownFirstAttempt = firstAttemptSleepTime,
                            cooldownRemaining = remainingSeconds,
                            cooldownProgress = cooldownProgress
                        )
                    }
                }

                FormStep.EOF -> {
                    // Read with !!, so the EOF step requires the setup copy of the form to exist.
                    val currentForm = model.form.value!!
                    Row(
                        modifier = Modifier
                            .padding(24.dp)
                            .navigationBarsPadding()
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // canGoBack and canResume are nullable, so null counts as false. Back wins
                        // over Send later when both are true, and Send now is always shown.
                        if (currentForm.canGoBack == true) {
                            SecondaryButton(
                                text = stringResource(R.string.back),
                                onClick = {
                                    focusManager.clearFocus()
                                    keyboardController?.hide()
                                    model.pressBack()
                                },
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxWidth(),
                                enabled = true
                            )
                            Spacer(modifier = Modifier.width(24.dp))
                        } else if (currentForm.canResume == true) {
                            SecondaryButton(
                                text = stringResource(R.string.send_later),
                                onClick = {
                                    focusManager.clearFocus()
                                    keyboardController?.hide()
                                    model.saveMission()
                                },
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxWidth(),
                                enabled = true
                            )
                            Spacer(modifier = Modifier.width(24.dp))
                        }
                        PrimaryButton(
                            text = stringResource(R.string.send_now),
                            onClick = {
                                focusManager.clearFocus()
                                keyboardController?.hide()
                                model.pressNext(rootNavController) // to the sending step, whose screen sends
                            },
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                            enabled = true
                        )
                    }
                }

                // No buttons are shown while the form is being sent.
                FormStep.Sending -> {

                }

                FormStep.Feedback -> {
                    // Feedback offers a single OK that sends the rating and returns home.
                    PrimaryButton(
                        text = stringResource(R.string.ok),
                        onClick = {
                            model.pressNext(rootNavController)
                        },
                        modifier = Modifier
                            .navigationBarsPadding()
                            .padding(24.dp)
                            .fillMaxWidth(),
                        enabled = true
                    )
                }

                else -> {

                }
            }
        }
    }

    }

    // OK hides the dialog and saves the mission; dismissing only hides it. Nothing here
    // navigates away.
    if (isShowGraphDialog.value) {
        DefaultDialog(
            title = { Text(stringResource(R.string.leave_form_title)) },
            text = { Text(stringResource(R.string.dialog_exit_form)) },
            buttons = {
                PrimaryButton(
                    text = stringResource(R.string.ok),
                    onClick = {
                        closeExitDialogAndSave(isShowGraphDialog, model)
                    },
                    enabled = true
                )
            },
            onDismissRequest = { isShowGraphDialog.value = false }
        )
    }

    // OK runs the abort and then clears showAbortDialog; a dismiss request clears the
    // flag here.
    if (showAbortDialog) {
        DefaultDialog(
            title = { Text(stringResource(R.string.abort_form_title)) },
            text = { Text(stringResource(R.string.dialog_abort_mission)) },
            buttons = {
                PrimaryButton(
                    text = stringResource(R.string.ok),
                    onClick = {
                        scope.launch { abortAndCloseDialog(model) }
                    },
                    enabled = true
                )
            },
            onDismissRequest = { model.showAbortDialog.value = false }
        )
    }

    if (showPostDialog) {
        // OK and dismissing do the same thing: clear the flag and go home.
        DefaultDialog(
            title = { Icon(Icons.Filled.Info, contentDescription = null) },
            text = { Text(model.postDialogMessage.value) },
            buttons = {
                PrimaryButton(
                    text = stringResource(R.string.ok),
                    onClick = {
                        model.showPostDialog.value = false
                        model.backToHome(rootNavController)
                    },
                    enabled = true
                )
            },
            onDismissRequest = {
                model.showPostDialog.value = false
                model.backToHome(rootNavController)
            }
        )
    }

    // Drawn last, so the overlay sits above the content and any dialog state composed before it.
    LoadingOverlay(model.loading.value)
}
