/*
 * Routes thirty two-argument callbacks through one Lambda subclass whose classId field picks the
 * behaviour. Six of them take a typed pair of objects: they fail a pending DataStore update's
 * acknowledgement, push density, lifecycle owner, saved-state owner or layout direction into a
 * LayoutNode's view-factory holder, or pack a NavHostController's back stack into a Bundle. The
 * rest are Compose content bodies that take a Composer and a change mask, and draw texts, icons, a
 * logo, a surface, the theme wrapper or the root navigation graph. Three of these build vector
 * icons once and keep them in static fields owned by other classes. Callers use the instances made
 * in the companion, and invoke(p1, p2) forwards every classId it does not handle itself to
 * invoke(composer, i).
 */
package androidx.datastore.core

import android.graphics.ColorFilter
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.camera.core.impl.Quirks
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.Colors
import androidx.compose.material.ColorsKt
import androidx.compose.material.IconKt
import androidx.compose.material.TextKt
import androidx.compose.material.Typography
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendModeColorFilterHelper
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.PathNode.Close
import androidx.compose.ui.graphics.vector.PathNode.MoveTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo
import androidx.compose.ui.graphics.vector.VectorKt
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavBackStackEntryState
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import androidx.savedstate.SavedStateRegistryOwner
import androidx.startup.StartupException
import app.pinion.`ComposableSingletons$MainActivityKt`
import app.pinion.ui.theme.ThemeKt
import br.com.pinion.R
import coil.compose.AsyncImageKt
import coil.decode.DecodeUtils
import coil.decode.ImageSource.Metadata
import coil.size.Dimension
import coil.size.SizeResolvers
import coil.util._Calls
import coil.util._Logs
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.ResultKt
import kotlin.UnsignedKt
import kotlin.collections.ArrayDeque
import kotlin.jvm.internal.Lambda
import kotlin.math.MathKt
import kotlinx.coroutines.CompletableDeferredImpl
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.JobSupport
import okio.Okio
import okio.internal._ByteStringKt

/**
 * The classId given at construction fixes which branch each call runs for the life of the
 * instance, so one class serves thirty callbacks. Lambda(2) declares an arity of two, which
 * matches Function2. Every path casts its arguments to the type its classId expects, so passing an
 * instance to a caller that supplies other argument types ends in a ClassCastException.
 */
class `SingleProcessDataStore$actor$2`(@JvmField val classId: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /**
     * Entry point for generic two-argument calls. classIds 0 to 4 and 7 take typed objects here
     * and return a result directly. Every other classId treats the arguments as a Composer and a
     * numeric change mask and forwards them to invoke(composer, i). The return value is Unit for
     * every branch except 7, which returns a Bundle or null.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                // Case 0 receives a DataStore message and the throwable it failed with, which may
                // be null. Only the message itself is required to be non-null.
                val msg = p1 as SingleProcessDataStore.Message
                val ex = p2 as Throwable?
                _Calls.checkNotNullParameter("msg", msg)
                // Only Update messages hold an ack deferred that a caller may be waiting on. Read
                // messages and other kinds pass through untouched, and the branch still returns
                // Unit.
                if (msg is SingleProcessDataStore.Message.Update) {
                    // A null cause falls back to a CancellationException, so a waiting caller is
                    // always completed with some throwable instead of hanging. A non-null cause is
                    // passed on unchanged.
                    val ex2 =
                        ex
                            ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                    // The ack is assumed to be a CompletableDeferredImpl. If another Deferred type
                    // were stored there, this cast would throw.
                    val deferred: JobSupport = msg.ack as CompletableDeferredImpl<*>
                    deferred.javaClass
                    // Completing the job with a CompletedExceptionally makes anyone awaiting the
                    // ack receive ex2 as the failure. The ack therefore ends in a failed state and
                    // never in a successful one.
                    deferred.`makeCompleting$kotlinx_coroutines_core`(CompletedExceptionally(ex2, false))
                }
                return Unit
            }

            1 -> {
                // Cases 1 to 4 share a shape: take the LayoutNode, look up its view-factory
                // holder, and copy one environment value from the second argument onto it.
                val applier = p1 as LayoutNode
                val density = p2 as Density
                // The density is copied onto the holder so the hosted view sees the same density
                // the layout node uses.
                _Logs.`_access$requireViewFactoryHolder`(applier).setDensity(density)
                return Unit
            }

            2 -> {
                val applier2 = p1 as LayoutNode
                val lifecycleOwner = p2 as LifecycleOwner
                // The lifecycle owner is copied onto the hosted view's holder, in the same way as
                // the density in case 1.
                _Logs.`_access$requireViewFactoryHolder`(applier2).setLifecycleOwner(lifecycleOwner)
                return Unit
            }

            3 -> {
                val applier3 = p1 as LayoutNode
                val savedStateRegistryOwner = p2 as SavedStateRegistryOwner
                // The saved-state registry owner is copied in the same way, so the hosted view can
                // use it.
                _Logs.`_access$requireViewFactoryHolder`(applier3).setSavedStateRegistryOwner(
                    savedStateRegistryOwner
                )
                return Unit
            }

            4 -> {
                val applier4 = p1 as LayoutNode
                val layoutDirection = p2 as LayoutDirection
                // The holder is used as a plain View here, because layoutDirection is set on the
                // view itself and not through a setter on the holder.
                val view: View = _Logs.`_access$requireViewFactoryHolder`(applier4)
                // The mapping goes by enum ordinal: the first LayoutDirection constant becomes
                // View direction 0 (left to right) and the second becomes 1 (right to left). If
                // the enum ever had a third constant, the else branch would throw, so a new
                // constant needs a mapping here.
                view.layoutDirection =
                    when (layoutDirection.ordinal) {
                        0 -> 0
                        1 -> 1
                        else -> throw StartupException()
                    }
                return Unit
            }

            7 -> {
                // Case 7 writes the controller's state into one Bundle under fixed
                // "android-support-nav:controller:" keys. The holder argument is cast to check its
                // type but is not read afterwards.
                val holder = p1 as SaveableHolder<*>
                val navController = p2 as NavHostController
                navController.javaClass
                // navControllerState collects navigator names and navigatorState holds their
                // bundles. Both are only written into the result when the name list is non-empty.
                val navControllerState = ArrayList<String>()
                val navigatorState = Bundle()
                // Navigators keep no saved state here; only their presence is checked.
                for ((key, value) in MathKt.toMap(navController._navigatorProvider._navigators)) {
                    (value as Navigator<*>).javaClass
                }
                // The result bundle is created lazily. Each later section calls "if (bundle ==
                // null) bundle = Bundle()" before writing, so the bundle stays null when every
                // section is empty, and a single bundle collects all sections otherwise.
                var bundle: Bundle? = if (!navControllerState.isEmpty()) {
                    val bundle2 = Bundle()
                    navigatorState.putStringArrayList(
                        "android-support-nav:controller:navigatorState:names",
                        navControllerState,
                    )
                    bundle2.putBundle("android-support-nav:controller:navigatorState", navigatorState)
                    bundle2
                } else {
                    null
                }
                // Each back-stack entry is wrapped in a NavBackStackEntryState at the same index
                // it has in the deque. A stack of three entries becomes a Parcelable array of
                // length three in the same order.
                val arrayDeque = navController.backQueue
                if (!arrayDeque.isEmpty()) {
                    if (bundle == null) bundle = Bundle()
                    val array = arrayOfNulls<Parcelable>(arrayDeque.size)
                    // withIndex yields positions 0, 1, 2, and so on, so the array is filled
                    // without gaps. The array size was taken from the same deque, so no index can
                    // go past its end.
                    for ((count, navBackStackEntry) in arrayDeque.withIndex()) {
                        array[count] = NavBackStackEntryState(navBackStackEntry as NavBackStackEntry)
                    }
                    bundle.putParcelableArray("android-support-nav:controller:backStack", array)
                }
                // backStackMap is split into two parallel lists, destination ids and string ids.
                // Index k of both lists comes from the same map entry, so a reader must pair them
                // by position.
                val linkedHashMap = navController.backStackMap
                if (!linkedHashMap.isEmpty()) {
                    if (bundle == null) bundle = Bundle()
                    // The int array is sized from the map before the loop. The counter therefore
                    // ends exactly at the map size, and every slot is written once.
                    val intArray = IntArray(linkedHashMap.size)
                    val arrayList = ArrayList<String>()
                    var count = 0
                    for (entry in linkedHashMap) {
                        // Keys are read as any Number and narrowed with toInt. A Long key above
                        // the Int range would wrap around rather than fail.
                        val intValue = (entry.key as Number).toInt()
                        val str = entry.value as String
                        intArray[count] = intValue
                        arrayList.add(str)
                        // count is advanced only after both lists have been written, which keeps
                        // intArray[count] and arrayList[count] in step. For the map {3→"a", 7→"b"}
                        // this gives intArray [3, 7] and list ["a", "b"].
                        count++
                    }
                    // The destination ids and the string ids go under two separate keys. Their
                    // lengths always match, because both lists were filled in the same loop.
                    bundle.putIntArray("android-support-nav:controller:backStackDestIds", intArray)
                    bundle.putStringArrayList("android-support-nav:controller:backStackIds", arrayList)
                }
                // Each saved state in backStackStates gets its own key, made by appending the map
                // key to a shared prefix. A separate list of the map keys lets a reader rebuild
                // every key name.
                val linkedHashMap2 = navController.backStackStates
                if (!linkedHashMap2.isEmpty()) {
                    if (bundle == null) bundle = Bundle()
                    val arrayList2 = ArrayList<String>()
                    for (entry2 in linkedHashMap2) {
                        val key2 = entry2.key as String
                        val queue = entry2.value as ArrayDeque<*>
                        arrayList2.add(key2)
                        val array2 = arrayOfNulls<Parcelable>(queue.size)
                        var count2 = 0
                        for (obj in queue) {
                            // This check fails only if the counter has wrapped past Int.MAX_VALUE
                            // and gone negative. It stops a negative index from reaching the
                            // array.
                            if (count2 < 0) Okio.throwIndexOverflow()
                            // Entries in these queues are already NavBackStackEntryState values,
                            // so they are stored as they are, not wrapped again as in the
                            // back-stack section.
                            array2[count2] = obj as NavBackStackEntryState
                            count2++
                        }
                        // The map key is appended to the key name. A map key "abc" is stored under
                        // "android-support-nav:controller:backStackStates:abc", so two keys that
                        // differ at all get two separate entries.
                        bundle.putParcelableArray("android-support-nav:controller:backStackStates:$key2", array2)
                    }
                    // The list of map keys is written after the loop, so it contains every key
                    // whose array was just stored, in the map's iteration order.
                    bundle.putStringArrayList("android-support-nav:controller:backStackStates", arrayList2)
                }
                // The flag is written only when it is true. A reader that finds no key therefore
                // gets the Bundle default of false, which is the same value.
                if (navController.deepLinkHandled) {
                    if (bundle == null) bundle = Bundle()
                    bundle.putBoolean(
                        "android-support-nav:controller:deepLinkHandled",
                        navController.deepLinkHandled
                    )
                }
                // The result is null only when every section above found nothing to write.
                // Otherwise it is one Bundle that holds all the non-empty sections.
                return bundle
            }

            else -> {
                // Every classId not matched above arrives here: 5, 6 and 8 to 29. The second
                // argument may be any Number, and it is narrowed to an Int mask before it is
                // forwarded.
                invoke(p1 as Composer, (p2 as Number).toInt())
                return Unit
            }
        }
    }

    /**
     * Composable body shared by classIds 5, 6 and 8 to 29. Each case runs the same skip test
     * before it draws. A classId with no branch of its own, including 0 to 4 and 7, falls into the
     * final else and draws what case 29 draws.
     */
    fun invoke(composer: Composer, i: Int) {
        // Modifier is the empty modifier object. The cases that need a size change add fillMaxSize
        // or fillMaxWidth to it.
        val modifier = Modifier
        when (classId) {
            // These three classIds emit nothing. They only run the skip test and, when it passes,
            // tell the composer to skip to the end of its group.
            5, 6, 11 -> {
                // The body is skipped only when (i and 0xb) equals 2 and the composer reports it
                // is skipping. Because infix and binds tighter than !=, i = 6 gives 6 and 11 = 2
                // and may skip, while i = 3 gives 3 and always runs. The ComposerImpl cast happens
                // only on the second test, so it is reached only when the mask test gives 2.
                if ((i and 0xb != 2 || !(composer as ComposerImpl).skipping)) {
                } else {
                    // skipToGroupEnd keeps the composer's group bookkeeping consistent when no
                    // children are emitted. Leaving it out would break the position of every later
                    // group.
                    composer.skipToGroupEnd()
                }
            }

            8 -> {
                if ((i and 0xb != 2 || !(composer as ComposerImpl).skipping)) {
                    // Case 8 draws the root navigation graph with a remembered animated nav
                    // controller. It passes an empty navigator array, so no extra navigators are
                    // added. The controller is remembered through the composer, so the same one
                    // survives recomposition.
                    ResultKt.RootNavGraph(
                        SizeResolvers.rememberAnimatedNavController(arrayOfNulls<Navigator<*>>(0), composer),
                        null,
                        composer,
                        8,
                        2
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            9 -> {
                if ((i and 0xb != 2 || !(composer as ComposerImpl).skipping)) {
                    // Case 9 fills all available space with a Surface coloured by the background
                    // entry of the current Colors. The content of the surface is the shared
                    // lambda_1 singleton.
                    val fillMaxSize = SizeKt.`fillMaxSize$default`(modifier)
                    val background =
                        ((composer as ComposerImpl).consume(ColorsKt.LocalColors) as Colors).getBackground_0d7_KjU()
                    _ByteStringKt.Surface_F_jzlyU(
                        fillMaxSize,
                        null,
                        background,
                        0L,
                        null,
                        0.0f,
                        `ComposableSingletons$MainActivityKt`.lambda_1,
                        composer,
                        1572870,
                        58
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            10 -> {
                if ((i and 0xb != 2 || !(composer as ComposerImpl).skipping)) {
                    // Case 10 wraps the shared lambda_2 content in the app theme and passes false
                    // as the first argument. Anything placed inside lambda_2 sees the Colors and
                    // Typography that this theme provides.
                    ThemeKt.PiniOnTheme(
                        false,
                        `ComposableSingletons$MainActivityKt`.lambda_2,
                        composer,
                        48,
                        1
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            12 -> {
                if ((i and 0xb != 2 || !(composer as ComposerImpl).skipping)) {
                    // Cases 12, 13, 14 and 17 draw a single string resource with every other Text
                    // argument left at its default. They differ only in which resource they read.
                    TextKt.Text__4IGK_g(
                        UnsignedKt.stringResource(R.string.error, composer),
                        null,
                        0,
                        0,
                        null,
                        null,
                        null,
                        0,
                        null,
                        null,
                        0,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            13 -> {
                if ((i and 0xb != 2 || !(composer as ComposerImpl).skipping)) {
                    // This case is the same as case 12, but reads a different string resource.
                    TextKt.Text__4IGK_g(
                        UnsignedKt.stringResource(R.string.error_mission_details_engage, composer),
                        null,
                        0,
                        0,
                        null,
                        null,
                        null,
                        0,
                        null,
                        null,
                        0,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            14 -> {
                if ((i and 0xb != 2 || !(composer as ComposerImpl).skipping)) {
                    // This case is the same as case 12, but reads the dialog-title string
                    // resource.
                    TextKt.Text__4IGK_g(
                        UnsignedKt.stringResource(R.string.autologout_dialog_title, composer),
                        null,
                        0,
                        0,
                        null,
                        null,
                        null,
                        0,
                        null,
                        null,
                        0,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            15 -> {
                if ((i and 0xb != 2 || !(composer as ComposerImpl).skipping)) {
                    // Case 15 styles the settings-dialog title explicitly. It uses a bold weight,
                    // the font size of subtitle1 from the current Typography, the onBackground
                    // colour, full width and TextAlign(3).
                    val string = UnsignedKt.stringResource(R.string.open_settings_dialog_title, composer)
                    val bold = FontWeight.Bold
                    val impl = composer as ComposerImpl
                    // Only the font size is taken from subtitle1. Its other style fields, such as
                    // letter spacing, are not applied to this text.
                    val fontSize = (impl.consume(TypographyKt.LocalTypography) as Typography).subtitle1.spanStyle.fontSize
                    val onBackground = (impl.consume(ColorsKt.LocalColors) as Colors).getOnBackground_0d7_KjU()
                    TextKt.Text__4IGK_g(
                        string,
                        SizeKt.`fillMaxWidth$default`(modifier),
                        onBackground,
                        fontSize,
                        null,
                        bold,
                        null,
                        0,
                        null,
                        TextAlign(3),
                        0,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        196656,
                        0,
                        130512
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            16 -> {
                if ((i and 0xb != 2 || !(composer as ComposerImpl).skipping)) {
                    // Case 16 shows the same title resource as case 15, also at full width with
                    // TextAlign(3), but keeps the default colour, size and weight.
                    TextKt.Text__4IGK_g(
                        UnsignedKt.stringResource(R.string.open_settings_dialog_title, composer),
                        SizeKt.`fillMaxWidth$default`(modifier),
                        0,
                        0,
                        null,
                        null,
                        null,
                        0,
                        null,
                        TextAlign(3),
                        0,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        48,
                        0,
                        130556
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            17 -> {
                if ((i and 0xb != 2 || !(composer as ComposerImpl).skipping)) {
                    // Case 17 shows the settings-dialog message resource as plain default text.
                    TextKt.Text__4IGK_g(
                        UnsignedKt.stringResource(R.string.open_settings_dialog_msg, composer),
                        null,
                        0,
                        0,
                        null,
                        null,
                        null,
                        0,
                        null,
                        null,
                        0,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            18 -> {
                if ((i and 0xb != 2 || !(composer as ComposerImpl).skipping)) {
                    // Case 18 draws a string resource tinted with onSurface. It reads the colour
                    // through the theme helper instead of consuming LocalColors directly.
                    TextKt.Text__4IGK_g(
                        UnsignedKt.stringResource(R.string.pinion, composer),
                        null,
                        ThemeKt.getPinionColors(composer).getOnSurface_0d7_KjU(),
                        0,
                        null,
                        null,
                        null,
                        0,
                        null,
                        null,
                        0,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131066
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            19 -> {
                if ((i and 0xb != 2 || !(composer as ComposerImpl).skipping)) {
                    // Case 19 draws the top-bar logo drawable and tints it with the primary colour
                    // of the current Colors.
                    val pi = _ByteStringKt.painterResource(R.drawable.logo_pinion_top_bar, composer)
                    val primary =
                        ((composer as ComposerImpl).consume(ColorsKt.LocalColors) as Colors).getPrimary_0d7_KjU()
                    // On API 29 and later a blend-mode filter is built from the Compose colour.
                    // Older APIs build a PorterDuffColorFilter from the ARGB value instead. Both
                    // branches receive the same mode value 5, converted for the older API, so the
                    // tint looks the same on either side.
                    val filter: ColorFilter = if (Build.VERSION.SDK_INT >= 29) {
                        BlendModeColorFilterHelper.INSTANCE.BlendModeColorFilter_xETnrds(primary, 5)
                    } else {
                        PorterDuffColorFilter(
                            Matrix.toArgb_8_81llA(primary),
                            Matrix.toPorterDuffMode_s9anfk8(5)
                        )
                    }
                    // The platform filter is wrapped back into a Compose ColorFilter, so Image
                    // receives one type whatever API level chose the filter above.
                    ImageKt.Image(
                        pi,
                        "Logo",
                        null,
                        null,
                        null,
                        0.0f,
                        androidx.compose.ui.graphics.ColorFilter(filter),
                        composer,
                        56,
                        60
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            20 -> {
                if ((i and 0xb != 2 || !(composer as ComposerImpl).skipping)) {
                    // The QR icon is built on the first composition that finds the static field
                    // null and is stored there afterwards. Later compositions, and any other code
                    // reading Dimension._qrCode, reuse the same ImageVector without rebuilding it.
                    var qr_code = Dimension._qrCode
                    if (qr_code == null) {
                        // The icon has a 24 by 24 size and viewport, so every coordinate below is
                        // in a 0 to 24 grid.
                        val builder = Builder("Outlined.QrCode", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224)
                        // Forces VectorKt class initialization.
                        val neverEqualPolicy = VectorKt.`$r8$clinit`
                        val color = SolidColor(Color.Black)
                        val quirks = Quirks()
                        // Traced: the path starts at (3,11), goes right 8 to (11,11), up to
                        // (11,3), left to (3,3), and back down to (3,11). This makes an 8-unit
                        // square in the top-left corner.
                        quirks.moveTo(3.0f, 11.0f)
                        quirks.horizontalLineToRelative(8.0f)
                        quirks.verticalLineTo(3.0f)
                        quirks.horizontalLineTo(3.0f)
                        quirks.verticalLineTo(11.0f)
                        quirks.`close$1`()
                        // A second subpath traces the 4-unit square from (5,5) to (9,9) inside the
                        // first one. Both subpaths go into the same path, so they share one fill.
                        quirks.moveTo(5.0f, 5.0f)
                        quirks.horizontalLineToRelative(4.0f)
                        quirks.verticalLineToRelative(4.0f)
                        quirks.horizontalLineTo(5.0f)
                        quirks.verticalLineTo(5.0f)
                        quirks.`close$1`()
                        // The commands collected on quirks.mQuirks become one path, filled with a
                        // solid black brush. Icon later applies its tint, so the black fill is not
                        // what appears on screen.
                        Builder.`addPath_oIyEayM$default`(builder, quirks.mQuirks, color)
                        val color2 = SolidColor(Color.Black)
                        val quirks2 = Quirks()
                        // This block mirrors the top-left pair for the bottom-left corner. It
                        // draws an 8-unit square from (3,13) to (11,21), with an inner square from
                        // (5,15) to (9,19).
                        quirks2.moveTo(3.0f, 21.0f)
                        quirks2.horizontalLineToRelative(8.0f)
                        quirks2.verticalLineToRelative(-8.0f)
                        quirks2.horizontalLineTo(3.0f)
                        quirks2.verticalLineTo(21.0f)
                        quirks2.`close$1`()
                        quirks2.moveTo(5.0f, 15.0f)
                        quirks2.horizontalLineToRelative(4.0f)
                        quirks2.verticalLineToRelative(4.0f)
                        quirks2.horizontalLineTo(5.0f)
                        quirks2.verticalLineTo(15.0f)
                        quirks2.`close$1`()
                        Builder.`addPath_oIyEayM$default`(builder, quirks2.mQuirks, color2)
                        val color3 = SolidColor(Color.Black)
                        val quirks3 = Quirks()
                        // The top-right pair is traced here: the outer square spans (13,3) to
                        // (21,11), and the inner square spans (15,5) to (19,9).
                        quirks3.moveTo(13.0f, 3.0f)
                        quirks3.verticalLineToRelative(8.0f)
                        quirks3.horizontalLineToRelative(8.0f)
                        quirks3.verticalLineTo(3.0f)
                        quirks3.horizontalLineTo(13.0f)
                        quirks3.`close$1`()
                        quirks3.moveTo(19.0f, 9.0f)
                        quirks3.horizontalLineToRelative(-4.0f)
                        quirks3.verticalLineTo(5.0f)
                        quirks3.horizontalLineToRelative(4.0f)
                        quirks3.verticalLineTo(9.0f)
                        quirks3.`close$1`()
                        Builder.`addPath_oIyEayM$default`(builder, quirks3.mQuirks, color3)
                        val color4 = SolidColor(Color.Black)
                        // From here on each small path is a 2 by 2 square, written as PathNode
                        // objects instead of builder calls. MoveTo(19,19) followed by +2 right, +2
                        // down, -2 left and Close covers (19,19) to (21,21).
                        val list3 = ArrayList<PathNode>()
                        list3.add(MoveTo(19.0f, 19.0f))
                        list3.add(RelativeHorizontalTo(2.0f))
                        list3.add(RelativeVerticalTo(2.0f))
                        list3.add(RelativeHorizontalTo(-2.0f))
                        list3.add(Close)
                        Builder.`addPath_oIyEayM$default`(builder, list3, color4)
                        val color5 = SolidColor(Color.Black)
                        val list4 = ArrayList<PathNode>()
                        // The remaining seven squares use the same four steps from the starting
                        // points (13,13), (15,15), (13,17), (15,19), (17,17), (17,13) and (19,15).
                        // Each is added as a separate path.
                        list4.add(MoveTo(13.0f, 13.0f))
                        list4.add(RelativeHorizontalTo(2.0f))
                        list4.add(RelativeVerticalTo(2.0f))
                        list4.add(RelativeHorizontalTo(-2.0f))
                        list4.add(Close)
                        Builder.`addPath_oIyEayM$default`(builder, list4, color5)
                        val color6 = SolidColor(Color.Black)
                        val list5 = ArrayList<PathNode>()
                        list5.add(MoveTo(15.0f, 15.0f))
                        list5.add(RelativeHorizontalTo(2.0f))
                        list5.add(RelativeVerticalTo(2.0f))
                        list5.add(RelativeHorizontalTo(-2.0f))
                        list5.add(Close)
                        Builder.`addPath_oIyEayM$default`(builder, list5, color6)
                        val color7 = SolidColor(Color.Black)
                        val list6 = ArrayList<PathNode>()
                        list6.add(MoveTo(13.0f, 17.0f))
                        list6.add(RelativeHorizontalTo(2.0f))
                        list6.add(RelativeVerticalTo(2.0f))
                        list6.add(RelativeHorizontalTo(-2.0f))
                        list6.add(Close)
                        Builder.`addPath_oIyEayM$default`(builder, list6, color7)
                        val color8 = SolidColor(Color.Black)
                        val list7 = ArrayList<PathNode>()
                        list7.add(MoveTo(15.0f, 19.0f))
                        list7.add(RelativeHorizontalTo(2.0f))
                        list7.add(RelativeVerticalTo(2.0f))
                        list7.add(RelativeHorizontalTo(-2.0f))
                        list7.add(Close)
                        Builder.`addPath_oIyEayM$default`(builder, list7, color8)
                        val color9 = SolidColor(Color.Black)
                        val list8 = ArrayList<PathNode>()
                        list8.add(MoveTo(17.0f, 17.0f))
                        list8.add(RelativeHorizontalTo(2.0f))
                        list8.add(RelativeVerticalTo(2.0f))
                        list8.add(RelativeHorizontalTo(-2.0f))
                        list8.add(Close)
                        Builder.`addPath_oIyEayM$default`(builder, list8, color9)
                        val color10 = SolidColor(Color.Black)
                        val list9 = ArrayList<PathNode>()
                        list9.add(MoveTo(17.0f, 13.0f))
                        list9.add(RelativeHorizontalTo(2.0f))
                        list9.add(RelativeVerticalTo(2.0f))
                        list9.add(RelativeHorizontalTo(-2.0f))
                        list9.add(Close)
                        Builder.`addPath_oIyEayM$default`(builder, list9, color10)
                        val color11 = SolidColor(Color.Black)
                        val list10 = ArrayList<PathNode>()
                        list10.add(MoveTo(19.0f, 15.0f))
                        list10.add(RelativeHorizontalTo(2.0f))
                        list10.add(RelativeVerticalTo(2.0f))
                        list10.add(RelativeHorizontalTo(-2.0f))
                        list10.add(Close)
                        Builder.`addPath_oIyEayM$default`(builder, list10, color11)
                        // The vector is built only after every path has been added. It is then
                        // stored, so the next null check finds it and no path is added twice.
                        qr_code = builder.build()
                        Dimension._qrCode = qr_code
                    }
                    // The QR icon is tinted with the primary colour of the current Colors and uses
                    // "Redeem" as its content description.
                    IconKt.Icon_ww6aTOc(
                        qr_code,
                        "Redeem",
                        null,
                        ((composer as ComposerImpl).consume(ColorsKt.LocalColors) as Colors).getPrimary_0d7_KjU(),
                        composer,
                        48,
                        4
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            21 -> {
                if ((i and 0xb != 2 || !(composer as ComposerImpl).skipping)) {
                    // The map icon uses the same build-once pattern, with DecodeUtils._map as its
                    // cache. A null field means it has not been built yet.
                    var map = DecodeUtils._map
                    if (map == null) {
                        val builder2 = Builder("Outlined.Map", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224)
                        // Forces VectorKt class initialization.
                        val neverEqualPolicy2 = VectorKt.`$r8$clinit`
                        val color12 = SolidColor(Color.Black)
                        val quirks4 = Quirks()
                        // The outer outline begins at (20.5,3). It runs through (15,5.1), (9,3)
                        // and (3.36,4.9), down to (3,20.5), and back up the right side to
                        // (21,3.5). The four curveToRelative steps round the corners.
                        quirks4.moveTo(20.5f, 3.0f)
                        quirks4.lineToRelative(-0.16f, 0.03f)
                        quirks4.lineTo(15.0f, 5.1f)
                        quirks4.lineTo(9.0f, 3.0f)
                        quirks4.lineTo(3.36f, 4.9f)
                        quirks4.curveToRelative(-0.21f, 0.07f, -0.36f, 0.25f, -0.36f, 0.48f)
                        quirks4.lineTo(3.0f, 20.5f)
                        quirks4.curveToRelative(0.0f, 0.28f, 0.22f, 0.5f, 0.5f, 0.5f)
                        quirks4.lineToRelative(0.16f, -0.03f)
                        quirks4.lineTo(9.0f, 18.9f)
                        quirks4.lineToRelative(6.0f, 2.1f)
                        quirks4.lineToRelative(5.64f, -1.9f)
                        quirks4.curveToRelative(0.21f, -0.07f, 0.36f, -0.25f, 0.36f, -0.48f)
                        quirks4.lineTo(21.0f, 3.5f)
                        quirks4.curveToRelative(0.0f, -0.28f, -0.22f, -0.5f, -0.5f, -0.5f)
                        quirks4.`close$1`()
                        // The first inner panel starts at (10,5.47), goes 4 right and 1.4 down,
                        // then 11.66 down. It returns the same way and closes.
                        quirks4.moveTo(10.0f, 5.47f)
                        quirks4.lineToRelative(4.0f, 1.4f)
                        quirks4.verticalLineToRelative(11.66f)
                        quirks4.lineToRelative(-4.0f, -1.4f)
                        quirks4.lineTo(10.0f, 5.47f)
                        quirks4.`close$1`()
                        // The left panel runs from (5,6.46) to (8,5.45), down 11.7, and back to
                        // (5,6.46). The right panel below starts at (19,17.54) and makes the same
                        // kind of shape.
                        quirks4.moveTo(5.0f, 6.46f)
                        quirks4.lineToRelative(3.0f, -1.01f)
                        quirks4.verticalLineToRelative(11.7f)
                        quirks4.lineToRelative(-3.0f, 1.16f)
                        quirks4.lineTo(5.0f, 6.46f)
                        quirks4.`close$1`()
                        quirks4.moveTo(19.0f, 17.54f)
                        quirks4.lineToRelative(-3.0f, 1.01f)
                        quirks4.lineTo(16.0f, 6.86f)
                        quirks4.lineToRelative(3.0f, -1.16f)
                        quirks4.verticalLineToRelative(11.84f)
                        quirks4.`close$1`()
                        // All of the map outlines go into one path with one black brush. The icon
                        // therefore takes a single tint colour.
                        Builder.`addPath_oIyEayM$default`(builder2, quirks4.mQuirks, color12)
                        map = builder2.build()
                        DecodeUtils._map = map
                    }
                    // The map icon is drawn with the primary colour and uses "Map" as its content
                    // description.
                    IconKt.Icon_ww6aTOc(
                        map,
                        "Map",
                        null,
                        ((composer as ComposerImpl).consume(ColorsKt.LocalColors) as Colors).getPrimary_0d7_KjU(),
                        composer,
                        48,
                        4
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            22 -> {
                if ((i and 0xb != 2 || !(composer as ComposerImpl).skipping)) {
                    // The settings gear follows the same caching pattern, with
                    // SizeResolvers._settings as its cache.
                    var settings = SizeResolvers._settings
                    if (settings == null) {
                        val builder3 = Builder("Outlined.Settings", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224)
                        // Forces VectorKt class initialization.
                        val neverEqualPolicy3 = VectorKt.`$r8$clinit`
                        val color13 = SolidColor(Color.Black)
                        val quirks5 = Quirks()
                        // The outer outline of the gear starts at (19.43,12.98) on the right side.
                        // It alternates straight teeth (lineToRelative) and rounded corners
                        // (curveToRelative) all the way around before it closes.
                        quirks5.moveTo(19.43f, 12.98f)
                        quirks5.curveToRelative(0.04f, -0.32f, 0.07f, -0.64f, 0.07f, -0.98f)
                        quirks5.curveToRelative(0.0f, -0.34f, -0.03f, -0.66f, -0.07f, -0.98f)
                        quirks5.lineToRelative(2.11f, -1.65f)
                        quirks5.curveToRelative(0.19f, -0.15f, 0.24f, -0.42f, 0.12f, -0.64f)
                        quirks5.lineToRelative(-2.0f, -3.46f)
                        quirks5.curveToRelative(-0.09f, -0.16f, -0.26f, -0.25f, -0.44f, -0.25f)
                        quirks5.curveToRelative(-0.06f, 0.0f, -0.12f, 0.01f, -0.17f, 0.03f)
                        quirks5.lineToRelative(-2.49f, 1.0f)
                        quirks5.curveToRelative(-0.52f, -0.4f, -1.08f, -0.73f, -1.69f, -0.98f)
                        quirks5.lineToRelative(-0.38f, -2.65f)
                        quirks5.curveTo(14.46f, 2.18f, 14.25f, 2.0f, 14.0f, 2.0f)
                        quirks5.horizontalLineToRelative(-4.0f)
                        quirks5.curveToRelative(-0.25f, 0.0f, -0.46f, 0.18f, -0.49f, 0.42f)
                        quirks5.lineToRelative(-0.38f, 2.65f)
                        quirks5.curveToRelative(-0.61f, 0.25f, -1.17f, 0.59f, -1.69f, 0.98f)
                        quirks5.lineToRelative(-2.49f, -1.0f)
                        quirks5.curveToRelative(-0.06f, -0.02f, -0.12f, -0.03f, -0.18f, -0.03f)
                        quirks5.curveToRelative(-0.17f, 0.0f, -0.34f, 0.09f, -0.43f, 0.25f)
                        quirks5.lineToRelative(-2.0f, 3.46f)
                        quirks5.curveToRelative(-0.13f, 0.22f, -0.07f, 0.49f, 0.12f, 0.64f)
                        quirks5.lineToRelative(2.11f, 1.65f)
                        quirks5.curveToRelative(-0.04f, 0.32f, -0.07f, 0.65f, -0.07f, 0.98f)
                        quirks5.curveToRelative(0.0f, 0.33f, 0.03f, 0.66f, 0.07f, 0.98f)
                        quirks5.lineToRelative(-2.11f, 1.65f)
                        quirks5.curveToRelative(-0.19f, 0.15f, -0.24f, 0.42f, -0.12f, 0.64f)
                        quirks5.lineToRelative(2.0f, 3.46f)
                        quirks5.curveToRelative(0.09f, 0.16f, 0.26f, 0.25f, 0.44f, 0.25f)
                        quirks5.curveToRelative(0.06f, 0.0f, 0.12f, -0.01f, 0.17f, -0.03f)
                        quirks5.lineToRelative(2.49f, -1.0f)
                        quirks5.curveToRelative(0.52f, 0.4f, 1.08f, 0.73f, 1.69f, 0.98f)
                        quirks5.lineToRelative(0.38f, 2.65f)
                        quirks5.curveToRelative(0.03f, 0.24f, 0.24f, 0.42f, 0.49f, 0.42f)
                        quirks5.horizontalLineToRelative(4.0f)
                        quirks5.curveToRelative(0.25f, 0.0f, 0.46f, -0.18f, 0.49f, -0.42f)
                        quirks5.lineToRelative(0.38f, -2.65f)
                        quirks5.curveToRelative(0.61f, -0.25f, 1.17f, -0.59f, 1.69f, -0.98f)
                        quirks5.lineToRelative(2.49f, 1.0f)
                        quirks5.curveToRelative(0.06f, 0.02f, 0.12f, 0.03f, 0.18f, 0.03f)
                        quirks5.curveToRelative(0.17f, 0.0f, 0.34f, -0.09f, 0.43f, -0.25f)
                        quirks5.lineToRelative(2.0f, -3.46f)
                        quirks5.curveToRelative(0.12f, -0.22f, 0.07f, -0.49f, -0.12f, -0.64f)
                        quirks5.lineToRelative(-2.11f, -1.65f)
                        quirks5.`close$1`()
                        // The second subpath, starting at (17.45,11.27), traces a smaller gear
                        // outline inside the outer one. Its relative steps mirror the steps of the
                        // outer teeth.
                        quirks5.moveTo(17.45f, 11.27f)
                        quirks5.curveToRelative(0.04f, 0.31f, 0.05f, 0.52f, 0.05f, 0.73f)
                        quirks5.curveToRelative(0.0f, 0.21f, -0.02f, 0.43f, -0.05f, 0.73f)
                        quirks5.lineToRelative(-0.14f, 1.13f)
                        quirks5.lineToRelative(0.89f, 0.7f)
                        quirks5.lineToRelative(1.08f, 0.84f)
                        quirks5.lineToRelative(-0.7f, 1.21f)
                        quirks5.lineToRelative(-1.27f, -0.51f)
                        quirks5.lineToRelative(-1.04f, -0.42f)
                        quirks5.lineToRelative(-0.9f, 0.68f)
                        quirks5.curveToRelative(-0.43f, 0.32f, -0.84f, 0.56f, -1.25f, 0.73f)
                        quirks5.lineToRelative(-1.06f, 0.43f)
                        quirks5.lineToRelative(-0.16f, 1.13f)
                        quirks5.lineToRelative(-0.2f, 1.35f)
                        quirks5.horizontalLineToRelative(-1.4f)
                        quirks5.lineToRelative(-0.19f, -1.35f)
                        quirks5.lineToRelative(-0.16f, -1.13f)
                        quirks5.lineToRelative(-1.06f, -0.43f)
                        quirks5.curveToRelative(-0.43f, -0.18f, -0.83f, -0.41f, -1.23f, -0.71f)
                        quirks5.lineToRelative(-0.91f, -0.7f)
                        quirks5.lineToRelative(-1.06f, 0.43f)
                        quirks5.lineToRelative(-1.27f, 0.51f)
                        quirks5.lineToRelative(-0.7f, -1.21f)
                        quirks5.lineToRelative(1.08f, -0.84f)
                        quirks5.lineToRelative(0.89f, -0.7f)
                        quirks5.lineToRelative(-0.14f, -1.13f)
                        quirks5.curveToRelative(-0.03f, -0.31f, -0.05f, -0.54f, -0.05f, -0.74f)
                        quirks5.reflectiveCurveToRelative(0.02f, -0.43f, 0.05f, -0.73f)
                        quirks5.lineToRelative(0.14f, -1.13f)
                        quirks5.lineToRelative(-0.89f, -0.7f)
                        quirks5.lineToRelative(-1.08f, -0.84f)
                        quirks5.lineToRelative(0.7f, -1.21f)
                        quirks5.lineToRelative(1.27f, 0.51f)
                        quirks5.lineToRelative(1.04f, 0.42f)
                        quirks5.lineToRelative(0.9f, -0.68f)
                        quirks5.curveToRelative(0.43f, -0.32f, 0.84f, -0.56f, 1.25f, -0.73f)
                        quirks5.lineToRelative(1.06f, -0.43f)
                        quirks5.lineToRelative(0.16f, -1.13f)
                        quirks5.lineToRelative(0.2f, -1.35f)
                        quirks5.horizontalLineToRelative(1.39f)
                        quirks5.lineToRelative(0.19f, 1.35f)
                        quirks5.lineToRelative(0.16f, 1.13f)
                        quirks5.lineToRelative(1.06f, 0.43f)
                        quirks5.curveToRelative(0.43f, 0.18f, 0.83f, 0.41f, 1.23f, 0.71f)
                        quirks5.lineToRelative(0.91f, 0.7f)
                        quirks5.lineToRelative(1.06f, -0.43f)
                        quirks5.lineToRelative(1.27f, -0.51f)
                        quirks5.lineToRelative(0.7f, 1.21f)
                        quirks5.lineToRelative(-1.07f, 0.85f)
                        quirks5.lineToRelative(-0.89f, 0.7f)
                        quirks5.lineToRelative(0.14f, 1.13f)
                        quirks5.`close$1`()
                        // Traced: the path starts at (12,8), curves to (8,12), and then three
                        // reflective curves go to (12,16), (16,12) and back to (12,8). This gives
                        // a circle of radius 4 centred on (12,12).
                        quirks5.moveTo(12.0f, 8.0f)
                        quirks5.curveToRelative(-2.21f, 0.0f, -4.0f, 1.79f, -4.0f, 4.0f)
                        quirks5.reflectiveCurveToRelative(1.79f, 4.0f, 4.0f, 4.0f)
                        quirks5.reflectiveCurveToRelative(4.0f, -1.79f, 4.0f, -4.0f)
                        quirks5.reflectiveCurveToRelative(-1.79f, -4.0f, -4.0f, -4.0f)
                        quirks5.`close$1`()
                        // The same four-step trace with a 2-unit offset goes from (12,14) to
                        // (10,12), (12,10), (14,12) and back. This gives a circle of radius 2
                        // centred on (12,12).
                        quirks5.moveTo(12.0f, 14.0f)
                        quirks5.curveToRelative(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
                        quirks5.reflectiveCurveToRelative(0.9f, -2.0f, 2.0f, -2.0f)
                        quirks5.reflectiveCurveToRelative(2.0f, 0.9f, 2.0f, 2.0f)
                        quirks5.reflectiveCurveToRelative(-0.9f, 2.0f, -2.0f, 2.0f)
                        quirks5.`close$1`()
                        // All four gear subpaths share one path and one brush. They are added in a
                        // single addPath call and then built and cached.
                        Builder.`addPath_oIyEayM$default`(builder3, quirks5.mQuirks, color13)
                        settings = builder3.build()
                        SizeResolvers._settings = settings
                    }
                    // The gear is tinted with the primary colour and uses "Settings" as its
                    // content description.
                    IconKt.Icon_ww6aTOc(
                        settings,
                        "Settings",
                        null,
                        ((composer as ComposerImpl).consume(ColorsKt.LocalColors) as Colors).getPrimary_0d7_KjU(),
                        composer,
                        48,
                        4
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            23 -> {
                if ((i and 0xb != 2 || !(composer as ComposerImpl).skipping)) {
                    // The help icon comes from a getter instead of being built inline. It is
                    // tinted with the primary colour like cases 20 to 22.
                    var helpOutline = AsyncImageKt.getHelpOutline()
                    IconKt.Icon_ww6aTOc(
                        helpOutline,
                        "Help",
                        null,
                        ((composer as ComposerImpl).consume(ColorsKt.LocalColors) as Colors).getPrimary_0d7_KjU(),
                        composer,
                        48,
                        4
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            24 -> {
                // Cases 24 to 29 each hand off to a private helper that repeats the skip test
                // itself.
                invokeTopBarLambda6(composer, i)
            }

            25 -> {
                invokeTopBarLambda7(composer, i)
            }

            26 -> {
                invokeTopBarLambda8(composer, i)
            }

            27 -> {
                invokeForgotPasswordLambda1(composer, i)
            }

            28 -> {
                invokeForgotPasswordLambda2(composer, i)
            }

            else -> {
                // This branch catches classId 29, but it also catches any classId without a branch
                // of its own in this method.
                invokeForgotPasswordLambda3(composer, i)
            }
        }
    }

    /**
     * Draws the back arrow with the primary tint and an empty content description.
     */
    private fun invokeTopBarLambda6(composer: Composer, i: Int) {
        if ((i and 0xb != 2 || !(composer as ComposerImpl).skipping)) {
            val arrowBack = ResultKt.getArrowBack()
            IconKt.Icon_ww6aTOc(
                arrowBack,
                "",
                null,
                ((composer as ComposerImpl).consume(ColorsKt.LocalColors) as Colors).getPrimary_0d7_KjU(),
                composer,
                48,
                4
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Identical to case 23: draws the help icon with the primary tint and "Help" as its content
     * description.
     */
    private fun invokeTopBarLambda7(composer: Composer, i: Int) {
        if ((i and 0xb != 2 || !(composer as ComposerImpl).skipping)) {
            val helpOutline = AsyncImageKt.getHelpOutline()
            IconKt.Icon_ww6aTOc(
                helpOutline,
                "Help",
                null,
                ((composer as ComposerImpl).consume(ColorsKt.LocalColors) as Colors).getPrimary_0d7_KjU(),
                composer,
                48,
                4
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Also identical to case 23. It draws the same help icon with the same tint and description.
     */
    private fun invokeTopBarLambda8(composer: Composer, i: Int) {
        if ((i and 0xb != 2 || !(composer as ComposerImpl).skipping)) {
            val helpOutline = AsyncImageKt.getHelpOutline()
            IconKt.Icon_ww6aTOc(
                helpOutline,
                "Help",
                null,
                ((composer as ComposerImpl).consume(ColorsKt.LocalColors) as Colors).getPrimary_0d7_KjU(),
                composer,
                48,
                4
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Draws a Text from a constant literal instead of a string resource. The seventeen arguments
     * after the text match the plain cases 12, 13, 14 and 17, and only the trailing numeric
     * arguments differ.
     */
    private fun invokeForgotPasswordLambda1(composer: Composer, i: Int) {
        if ((i and 0xb != 2 || !(composer as ComposerImpl).skipping)) {
            TextKt.Text__4IGK_g(
                "",
                null,
                0,
                0,
                null,
                null,
                null,
                0,
                null,
                null,
                0,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                6,
                0,
                131070
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Draws the clear icon with "Icon Clear" as its content description. It passes 0 for the
     * colour and a different trailing mask than the tinted icons, so no Colors value is consumed.
     */
    private fun invokeForgotPasswordLambda2(composer: Composer, i: Int) {
        if ((i and 0xb != 2 || !(composer as ComposerImpl).skipping)) {
            val clear1 = Metadata.getClear()
            IconKt.Icon_ww6aTOc(
                clear1,
                "Icon Clear",
                null,
                0,
                composer,
                48,
                12
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Same drawing as case 28. It is reached for classId 29 and for any classId that falls through
     * to the last else of invoke(composer, i).
     */
    private fun invokeForgotPasswordLambda3(composer: Composer, i: Int) {
        if ((i and 0xb != 2 || !(composer as ComposerImpl).skipping)) {
            val clear = Metadata.getClear()
            IconKt.Icon_ww6aTOc(
                clear,
                "Icon Clear",
                null,
                0,
                composer,
                48,
                12
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Holds one instance per classId from 0 to 29. The suffix after INSTANCE matches the classId,
     * and the unsuffixed INSTANCE holds 0.
     */
    companion object {
        /**
         * The DataStore failure handler for case 0. It is shared, so it must never keep any
         * per-call state.
         */
        @JvmField val INSTANCE = `SingleProcessDataStore$actor$2`(0)
        @JvmField val `INSTANCE$1` = `SingleProcessDataStore$actor$2`(1)
        @JvmField val `INSTANCE$2` = `SingleProcessDataStore$actor$2`(2)
        @JvmField val `INSTANCE$3` = `SingleProcessDataStore$actor$2`(3)
        @JvmField val `INSTANCE$4` = `SingleProcessDataStore$actor$2`(4)
        @JvmField val `INSTANCE$5` = `SingleProcessDataStore$actor$2`(5)
        @JvmField val `INSTANCE$6` = `SingleProcessDataStore$actor$2`(6)
        @JvmField val `INSTANCE$7` = `SingleProcessDataStore$actor$2`(7)
        @JvmField val `INSTANCE$8` = `SingleProcessDataStore$actor$2`(8)
        @JvmField val `INSTANCE$9` = `SingleProcessDataStore$actor$2`(9)
        @JvmField val `INSTANCE$10` = `SingleProcessDataStore$actor$2`(10)
        @JvmField val `INSTANCE$11` = `SingleProcessDataStore$actor$2`(11)
        @JvmField val `INSTANCE$12` = `SingleProcessDataStore$actor$2`(12)
        @JvmField val `INSTANCE$13` = `SingleProcessDataStore$actor$2`(13)
        @JvmField val `INSTANCE$14` = `SingleProcessDataStore$actor$2`(14)
        @JvmField val `INSTANCE$15` = `SingleProcessDataStore$actor$2`(15)
        @JvmField val `INSTANCE$16` = `SingleProcessDataStore$actor$2`(16)
        @JvmField val `INSTANCE$17` = `SingleProcessDataStore$actor$2`(17)
        @JvmField val `INSTANCE$18` = `SingleProcessDataStore$actor$2`(18)
        @JvmField val `INSTANCE$19` = `SingleProcessDataStore$actor$2`(19)
        @JvmField val `INSTANCE$20` = `SingleProcessDataStore$actor$2`(20)
        @JvmField val `INSTANCE$21` = `SingleProcessDataStore$actor$2`(21)
        @JvmField val `INSTANCE$22` = `SingleProcessDataStore$actor$2`(22)
        @JvmField val `INSTANCE$23` = `SingleProcessDataStore$actor$2`(23)
        @JvmField val `INSTANCE$24` = `SingleProcessDataStore$actor$2`(24)
        @JvmField val `INSTANCE$25` = `SingleProcessDataStore$actor$2`(25)
        @JvmField val `INSTANCE$26` = `SingleProcessDataStore$actor$2`(26)
        @JvmField val `INSTANCE$27` = `SingleProcessDataStore$actor$2`(27)
        @JvmField val `INSTANCE$28` = `SingleProcessDataStore$actor$2`(28)
        /**
         * The last instance. Adding a new classId needs a new instance here and a branch in the
         * matching invoke method, or its calls will reach the final else of invoke(composer, i).
         */
        @JvmField val `INSTANCE$29` = `SingleProcessDataStore$actor$2`(29)
    }
}
