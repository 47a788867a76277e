/*
 * Draws the multi-step support flow. It has a progress bar, a header whose colour and caption
 * follow the current SupportStep, a scrolling body that switches on that step, and a bottom button
 * that moves the flow on. Most shown state arrives as constructor snapshots, while user actions
 * write into SupportViewModel or call SupportIndexAction, scrollToTopAndNextStep,
 * sendSupportReport or dismissInfoDialog. So highlights and typed text change only when the caller
 * passes fresh values back in. Each step logs a screen-view analytics event, and a top-level
 * function of the same name builds the info-dialog bodies, picked by an integer id.
 */
package app.pinion.ui.views.support

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.pinion.model.Article
import app.pinion.model.Category
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.components.RenderTextWithClickableLinks
import app.pinion.ui.components.ValidableTextField
import app.pinion.ui.theme.pinionColors
import app.pinion.utils.SupportStep
import app.pinion.viewmodel.SupportViewModel
import br.com.pinion.R
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import coil.transition.CrossfadeTransition
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Holds everything one rendering of the support screen needs: the step, the selections, the report
 * text and four picked image slots. It is drawn by calling the instance like a function with
 * PaddingValues.
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
class SupportScreenContent(
    val currentStep: SupportStep,
    val scrollState: ScrollState,
    val viewModel: SupportViewModel,
    val selectedArticleIndex: Int?,
    val scope: CoroutineScope,
    val context: Context,
    val categories: List<Category>,
    val articles: ArrayList<Article>,
    val supportContext: String?,
    val focusManager: FocusManager,
    val reportDescription: String,
    val rootNavController: NavHostController,
    val grayLineColor: Color,
    val selectedCategory: String?,
    val image0: MutableState<Uri?>,
    val image1: MutableState<Uri?>,
    val image2: MutableState<Uri?>,
    val image3: MutableState<Uri?>
) {
    /**
     * Lays out a fixed progress bar, a scrolling middle section and, on every step but Report, a
     * bottom button. The middle section picks its content with a when over currentStep.
     */
    @Composable
    operator fun invoke(values: PaddingValues) {
        // The inset paddings come before background in the modifier chain. So the background is
        // painted only inside the area left after the status bar, navigation bar and keyboard
        // insets are taken off.
        Column(
            modifier = Modifier
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding()
                .background(color = pinionColors.material.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // currentStep.progress is passed straight through as the bar's fraction, which
            // LinearProgressIndicator treats as a value from 0 to 1.
            LinearProgressIndicator(
                progress = currentStep.progress,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp),
                color = when (currentStep) {
                    // Report is the only step drawn in red. The same red-or-primary choice is
                    // repeated for the warning icon and the title below, so keep all three in
                    // agreement when editing one.
                    SupportStep.Report -> pinionColors.buttonRed
                    else -> pinionColors.material.primary
                }
            )

            Spacer(modifier = Modifier.height(10.dp))

            // Only this inner column scrolls. Its scrollState is also handed to
            // scrollToTopAndNextStep, while the progress bar above and the bottom button below
            // stay fixed.
            Column(
                modifier = Modifier.verticalScroll(state = scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(
                    imageVector = Icons.Rounded.Warning,
                    contentDescription = "warning icon",
                    modifier = Modifier.size(100.dp),
                    tint = when (currentStep) {
                        SupportStep.Report -> pinionColors.buttonRed
                        else -> pinionColors.material.primary
                    }
                )

                Text(
                    text = stringResource(id = R.string.support),
                    color = when (currentStep) {
                        SupportStep.Report -> pinionColors.buttonRed
                        else -> pinionColors.material.primary
                    },
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )

                Spacer(modifier = Modifier.height(10.dp))

                // Chooses the caption under the title for each step. This when is used as a value
                // and has no else branch, so it must name every SupportStep, and a new step will
                // not compile until it is added here.
                val description = when (currentStep) {
                    SupportStep.Intro -> {
                        stringResource(id = R.string.follow_steps_below)
                    }

                    SupportStep.Categories -> {
                        stringResource(id = R.string.choose_category)
                    }

                    SupportStep.Articles -> {
                        stringResource(id = R.string.choose_cause_of_problem)
                    }

                    SupportStep.ArticleDetails -> {
                        // Needs both the article list and the index, and the index must fall
                        // inside the list because it is used without a bounds check. The caption
                        // is the FAQ lead-in string, a space and the title; for example, lead-in
                        // "See" and title "Login fails" give "See Login fails". If either is
                        // missing, the caption is empty.
                        if (
                            viewModel.availableArticles.value != null
                            && selectedArticleIndex != null
                        ) {
                            "${stringResource(id = R.string.now_take_a_look_at_faq)} ${
                                viewModel.availableArticles.value!![selectedArticleIndex].title
                            }"
                        } else {
                            ""
                        }
                    }

                    // Uses the selected article's title when a list and index are both present.
                    // Otherwise it falls back to the report_problem string.
                    SupportStep.Report -> {
                        if (
                            viewModel.availableArticles.value != null
                            && selectedArticleIndex != null
                        ) viewModel.availableArticles.value!![selectedArticleIndex].title
                        else stringResource(id = R.string.report_problem)
                    }

                    // A literal rather than a string resource, so it stays the same in every
                    // language.
                    SupportStep.Error -> {
                        "Error"
                    }
                }

                // Drawn in light grey at 18 sp with 20 dp side margins on every step. An empty
                // caption from ArticleDetails leaves only the surrounding spacing.
                Text(
                    text = description,
                    modifier = Modifier.padding(horizontal = 20.dp),
                    color = pinionColors.lightGray,
                    fontSize = 18.sp,
                )
                Spacer(modifier = Modifier.height(24.dp))
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each branch starts by logging a SCREEN_VIEW event. SCREEN_NAME differs per
                    // step while SCREEN_CLASS is report_screen in every branch, and ArticleDetails
                    // logs only when an article index is set.
                    when (currentStep) {
                        SupportStep.Intro -> {
                            FirebaseAnalytics
                                .getInstance(context)
                                .logEvent(
                                    FirebaseAnalytics.Event.SCREEN_VIEW,
                                    Bundle().apply {
                                        this.putString(
                                            FirebaseAnalytics.Param.SCREEN_NAME,
                                            "report_help_screen"
                                        )
                                        this.putString(
                                            FirebaseAnalytics.Param.SCREEN_CLASS,
                                            "report_screen"
                                        )
                                    }
                                )

                            // Titles and descriptions are two parallel lists paired by position.
                            // The description list must be at least as long as the title list, or
                            // indexing it inside the loop throws.
                            listOf(
                                R.string.intro_title_1,
                                R.string.intro_title_2,
                                R.string.intro_title_3,
                            ).also { listOfSteps ->
                                listOf(
                                    R.string.intro_description_1,
                                    R.string.intro_description_2,
                                    R.string.intro_description_3,
                                ).also { listOfStepsDescription ->
                                    Column(
                                        modifier = Modifier.padding(20.dp, 20.dp, 20.dp, 0.dp),
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.Start,
                                    ) {
                                        // For each index, the title is drawn at 18 sp with a 5 dp
                                        // gap, then its description at 16 sp with a 10 dp gap. For
                                        // example, index 1 pairs intro_title_2 with
                                        // intro_description_2.
                                        listOfSteps.forEachIndexed { index, resId ->
                                            Text(
                                                text = stringResource(id = resId),
                                                modifier = Modifier.padding(bottom = 5.dp),
                                                color = grayLineColor,
                                                fontSize = 18.sp,
                                            )

                                            Text(
                                                text = stringResource(listOfStepsDescription[index]),
                                                modifier = Modifier.padding(bottom = 10.dp),
                                                color = grayLineColor,
                                                fontSize = 16.sp,
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        SupportStep.Categories -> {
                            FirebaseAnalytics
                                .getInstance(context)
                                .logEvent(
                                    FirebaseAnalytics.Event.SCREEN_VIEW,
                                    Bundle().apply {
                                        this.putString(
                                            FirebaseAnalytics.Param.SCREEN_NAME,
                                            "report_category_screen"
                                        )
                                        this.putString(
                                            FirebaseAnalytics.Param.SCREEN_CLASS,
                                            "report_screen"
                                        )
                                    }
                                )

                            // Draws one row per category, in list order. An empty categories list
                            // draws nothing below the caption.
                            categories.forEach {
                                Column(
                                    modifier = Modifier,
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    Row(
                                        modifier = Modifier
                                            .padding(horizontal = 10.dp)
                                            .height(50.dp)
                                            .clickable {
                                                // A tap only writes the key into the view model. The
                                                // highlight colour and check mark below compare
                                                // against the selectedCategory constructor
                                                // parameter, so they move only when the caller
                                                // passes the new key back in.
                                                viewModel.selectedCategory.value = it.key
                                            },
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        // weight(1f) lets the title take whatever width the
                                        // optional check icon leaves. Long titles are cut to one
                                        // line with an ellipsis.
                                        Text(
                                            text = it.title,
                                            modifier = Modifier.weight(1f),
                                            color = if (it.key == selectedCategory) {
                                                pinionColors.primary
                                            } else {
                                                pinionColors.lightGray
                                            },
                                            fontSize = 18.sp,
                                            fontWeight = FontWeight.Bold,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1,
                                        )

                                        // The check icon appears on every row whose key equals
                                        // selectedCategory, so duplicate keys would mark more than
                                        // one row.
                                        if (it.key == selectedCategory) {
                                            Icon(
                                                imageVector = Icons.Rounded.Check,
                                                contentDescription = "checked icon",
                                                tint = pinionColors.primary,
                                            )
                                        }
                                    }

                                    // This divider is 0.5 dp thick, against 1 dp in the article
                                    // list.
                                    Divider(
                                        color = pinionColors.rankingSeparator,
                                        thickness = 0.5.dp
                                    )
                                }
                            }
                        }

                        SupportStep.Articles -> {
                            FirebaseAnalytics
                                .getInstance(context)
                                .logEvent(
                                    FirebaseAnalytics.Event.SCREEN_VIEW,
                                    Bundle().apply {
                                        this.putString(
                                            FirebaseAnalytics.Param.SCREEN_NAME,
                                            "report_article_screen"
                                        )
                                        this.putString(
                                            FirebaseAnalytics.Param.SCREEN_CLASS,
                                            "report_screen"
                                        )
                                    }
                                )

                            // Rows come from the articles parameter, but the caption and
                            // ArticleDetails look up viewModel.availableArticles by the same
                            // selectedArticleIndex. The two lists must share an order for the
                            // highlighted title to match the article shown.
                            articles.forEachIndexed { index, article ->
                                Column(
                                    modifier = Modifier,
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    Row(
                                        modifier = Modifier
                                            .padding(horizontal = 10.dp)
                                            .height(50.dp)
                                            .clickable {
                                                // Passes the tapped row's position to
                                                // SupportIndexAction with selector 0. The image
                                                // thumbnails in the Report step use the same action
                                                // with selector 1.
                                                SupportIndexAction(viewModel, index, 0).invoke()
                                            },
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        // The title stays grey unless this row's index equals
                                        // selectedArticleIndex, so a null index leaves every row
                                        // grey.
                                        Text(
                                            text = article.title,
                                            modifier = Modifier.weight(1f),
                                            color = if (
                                                selectedArticleIndex == null
                                                || index != selectedArticleIndex
                                            ) {
                                                pinionColors.lightGray
                                            } else {
                                                pinionColors.primary
                                            },
                                            fontSize = 18.sp,
                                            fontWeight = FontWeight.Bold,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1,
                                        )

                                        // Follows the same rule as the colour above: the check is
                                        // drawn only on the one row whose index equals the
                                        // selection.
                                        selectedArticleIndex?.let {
                                            if (index == it) {
                                                Icon(
                                                    imageVector = Icons.Rounded.Check,
                                                    contentDescription = "checked icon",
                                                    tint = pinionColors.primary,
                                                )
                                            }
                                        }
                                    }

                                    Divider(
                                        color = pinionColors.rankingSeparator,
                                        thickness = 1.dp
                                    )
                                }
                            }
                        }

                        SupportStep.ArticleDetails -> {
                            // When selectedArticleIndex is null, this step draws nothing in the
                            // body and logs no event.
                            selectedArticleIndex?.let { index ->
                                FirebaseAnalytics
                                    .getInstance(context)
                                    .logEvent(
                                        FirebaseAnalytics.Event.SCREEN_VIEW,
                                        Bundle().apply {
                                            this.putString(
                                                FirebaseAnalytics.Param.SCREEN_NAME,
                                                "report_faq_screen"
                                            )
                                            this.putString(
                                                FirebaseAnalytics.Param.SCREEN_CLASS,
                                                "report_screen"
                                            )
                                        }
                                    )

                                // Requires availableArticles to be non-null here, or !! throws.
                                // The index must also lie inside that list.
                                val article = viewModel.availableArticles.value!![index]

                                Column(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .padding(20.dp, 10.dp),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    // Only the body is drawn here, with 20 dp side and 10 dp
                                    // vertical padding. The title already appears in the caption
                                    // above.
                                    RenderTextWithClickableLinks(
                                        text = article.body,
                                    )
                                }
                            }
                        }

                        SupportStep.Report -> {
                            FirebaseAnalytics
                                .getInstance(context)
                                .logEvent(
                                    FirebaseAnalytics.Event.SCREEN_VIEW,
                                    Bundle().apply {
                                        this.putString(
                                            FirebaseAnalytics.Param.SCREEN_NAME,
                                            "report_support_screen"
                                        )
                                        this.putString(
                                            FirebaseAnalytics.Param.SCREEN_CLASS,
                                            "report_screen"
                                        )
                                    }
                                )

                            // Shows the email field only when supportContext, lower-cased, is
                            // login or signup; for example, "SignUp" qualifies. A null context
                            // lower-cases to null, which the list does not contain, so the field
                            // stays hidden.
                            if (
                                listOf(
                                    "login",
                                    "signup"
                                ).contains(supportContext?.lowercase())
                            ) {
                                // Value, error flag and error message all come from the view
                                // model. The Next key clears focus rather than moving it to the
                                // description field.
                                ValidableTextField(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 24.dp),
                                    value = viewModel.email.value,
                                    onValueChange = {
                                        viewModel.email.value = it
                                    },
                                    isError = viewModel.isErrorEmail.value,
                                    errorMessage = viewModel.emailErrorMessage.value,
                                    labelText = stringResource(id = R.string.login_lbl_email),
                                    keyboardOptions = KeyboardOptions(
                                        keyboardType = KeyboardType.Email,
                                        imeAction = ImeAction.Next
                                    ),
                                    keyboardActions = KeyboardActions(
                                        onNext = {
                                            focusManager.clearFocus()
                                        }
                                    )
                                )
                            }

                            // Shows the reportDescription parameter while edits go to
                            // viewModel.reportDescription, so typed text appears once the caller
                            // recomposes with the new value. Height is set before padding, so the
                            // 200 dp includes the padding and the field itself is 160 dp tall.
                            TextField(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(200.dp)
                                    .padding(20.dp, 20.dp),
                                value = reportDescription,
                                onValueChange = {
                                    viewModel.reportDescription.value = it
                                },
                                singleLine = false
                            )

                            Text(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(20.dp, 10.dp),
                                text = stringResource(id = R.string.report_send_prints),
                                color = pinionColors.buttonRed,
                            )

                            // Spreads the four thumbnails evenly across the row, inside 20 dp side
                            // margins.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 20.dp),
                                horizontalArrangement = Arrangement.SpaceEvenly,
                                verticalAlignment = Alignment.Top,
                            ) {
                                // Four fixed slots, 0 to 3, each read from one of image0 to
                                // image3. The else branch exists only because a when over an Int
                                // needs one to be exhaustive, and these four values never reach
                                // it.
                                listOf(0, 1, 2, 3).forEach {
                                    // Each thumbnail is a 60 dp square, cropped to fill, and
                                    // loaded with a 100 ms crossfade.
                                    SubcomposeAsyncImage(
                                        model = ImageRequest
                                            .Builder(context)
                                            .data(
                                                when (it) {
                                                    0 -> image0.value
                                                    1 -> image1.value
                                                    2 -> image2.value
                                                    3 -> image3.value
                                                    else -> Uri.EMPTY
                                                }
                                            )
                                            .transitionFactory(CrossfadeTransition.Factory(100))
                                            .build(),
                                        modifier = Modifier
                                            .padding(horizontal = 10.dp)
                                            .size(60.dp)
                                            .clickable {
                                                // Passes the slot number, 0 to 3, to
                                                // SupportIndexAction with selector 1.
                                                SupportIndexAction(viewModel, it, 1).invoke()
                                            },
                                        contentScale = ContentScale.Crop,
                                        contentDescription = "multimedia image"
                                    )
                                }
                            }

                            // The bottom button is left out on Report, so this is the only send
                            // control in this step. Its loading state is read from
                            // viewModel.isLoading on each composition.
                            PrimaryButton(
                                modifier = Modifier
                                    .padding(20.dp, 10.dp)
                                    .fillMaxWidth(),
                                containerColor = pinionColors.buttonRed,
                                text = stringResource(id = R.string.forgot_pass_send),
                                onClick = {
                                    scope.launch(Dispatchers.Main) {
                                        // Runs in the supplied scope on the Main dispatcher, with
                                        // the view model, context and root navigation controller.
                                        sendSupportReport(viewModel, context, rootNavController)
                                    }
                                },
                                isLoading = viewModel.isLoading.value
                            )
                        }

                        else -> {
                            // Only SupportStep.Error reaches this branch, because the caption when
                            // above names every step without an else.
                            Text(
                                text = stringResource(id = R.string.error_loading_faq),
                                modifier = Modifier.padding(20.dp, 10.dp),
                                color = grayLineColor,
                                fontSize = 18.sp,
                            )
                        }
                    }
                }
            }

            // Report has its own red send button, so this shared button appears on every other
            // step only.
            if (currentStep != SupportStep.Report) {
                // Sits outside the scrolling column, so it stays visible while the step content
                // scrolls. Its click switches to Main and hands scrollToTopAndNextStep the same
                // scrollState that drives the middle column.
                PrimaryButton(
                    modifier = Modifier
                        .navigationBarsPadding()
                        .padding(20.dp, 10.dp)
                        .imePadding()
                        .fillMaxWidth(),
                    containerColor = pinionColors.primary,
                    text = when (currentStep) {
                        // The label depends on the step: didnt_find_answer on ArticleDetails,
                        // report_problem on Error, and next otherwise. The click action is the
                        // same on every step.
                        SupportStep.ArticleDetails -> {
                            stringResource(id = R.string.didnt_find_answer)
                        }

                        SupportStep.Error -> {
                            stringResource(id = R.string.report_problem)
                        }

                        else -> {
                            stringResource(R.string.next)
                        }
                    },
                    onClick = {
                        withContext(Dispatchers.Main) { scrollToTopAndNextStep(scrollState, viewModel) }
                    }
                )
            }
        }
    }
}

/**
 * The bodies of the info dialog, which tells why the categories or the articles could not be
 * loaded. classId picks the body: 0 shows the error text, 1 shows an OK button, and any other
 * value shows an upper-cased OK that runs dismissInfoDialog.
 */
fun SupportScreenContent(
   model: SupportViewModel,
   classId: Int,
): @Composable () -> Unit =
{
   when( classId )
   {
      // Mensagem de erro do diálogo
      0 ->
      {
         // The !! throws if dialogMessageError is still null. The message must be set before this
         // body is composed with id 0.
         val generalText = model.dialogMessageError.value!!

         Text(
            text = generalText
         )
      }

      1 -> {
         Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
               .padding( 8.dp )
         ) {
            // This only clears showInfoDialog and runs no dismissInfoDialog.
            Button(
               onClick = { model.showInfoDialog.value = false },
               modifier = Modifier.fillMaxWidth(),
               content = { Text( text = stringResource(id = R.string.ok) ) },
            )
         }
      }

      else -> {
         Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
               .padding( 8.dp )
         ) {
            // Upper-casing with Locale.ROOT gives the same label on every device locale. For
            // example, a Turkish locale does not turn i into a dotted capital.
            PrimaryButton(
               stringResource(id = R.string.ok).uppercase(Locale.ROOT),
               modifier = Modifier.fillMaxWidth(),
               onClick = { dismissInfoDialog( model ) }
            )
         }
      }
   }
}
