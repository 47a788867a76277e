/*
 * Renders a rating question as a numeric slider, a row of stars or a row of smileys, and keeps the
 * chosen value in step with FormViewModel. Local state is remembered per question index, so moving
 * to another question starts from fresh state. A LaunchedEffect copies any stored answer from the
 * view model into that state and writes it back. Clicks and slider drags go through setAnswer,
 * which clears error states and stores the new answer. Icons track the selection as a 0-based
 * position, while the model holds the rating value offset by startRating, and nothing is drawn
 * unless both a start and an end rating exist.
 */
package app.pinion.ui.views.form.fields

import android.content.res.Resources
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pinion.model.form.fields.RatingField
import app.pinion.ui.theme.ratingFieldEndColorForSmileyTheme
import app.pinion.ui.theme.ratingFieldStartColorForSmileyTheme
import app.pinion.utils.form.RatingTheme
import app.pinion.utils.form.Smileys
import app.pinion.viewmodel.FormViewModel
import br.com.pinion.R
import kotlin.math.roundToInt

/**
 * The theme chooses the input style, startRating and endRating set the scale, and the optional
 * labels go below it; answers are read from and written to the given view model.
 */
@Composable
fun FormRatingField(
    model: FormViewModel,
    field: RatingField
) {
    // The question index is the key for every remember below, so state from one question cannot
    // leak into the next.
    val questionIndex by model.currentQuestionIndex.collectAsState()
    val currentAnswer by model.currentAnswer.collectAsState()

    // Reads the whole screen width in dp from the system display metrics, not from the space this
    // composable is given.
    val displayMetrics = Resources.getSystem().displayMetrics
    val dpWidth = displayMetrics.widthPixels / displayMetrics.density
    // One icon is a tenth of the screen width, so a 1080 px screen at density 2.75 gives about 393
    // dp, or icons of about 39 dp.
    val starSize = (dpWidth / 10)

    // Both bounds are held as Float because the slider needs a Float value range; a null here
    // means the field has no scale.
    val firstRating = remember(questionIndex) { mutableStateOf(field.startRating?.toFloat()) }
    val lastRating = remember(questionIndex) { mutableStateOf(field.endRating?.toFloat()) }
    val ratingSelected = remember(questionIndex) { mutableStateOf(false) }

    // With either bound missing, the whole block is skipped and the composable draws nothing,
    // labels included.
    if (firstRating.value != null && lastRating.value != null) {
        // Holds the stored answer as a Float once the effect below has read it; it stays null
        // while no answer exists.
        val answerInitialValueHolder = remember(questionIndex) { mutableStateOf<Float?>(null) }
        val value = remember(questionIndex) { mutableStateOf(answerInitialValueHolder.value ?: 0.0f) }
        // The 0-based index of the clicked star or smiley, or null when nothing is selected; icons
        // at or below this index show as selected.
        var ratingClicked = remember(questionIndex) { mutableStateOf<Int?>(null) }

        // Runs on each new question and whenever the view model's answer changes, so answers set
        // elsewhere also reach the icons and the slider.
        LaunchedEffect(questionIndex, currentAnswer) {
            if (currentAnswer != null) {
                ratingSelected.value = true
                answerInitialValueHolder.value = (currentAnswer as Number).toFloat()
                // This turns the stored answer into a 0-based icon index. With startRating 1, an
                // answer of 4 gives position 3, so the first four icons show as selected.
                ratingClicked.value = (currentAnswer as Number).toInt() - (field.startRating ?: 1)
            } else {
                ratingSelected.value = false
                answerInitialValueHolder.value = null
                ratingClicked.value = null
            }
            // The slider and number show 0 when there is no answer, though the number itself is
            // hidden until ratingSelected is true.
            value.value = answerInitialValueHolder.value ?: 0.0f
           // Writes the answer back to the model rounded to an Int, or null when nothing is
           // selected.
           model.updateCurrentAnswerState(
            answer = if (ratingSelected.value) {
                answerInitialValueHolder.value?.roundToInt()
            } else {
                null
            }
            )
        }
        // Every click and slider change goes through here; a null answer both clears the model's
        // answer and resets the slider value to 0.
        fun setAnswer(answer: Int?) {
            value.value = answer?.toFloat() ?: 0.0f
            // Any new input clears earlier validation errors before the answer is stored.
            model.resetErrorStates()
            // Callers set ratingSelected to true before passing a non-null answer, so in practice
            // the given answer is the one stored.
            if (answer != null) {
                model.updateCurrentAnswerState(
                    answer = if (ratingSelected.value) {
                        answer
                    } else {
                        null
                    }
                )
            } else {
                model.updateCurrentAnswerState(answer = null)
            }
        }
        // A star that toggles the selection: a click on a different position selects it, and a
        // click on the selected one clears it.
        @Composable
        fun ImageStar(id: Int, description: String, position: Int) {
            val star = ImageBitmap.imageResource(id)

            Image(
                bitmap = star,
                contentDescription = description,
                modifier = Modifier
                    .size(starSize.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            if (ratingClicked.value == null || ratingClicked.value != position) {
                                // The selection flag must be set before setAnswer, which stores
                                // null while it is false.
                                ratingSelected.value = true
                                ratingClicked.value = position
                                // Turns the position into a rating value: with startRating 0,
                                // position 3 gives 3, and with no startRating it counts from 1, so
                                // position 3 gives 4.
                                field.startRating?.let { setAnswer(it + position) } ?: run { setAnswer(position + 1) }
                            } else {
                                // A second click on the selected icon clears the choice and the
                                // model's answer.
                                ratingSelected.value = false
                                ratingClicked.value = null
                                setAnswer(answer = null)
                            }
                        }
                    )
            )
        }

        // Same toggle logic as ImageStar; selected also adds a coloured circle behind the smiley,
        // over a white base circle.
        @Composable
        fun ImageSmiley(id: Int, description: String, position: Int, selected: Boolean) {
            val smiley = ImageBitmap.imageResource(id)
            Image(
                bitmap = smiley,
                contentDescription = description,
                modifier = Modifier
                    .size(starSize.dp)
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null,
                        onClick = {
                            if (ratingClicked.value == null || ratingClicked.value != position) {
                                ratingSelected.value = true
                                ratingClicked.value = position
                                field.startRating?.let { setAnswer(it + position) } ?: run { setAnswer(position + 1) }
                            } else {
                                ratingSelected.value = false
                                ratingClicked.value = null
                                setAnswer(answer = null)
                            }
                        }
                    )
                    .background(Color.White, CircleShape)
                    // Only smileys up to the selected one get the coloured background
                    .then(
                        if (selected) {
                            // The first smiley is red and the last is yellow, and those between
                            // blend the two theme colours by position divided by the scale end:
                            // with endRating 5, position 2 uses a fraction of 0.4.
                            Modifier.background(
                                when (position) {
                                    0 -> Color.Red
                                    // On a one-item scale, position 0 matches the red branch
                                    // first, so the yellow branch is never reached.
                                    lastRating.value!!.toInt() - 1 -> Color.Yellow
                                    else -> lerp(
                                        ratingFieldStartColorForSmileyTheme,
                                        ratingFieldEndColorForSmileyTheme,
                                        (1f / (lastRating.value!!)) * position
                                    )
                                },
                                shape = CircleShape
                            )
                        } else {
                            Modifier
                        }
                    )
            )
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The theme is required here; a null theme throws instead of falling back to a style.
            when (field.theme!!) {
                RatingTheme.DEFAULT -> {
                    // Shows the slider value rounded to a whole number, or "--" until a rating is
                    // chosen.
                    Text(
                        text = if (ratingSelected.value) value.value?.roundToInt()?.toString() ?: "--" else "--",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 30.dp, vertical = 0.dp),
                        fontSize = 30.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.height(30.dp))
                    // Steps are the stops between the ends, so a 1 to 5 range gives 3 steps and
                    // five stops in all; ticks are transparent and every drag value is rounded
                    // before it is stored.
                    Slider(
                        value = value.value!!,
                        onValueChange = {
                            ratingSelected.value = true
                            setAnswer(it.roundToInt())
                        },
                        modifier = Modifier.padding(horizontal = 30.dp),
                        valueRange = firstRating.value!!..lastRating.value!!,
                        steps = (lastRating.value!!.toInt() - firstRating.value!!.toInt() - 1).coerceAtLeast(0),
                        colors = SliderDefaults.colors(
                            activeTickColor = Color.Transparent,
                            inactiveTickColor = Color.Transparent
                        )
                    )
                }
                // Draws endRating stars no matter what startRating is; the value stored for a
                // click comes from the position plus startRating.
                RatingTheme.STARS -> {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top
                    ) {
                        for (i in 0 until (field.endRating ?: 0)) {
                            // A star is filled when its index is at or below the clicked one: with
                            // position 2 selected, stars 0, 1 and 2 are filled.
                            if (ratingClicked.value == null || i > ratingClicked.value!!) {
                                ImageStar(R.drawable.rating_star, "star empty",i)
                            } else {
                                ImageStar(R.drawable.rating_star_active, "star filled",i)
                            }
                        }
                    }
                }
                // Smiley scales only exist for one to ten items; for any other end value the list
                // is null and no smileys are drawn.
                RatingTheme.SMILEYS -> {
                    // Smileys shown for each scale size; larger scales repeat the middle faces
                    val score = when(field.endRating ?: 0) {
                        1 -> listOf(Smileys.SMILEY_5)
                        2 -> listOf(Smileys.SMILEY_1, Smileys.SMILEY_5)
                        3 -> listOf(Smileys.SMILEY_1, Smileys.SMILEY_3, Smileys.SMILEY_5)
                        4 -> listOf(Smileys.SMILEY_1, Smileys.SMILEY_3, Smileys.SMILEY_3, Smileys.SMILEY_5)
                        5 -> listOf(Smileys.SMILEY_1, Smileys.SMILEY_2, Smileys.SMILEY_3, Smileys.SMILEY_4, Smileys.SMILEY_5)
                        6 -> listOf(Smileys.SMILEY_1, Smileys.SMILEY_2, Smileys.SMILEY_3, Smileys.SMILEY_3, Smileys.SMILEY_4, Smileys.SMILEY_5)
                        7 -> listOf(Smileys.SMILEY_1, Smileys.SMILEY_2, Smileys.SMILEY_3, Smileys.SMILEY_3, Smileys.SMILEY_3, Smileys.SMILEY_4, Smileys.SMILEY_5)
                        8 -> listOf(Smileys.SMILEY_1, Smileys.SMILEY_2, Smileys.SMILEY_2, Smileys.SMILEY_3, Smileys.SMILEY_3, Smileys.SMILEY_4, Smileys.SMILEY_4, Smileys.SMILEY_5)
                        9 -> listOf(Smileys.SMILEY_1, Smileys.SMILEY_2, Smileys.SMILEY_2, Smileys.SMILEY_3, Smileys.SMILEY_3, Smileys.SMILEY_3, Smileys.SMILEY_4, Smileys.SMILEY_4, Smileys.SMILEY_5)
                        10 -> listOf(Smileys.SMILEY_1, Smileys.SMILEY_2, Smileys.SMILEY_2, Smileys.SMILEY_3, Smileys.SMILEY_3, Smileys.SMILEY_3, Smileys.SMILEY_3, Smileys.SMILEY_4, Smileys.SMILEY_4, Smileys.SMILEY_5)
                        else -> null
                    }
                    // Each list has exactly endRating items, so the loop's indexes stay inside it
                    // as long as lastRating matches endRating.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top
                    ) {
                        for (i in 0 until lastRating.value!!.toInt()) {
                            // A null list leaves the row empty, though the loop still runs once
                            // for each scale step.
                            score?.let {
                                if (ratingClicked.value == null || i > ratingClicked.value!!) {
                                    ImageSmiley(score[i].imagePath, score[i].contentDescription, i, false)
                                } else {
                                    ImageSmiley(score[i].imagePath, score[i].contentDescription, i, true)
                                }
                            }
                        }
                    }
                }
            }
        }
        // The spacer and labels sit after the Column, so they are placed in whatever layout calls
        // this composable.
        Spacer(Modifier.height(30.dp))
        // The labels are spaced from edge to edge; with three of them they fall at the start,
        // middle and end of the scale.
        field.labelsForStartMiddleAndEnd?.let {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 30.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Each label is held to one 10 sp line, and longer text is cut off with an
                // ellipsis.
                for (i in field.labelsForStartMiddleAndEnd!!) {
                    Text(
                        text = i,
                        fontSize = 10.sp,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}
