/*
 * Implements a composable function type whose integer kind selects one of several UI builders,
 * casting the untyped captured values and the call argument to the types that builder needs. The
 * builders cover an autofill-aware modifier, a copy button label row, the profile screen (a list
 * holding a header with a reflected statistics grid and a level progress card), a PIX key save
 * button, and a transaction details screen. Control always enters through invoke. Only the profile
 * builders call one another: ProfileScreenBody places ProfileItem, which places one
 * ProfileStatItem per statistic. The class holds no state beyond its three constructor values. A
 * value of the wrong type fails at the cast with a ClassCastException.
 */
package app.pinion.utils

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FileCopy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import app.pinion.model.OtherWalletTransaction
import app.pinion.model.User
import app.pinion.model.UserAnswerStatistics
import app.pinion.model.form.fields.Clipboard
import app.pinion.network.ApiSettings
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.components.ScoreProgressBar
import app.pinion.ui.theme.DarkGray80
import app.pinion.ui.theme.LightGray20
import app.pinion.ui.theme.White
import app.pinion.ui.theme.notificationRed
import app.pinion.ui.theme.notificationRedBg
import app.pinion.ui.theme.pinionColors
import app.pinion.ui.views.wallet.robotoBold
import app.pinion.ui.views.wallet.robotoRegular
import app.pinion.viewmodel.PixViewModel
import app.pinion.viewmodel.ProfileViewModel
import br.com.pinion.R
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties

/**
 * Composable content holder whose [kind] selects which piece of UI is rendered
 * with the two captured values [autofillTypes] and [onFill].
 */
public class AutofillLambda(
    val kind: Int,
    val autofillTypes: Any?,
    val onFill: Any?
) : @Composable (Any?) -> Any? {

    // Dispatches to the content selected by kind; p1 is the receiver of the composable block
    @Composable
    override fun invoke(p1: Any?): Any? {
        // Kind 0 returns the decorated Modifier. Every other kind draws UI and returns Unit. Any
        // kind not matched below, including negative numbers, falls through to the transaction
        // screen.
        return when (kind) {
            // Kind 0 expects autofillTypes to be a List of AutofillType and onFill to be a
            // function taking the filled String.
            0 -> (p1 as Modifier).composedAutofill(autofillTypes, onFill)
            // Kind 1 expects autofillTypes to be a MutableState holding a Boolean and onFill to be
            // a Clipboard.
            1 -> BuildFileCopyRow(p1 as RowScope, autofillTypes, onFill)
            // Kind 2 (the GPS-off card as a list item) moved to the missions tab's list
            // (ui/views/main/Missions.kt's GpsOffItem), where it is built.
            3 -> ProfileStatItem(
                p1 as LazyGridItemScope,
                autofillTypes as KProperty1<UserAnswerStatistics, *>,
                onFill as ProfileViewModel
            )
            // Kind 4 draws the profile header for one user, using the view model for the
            // statistics and the progress bar.
            4 -> ProfileItem(p1 as LazyItemScope, autofillTypes as User, onFill as ProfileViewModel)
            // Kind 5 draws the whole profile list. The PaddingValues argument usually comes from
            // an enclosing scaffold.
            5 -> ProfileScreenBody(p1 as PaddingValues, autofillTypes as ProfileViewModel, onFill as Context)
            // Kinds 6, 7 and 8 (the data-and-privacy body, edit profile's country field and its
            // Edit/Save button) moved to ui/views/settings (SettingsScreenPieces.kt,
            // EditProfileFieldItems.kt), where they are built.
            9 -> PixKeyItem(p1 as LazyItemScope, autofillTypes as PixViewModel, onFill as FocusManager)
            else -> TransactionScreen(p1 as PaddingValues, autofillTypes as OtherWalletTransaction, onFill as Context)
        }
    }

    /**
     * Registers an autofill node for this modifier and requests or cancels autofill
     * when the focus changes.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    private fun Modifier.composedAutofill(autofillTypes: Any?, onFill: Any?): Modifier {
        // The autofill service here can be null. When it is, the focus handler below does nothing,
        // but the node is still registered.
        val autofill = LocalAutofill.current
        // These casts are unchecked because of type erasure. A value that is not a List or not a
        // function fails at once, but wrong element or parameter types fail only when autofill
        // actually uses them.
        val autofillNode = AutofillNode(
            autofillTypes = autofillTypes as List<AutofillType>,
            onFill = onFill as (String) -> Unit
        )
        // Adding the node to the autofill tree lets the platform look it up by id and deliver the
        // filled value to onFill.
        LocalAutofillTree.current += autofillNode
        // The bounding box is refreshed on each global layout pass in window coordinates, so the
        // platform can place its autofill UI next to the field.
        return this
            .onGloballyPositioned { coordinates: LayoutCoordinates ->
                autofillNode.boundingBox = coordinates.boundsInWindow()
            }
            .onFocusChanged { focusState ->
                autofill?.run {
                    // Gaining focus asks the service to offer suggestions for this node. Losing
                    // focus withdraws the request, so suggestions never stay up for a field the
                    // user has left.
                    if (focusState.isFocused) {
                        // The request relies on the bounding box set by onGloballyPositioned, so
                        // it needs the field to have been laid out at least once.
                        requestAutofillForNode(autofillNode)
                    } else {
                        // Cancelling on every loss of focus also covers the case where focus moves
                        // straight to another autofill field.
                        cancelAutofillForNode(autofillNode)
                    }
                }
            }
    }

    /**
     * Renders the file copy row with icon and text.
     * Displays either "Copied" or the clipboard button title based on the check parameter.
     *
     * @param scope The row scope for layout arrangement
     * @param check The boolean state indicating if content was copied
     * @param clipboard The clipboard model containing button text
     */
    @Composable
    private fun BuildFileCopyRow(scope: RowScope, check: Any?, clipboard: Any?) {
        // The row draws a 25 dp icon and a 10 dp gap, and the text fills whatever width remains,
        // centred within it.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                imageVector = Icons.Filled.FileCopy,
                contentDescription = null,
                modifier = Modifier.size(25.dp),
                tint = White
            )
            Spacer(Modifier.width(10.dp))
            // Reading the MutableState's value during composition subscribes this Text to it, so
            // the label switches to the copied string as soon as the state becomes true. When it
            // is false, the clipboard's buttonTitle is forced non-null and throws if it is
            // missing.
            Text(
                text = when {
                    (check as MutableState<*>).value as Boolean -> stringResource(R.string.copied)
                    else -> (clipboard as Clipboard).buttonTitle!!
                },
                modifier = Modifier.fillMaxWidth(),
                color = White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * Renders a profile statistic item with label and value.
     * Displays the statistic name and its corresponding value or a loading indicator.
     *
     * @param scope The grid scope for layout arrangement
     * @param property The kotlin property for accessing the statistic value
     * @param viewModel The view model containing user profile data
     */
    @Composable
    private fun ProfileStatItem(
        scope: LazyGridItemScope,
        property: KProperty1<UserAnswerStatistics, *>,
        viewModel: ProfileViewModel
    ) {
        // Each tile is a fixed 80 by 96 dp card with an 8 dp rounded background and a border of
        // the same shape.
        Column(
            modifier = Modifier
                .height(80.dp)
                .width(96.dp)
                .background(pinionColors.offBackground, RoundedCornerShape(8.dp))
                .border(1.dp, pinionColors.profileBoxBorder, RoundedCornerShape(8.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The label is looked up from the reflected property's name, so the name of the
            // UserAnswerStatistics property is what links a tile to its title and colour.
            Text(
                text = stringResource(ProfileAnswerStats.getProfileStat(property.name).statusTitle),
                modifier = Modifier.padding(top = 16.dp),
                color = MaterialTheme.colors.onBackground,
                fontSize = MaterialTheme.typography.caption.fontSize,
            )

            // A spinner shows while the profile has not loaded yet. Once userProfile holds a
            // value, the same tile shows the number, with no change to its size.
            if (viewModel.userProfile.value != null) {
                // The property is read by reflection from answerStatistics. The non-null assertion
                // throws if the profile has loaded without statistics, and a null property value
                // is shown as the text "null".
                Text(
                    text = property.get(viewModel.userProfile.value?.answerStatistics!!).toString(),
                    modifier = Modifier.padding(top = 4.dp),
                    color = ProfileAnswerStats.getProfileStat(property.name).color,
                    fontSize = MaterialTheme.typography.h5.fontSize,
                    fontWeight = FontWeight.Bold
                )
            } else {
                // The spinner takes the same per-statistic colour as the value that will replace
                // it.
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp).padding(top = 8.dp),
                    color = ProfileAnswerStats.getProfileStat(property.name).color
                )
            }
        }
    }

    /**
     * Renders the profile header with picture, name, e-mail and answer statistics,
     * followed by the level section for Brazilian accounts.
     *
     * @param scope The LazyItemScope for lazy layout
     * @param user The user shown in the header
     * @param viewModel The ProfileViewModel for state management
     */
    @Composable
    private fun ProfileItem(scope: LazyItemScope, user: User, viewModel: ProfileViewModel) {
        // The Box stacks the watermark image behind the header column, and both are aligned to the
        // top centre.
        Box(
            modifier = Modifier
                .background(MaterialTheme.colors.background)
                .wrapContentHeight(),
            contentAlignment = Alignment.TopCenter
        ) {
            // The empty content description keeps the watermark out of accessibility
            // announcements.
            Image(
                painter = painterResource(R.drawable.pinion_watermark),
                contentDescription = "",
                alpha = 0.9f
            )
            // The header column takes the full width, so its centred children line up over the
            // watermark.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Spacers of 24, 12 and 24 dp separate the picture, the name and e-mail block, and
                // the statistics grid.
                Spacer(Modifier.height(24.dp))
                // Clipping to a circle with a height of 80 dp and an aspect ratio of 1 gives an 80
                // by 80 dp round picture. A spinner is shown inside it while the image loads.
                SubcomposeAsyncImage(
                    model = user.pic,
                    contentDescription = "selected image",
                    modifier = Modifier
                        .clip(CircleShape)
                        .height(80.dp)
                        .background(LightGray20)
                        .aspectRatio(1f),
                    contentScale = ContentScale.Crop,
                    loading = { CircularProgressIndicator() }
                )
                // This 12 dp gap separates the picture from the name.
                Spacer(Modifier.height(12.dp))
                // The name is shown in the h6 size and bold, above the e-mail.
                Text(
                    text = user.name,
                    color = MaterialTheme.colors.onBackground,
                    fontSize = MaterialTheme.typography.h6.fontSize,
                    fontWeight = FontWeight.Bold
                )
                // The e-mail uses the smaller caption size in normal weight, under the name.
                Text(
                    text = user.email,
                    color = MaterialTheme.colors.onBackground,
                    fontSize = MaterialTheme.typography.caption.fontSize,
                    fontWeight = FontWeight.Normal
                )
                // This 24 dp gap separates the e-mail from the statistics grid.
                Spacer(Modifier.height(24.dp))
                // The grid has three fixed columns, 90% of the width, and a fixed height of 200
                // dp. Two rows of 80 dp tiles plus a 16 dp gap use 176 dp. A third row would start
                // at 192 dp, so it would mostly have to be scrolled to inside the grid.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier
                        .fillMaxWidth(0.9f)
                        .height(200.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Each member property of UserAnswerStatistics, found by reflection, becomes
                    // one tile. For example, four properties would give three tiles in the first
                    // row and one in the second. Adding a property to that class adds a tile here
                    // with no change to this code.
                    UserAnswerStatistics::class.memberProperties.forEach { property ->
                        item { ProfileStatItem(this, property, viewModel) }
                    }
                }
                // This 24 dp gap closes the header before the level card.
                Spacer(Modifier.height(24.dp))
            }
        }

        // The level card has a shadow, rounded top corners of 16 dp, the off-background colour and
        // 12 dp side padding, so it reads as a sheet rising from under the header.
        Column(
            modifier = Modifier
                .shadow(
                    elevation = 8.dp,
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                    clip = true,
                    ambientColor = DarkGray80,
                    spotColor = DarkGray80
                )
                .background(pinionColors.offBackground, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .padding(start = 12.dp, end = 12.dp)
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .wrapContentHeight()
                .fillMaxWidth()
        ) {
            // This 24 dp top spacer is drawn even when the level section below is hidden, so the
            // card always keeps some height.
            Spacer(Modifier.height(24.dp))
            // The level section appears only when the API server's country code is "BR". A null
            // API_SERVER gives null, which fails the comparison and hides it.
            if (ApiSettings.API_SERVER?.countryCode == "BR") {
                // The row spreads three parts evenly: the current level's mascot, the progress
                // column and the next level's mascot.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(pinionColors.offBackground),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    // 5 dp of end padding separates the left mascot from the progress column.
                    Column(modifier = Modifier.padding(end = 5.dp)) {
                        // getUserLevels returns a pair. The first value is used as the current
                        // level throughout this block, and the nullable second value as the next
                        // level. Each use here calls it again with the same score.
                        Image(
                            painter = painterResource(UserLevels.getUserLevels(user.score).first.mascotImage),
                            contentDescription = "mascot",
                            modifier = Modifier.height(65.dp)
                        )
                    }
                    // The progress column is limited to 75% of the row width, leaving room for the
                    // two 65 dp mascots.
                    Column(modifier = Modifier.fillMaxWidth(0.75f)) {
                        // At the PHOENIX level, one centred caption replaces the current and next
                        // level titles.
                        if (UserLevels.getUserLevels(user.score).first == UserLevels.PHOENIX) {
                            // This caption fills the column's width and is bold and centred.
                            Text(
                                text = stringResource(R.string.profile_last_level),
                                modifier = Modifier.fillMaxWidth(),
                                color = pinionColors.material.onBackground,
                                fontSize = MaterialTheme.typography.caption.fontSize,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                        } else {
                            // The current level is shown on the left and the next level on the
                            // right, pushed apart by a weighted spacer.
                            Row(horizontalArrangement = Arrangement.SpaceBetween) {
                                // This column stacks the current level's name over its caption.
                                Column {
                                    // The current level's title resource comes from the first
                                    // value of the pair.
                                    Text(
                                        text = stringResource(UserLevels.getUserLevels(user.score).first.levelTitle),
                                        color = MaterialTheme.colors.primary,
                                        fontSize = MaterialTheme.typography.subtitle2.fontSize,
                                        fontWeight = FontWeight.Bold
                                    )
                                    // This caption labels the title above it as the current level.
                                    Text(
                                        text = stringResource(R.string.profile_label_current_level),
                                        color = MaterialTheme.colors.onBackground,
                                        fontSize = MaterialTheme.typography.caption.fontSize
                                    )
                                }
                                // The spacer takes all the free width in the row, pushing the next
                                // level's column to the end.
                                Spacer(Modifier.weight(1f))
                                // This column right-aligns the next level's name and its caption.
                                Column(horizontalAlignment = Alignment.End) {
                                    // The next level is forced non-null. This branch runs only
                                    // when the first level is not PHOENIX.
                                    Text(
                                        text = stringResource(UserLevels.getUserLevels(user.score).second?.levelTitle!!),
                                        color = MaterialTheme.colors.primary,
                                        fontSize = MaterialTheme.typography.subtitle2.fontSize,
                                        fontWeight = FontWeight.Bold
                                    )
                                    // This caption labels the title above it as the next level.
                                    Text(
                                        text = stringResource(R.string.profile_label_next_level),
                                        color = MaterialTheme.colors.onBackground,
                                        fontSize = MaterialTheme.typography.caption.fontSize
                                    )
                                }
                            }
                        }
                        // This 8 dp gap sits between the titles and the progress bar.
                        Spacer(Modifier.height(8.dp))
                        // The same PHOENIX check as above, now kept in a value because it drives
                        // the bar colour, the score text and its weight.
                        val isLastLevel = UserLevels.getUserLevels(user.score).first == UserLevels.PHOENIX
                        // The bar draws its progress from the view model. It uses the primary
                        // colour at the last level and base green otherwise.
                        ScoreProgressBar(
                            viewModel,
                            if (isLastLevel) pinionColors.material.primary else pinionColors.baseGreen
                        )
                        // This 8 dp gap sits between the progress bar and the score line.
                        Spacer(Modifier.height(8.dp))
                        // The score line is centred under the bar.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center
                        ) {
                            // These colours are read into locals once and reused by both Texts
                            // below.
                            val baseGreen = pinionColors.baseGreen
                            // This is the colour for the next-level target text.
                            val textProfileRanking = pinionColors.textProfileRanking
                            // Any fractional part of the score is dropped. Below the last level, a
                            // score of 1234.7 shows "1234 / " in green. At the last level, it
                            // shows "1234" in the primary colour and bold.
                            Text(
                                text = if (isLastLevel) user.score.toInt().toString() else "${user.score.toInt()} / ",
                                color = if (isLastLevel) pinionColors.material.primary else baseGreen,
                                fontSize = MaterialTheme.typography.subtitle2.fontSize,
                                fontWeight = if (isLastLevel) FontWeight.Bold else FontWeight.Normal
                            )
                            // The target comes from the current level's nextLevelPoints. With a
                            // target of 2000.0, the line reads "1234 / 2000". At the last level,
                            // this text is empty.
                            Text(
                                text = if (isLastLevel) "" else UserLevels.getUserLevels(user.score).first
                                    .nextLevelPoints.toInt().toString(),
                                color = if (isLastLevel) pinionColors.material.primary else textProfileRanking,
                                fontSize = MaterialTheme.typography.subtitle2.fontSize,
                                fontWeight = FontWeight.Normal
                            )
                        }
                    }
                    // 5 dp of start padding separates the right mascot from the progress column.
                    Column(modifier = Modifier.padding(start = 5.dp)) {
                        // The right mascot belongs to the next level, which is forced non-null
                        // here as well.
                        Image(
                            painter = painterResource(UserLevels.getUserLevels(user.score).second?.mascotImage!!),
                            contentDescription = "mascot",
                            modifier = Modifier.height(65.dp)
                        )
                    }
                }
                // This 32 dp spacer ends the level section and is drawn only when the section is
                // shown.
                Spacer(Modifier.height(32.dp))
            }
        }
    }

    /**
     * Renders the main body of the profile screen with a list of content.
     *
     * @param paddingValues Values for padding around the content
     * @param viewModel The ProfileViewModel for state management
     * @param context The application context
     */
    @Composable
    private fun ProfileScreenBody(
        paddingValues: PaddingValues,
        viewModel: ProfileViewModel,
        context: Context
    ) {
        // Only the top value of the given padding is used. The bottom padding comes from the
        // navigation bar inset, so the last item scrolls clear of the system bar, and the side
        // padding is not applied.
        LazyColumn(
            modifier = Modifier.fillMaxHeight(),
            contentPadding = PaddingValues(
                top = paddingValues.calculateTopPadding(),
                bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
            ),
            verticalArrangement = Arrangement.Top
        ) {
            // The list holds a single item, and only once the view model has a user. Until then
            // the list is empty.
            viewModel.user.value?.let { user ->
                item {
                    // The item's LazyItemScope is passed on as the header's scope.
                    ProfileItem(this, user, viewModel)
                }
            }
        }
    }

    /**
     * Renders the PIX key save button item.
     *
     * @param scope The LazyItemScope for lazy layout
     * @param viewModel The PixViewModel for state management
     * @param focusManager The focus manager cleared before saving
     */
    @Composable
    private fun PixKeyItem(
        scope: LazyItemScope,
        viewModel: PixViewModel,
        focusManager: FocusManager,
    ) {
        // The loading value is cast to Boolean. While it is true, the button shows its loading
        // state and is disabled, which stops the key from being saved twice. On click, focus is
        // cleared before the save, so any text field being edited is left first.
        PrimaryButton(
            text = stringResource(R.string.button_save_pix_key),
            isLoading = viewModel.loading.value as Boolean,
            enabled = !(viewModel.loading.value as Boolean),
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .fillMaxWidth(),
            onClick = {
                focusManager.clearFocus()
                viewModel.savePixKey()
            })
        // This 30 dp spacer adds room below the button at the end of the list.
        Spacer(modifier = Modifier.height(30.dp))
    }

    /**
     * Renders the transaction details screen.
     *
     * Displays transaction status, amount, date, time, and unique transaction identifier.
     * Runs a one-shot effect on first composition.
     *
     * @param paddingValues Values for padding around the content
     * @param transaction The other wallet transaction details
     * @param context The application context
     */
    @Composable
    private fun TransactionScreen(
        paddingValues: PaddingValues,
        transaction: OtherWalletTransaction,
        context: Context
    ) {
        // Format the date
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        // The pattern matches the SimpleDateFormat above, so the string it produces parses back
        // exactly. Milliseconds are dropped, and the local time is taken in the device's default
        // time zone.
        val fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
        // The timestamp is turned into text by SimpleDateFormat and then parsed into a
        // LocalDateTime, so the fields below can use DateTimeFormatter.
        val dateTime = LocalDateTime.parse(sdf.format(transaction.at), fmt)
        // With three y letters the year prints with at least three digits, so a four-digit year
        // still prints in full. The day and month are zero-padded to two digits.
        val date = dateTime.format(DateTimeFormatter.ofPattern("dd/MM/yyy", Locale.getDefault()))
        // The time uses a 24-hour clock with two digits each for hours, minutes and seconds.
        val time = dateTime.format(DateTimeFormatter.ofPattern("HH:mm:ss", Locale.getDefault()))

        // The Unit key makes the effect run once when the screen enters composition. It clears
        // focus only when the context is an Activity with a focused view. Any other context skips
        // it.
        LaunchedEffect(Unit) {
            (context as? Activity)?.currentFocus?.clearFocus()
        }

        // The whole details column scrolls vertically, so long names and amounts still fit on
        // small screens.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {

            // The title depends on matching the type against localized string resources, so the
            // result depends on those resources in the current locale. Expired gets the expired
            // title, rejected and withdraw get the rejected title, the empty key gets no text, and
            // anything else gets the aborted title.
            Text(
                text = when {
                    // The expired key is checked first and is the only key that gets the expired
                    // title.
                    transaction.type == stringResource(R.string.transaction_expired_key) -> stringResource(
                        R.string.transaction_title_expired
                    )

                    // The rejected key gets the rejected title.
                    transaction.type == stringResource(R.string.transaction_rejected_key) -> stringResource(
                        R.string.transaction_title_rejected
                    )

                    // The withdraw key reuses the same rejected title resource.
                    transaction.type == stringResource(R.string.transaction_withdraw_key) -> stringResource(
                        R.string.transaction_title_rejected
                    )

                    // An empty title still keeps the Text's 30 and 16 dp padding, so the layout
                    // below does not shift.
                    transaction.type == stringResource(R.string.transaction_empty_key) -> ""

                    else -> stringResource(R.string.transaction_title_aborted)
                },
                modifier = Modifier.padding(top = 30.dp, bottom = 16.dp),
                color = pinionColors.notificationRed,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.subtitle1
            )

            // The when subject is compared by equality with each branch value, in order.
            val icon = when (transaction.type) {
                // Only the expired key gets its own icon.
                stringResource(R.string.transaction_expired_key) -> painterResource(R.drawable.icon_wallet_expired)
                // The rejected key gets the aborted icon.
                stringResource(R.string.transaction_rejected_key) -> painterResource(R.drawable.icon_wallet_aborted)
                // The withdraw key gets the aborted icon.
                stringResource(R.string.transaction_withdraw_key) -> painterResource(R.drawable.icon_wallet_aborted)
                // The aborted key gets the aborted icon, the same as the default below.
                stringResource(R.string.transaction_aborted_key) -> painterResource(R.drawable.icon_wallet_aborted)
                else -> painterResource(R.drawable.icon_wallet_aborted)
            }

            // A 45 dp circle with 12 dp of padding leaves a 21 dp area for the icon, tinted red on
            // a light red background.
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier
                    .size(45.dp)
                    .background(notificationRedBg, CircleShape)
                    .padding(12.dp),
                tint = notificationRed
            )

            // A non-null name always wins. Without one, a type equal to the literal "withdraw"
            // shows the withdraw title, and any other type shows the refund title.
            Text(
                text = transaction.name ?: when {
                    // This branch compares against a fixed literal rather than a localized key.
                    transaction.type == "withdraw" ->
                        stringResource(R.string.transaction_title_withdraw)

                    else -> stringResource(R.string.refund)
                },
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 30.dp,
                    end = 16.dp,
                    bottom = 24.dp
                ),
                color = MaterialTheme.colors.onBackground,
                fontFamily = robotoBold,
                textAlign = TextAlign.Companion.Center,
                style = MaterialTheme.typography.h5
            )

            // The whole amount is drawn with a strike-through line.
            val annotatedAmount = buildAnnotatedString {
                // The strike-through style covers only the text appended inside this block.
                withStyle(
                    style = SpanStyle(
                        textDecoration = TextDecoration.LineThrough
                    )
                ) {
                    // The amount is appended exactly as stored, with no formatting.
                    append(transaction.amount)
                }
            }

            // The amount is shown in the h4 style with 24 dp of space below it.
            Text(
                text = annotatedAmount,
                modifier = Modifier.padding(bottom = 24.dp),
                color = MaterialTheme.colors.onBackground,
                fontFamily = robotoBold,
                style = MaterialTheme.typography.h4
            )

            // This column centres the date and time block, with 24 dp of space below it.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(bottom = 24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // IntrinsicSize.Min makes the row as tall as its shortest stable content, which
                // keeps the nested date row to a single line height.
                Row(
                    modifier = Modifier.height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.Start
                ) {
                    // 24 dp of horizontal padding sets the date and time line in from the screen
                    // edges.
                    Column(
                        modifier = Modifier.padding(horizontal = 24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The line runs: date label, date, a short divider, time label, time. All
                        // are vertically centred.
                        Row(
                            modifier = Modifier.padding(bottom = 8.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            // 4 dp of end padding separates the date label from its value.
                            Text(
                                text = stringResource(R.string.transaction_date),
                                modifier = Modifier.padding(end = 4.dp),
                                color = pinionColors.rankingTabUnselected,
                                fontFamily = robotoRegular,
                                style = MaterialTheme.typography.caption
                            )

                            // This is the formatted day/month/year string computed at the top of
                            // the function.
                            Text(
                                text = date,
                                color = pinionColors.rankingTabUnselected,
                                fontFamily = robotoRegular,
                                style = MaterialTheme.typography.caption
                            )

                            // The divider is 8 dp wide with 4 dp on each side, so it works as a
                            // dash between the date and the time.
                            Divider(
                                modifier = Modifier
                                    .padding(horizontal = 4.dp)
                                    .width(8.dp)
                            )

                            // The time label carries no end padding, unlike the date label.
                            Text(
                                text = stringResource(R.string.transaction_time),
                                color = pinionColors.rankingTabUnselected,
                                fontFamily = robotoRegular,
                                style = MaterialTheme.typography.caption
                            )

                            // This is the formatted hour:minute:second string computed at the top
                            // of the function.
                            Text(
                                text = time,
                                color = pinionColors.rankingTabUnselected,
                                fontFamily = robotoRegular,
                                style = MaterialTheme.typography.caption
                            )
                        }
                    }
                }
            }

            // A full-width divider, inset 16 dp on each side, separates the date and time from the
            // identifier.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
                color = pinionColors.lightGray60
            )

            // The identifier row puts a bold label before the raw transaction id.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // 4 dp of end padding separates the id label from its value.
                Text(
                    text = stringResource(R.string.transaction_id),
                    modifier = Modifier.padding(end = 4.dp),
                    color = MaterialTheme.colors.onBackground,
                    fontFamily = robotoBold,
                    style = MaterialTheme.typography.subtitle2
                )

                // The id is shown exactly as stored, in the caption style.
                Text(
                    text = transaction.id,
                    color = pinionColors.rankingTabUnselected,
                    fontFamily = robotoRegular,
                    style = MaterialTheme.typography.caption
                )
            }
        }
    }
}
