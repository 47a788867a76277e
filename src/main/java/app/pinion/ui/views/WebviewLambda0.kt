/*
 * Re-invokes one of fourteen composable calls with three captured arguments, an int and the
 * composer received as the first invoke argument, so a composition can call it back on
 * recomposition. The classId field picks the target in invoke, and each branch casts first, second
 * and third to that target's parameter types, so the values must be captured in the matching
 * order. The secondary constructors fix classId to 3, 1 or 12 and put their parameters where those
 * branches read them. Changed flags are built from intArg or from a constant.
 */
package app.pinion.ui.views

import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuUiKt
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutKt
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.material.CardKt
import androidx.compose.material.SnackbarHostState.SnackbarDataImpl
import androidx.compose.runtime.DynamicProvidableCompositionLocal
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import app.pinion.model.form.Form
import app.pinion.model.form.fields.AudioField
import app.pinion.model.form.fields.PhotoField
import app.pinion.ui.views.form.fields.PhotoFieldKt
import app.pinion.viewmodel.FormViewModel

import com.google.android.gms.internal.mlkit_vision_barcode.zzpq
import com.google.android.gms.internal.mlkit_vision_barcode.zzpu

import kotlinx.coroutines.channels.ChannelKt

/**
 * Shared recomposition callback: [classId] selects which composable is re-invoked
 * with the captured arguments and the composer.
 */
class WebviewLambda0(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val intArg: Int,
    val classId: Int,
) : (Any?, Any?) -> Unit {

    /**
     * Maps to classId 3: key goes into third and index into intArg, which is the order branch 3
     * reads them in.
     */
    constructor(provider: LazyLayoutItemProvider, state: Any?, index: Int, key: Any?, changed: Int) :
        this(provider, state, key, index, 3)

    /**
     * Maps to classId 1 and stores defaults in intArg, because branch 1 passes intArg as the
     * defaults mask and uses a constant for the changed flags.
     */
    constructor(modifier: Modifier, colors: ContextMenuColors, builder: Function1<*, *>, changed: Int, defaults: Int) :
        this(modifier, colors, builder, defaults, 1)

    /**
     * Maps to classId 12, the audio field branch, and keeps changed in intArg.
     */
    constructor(model: FormViewModel, field: AudioField, form: Form, changed: Int) :
        this(model, field, form, changed, 12)

    override fun invoke(composerObject: Any?, changed: Any?) {
        // A first argument that is not a GapComposer throws ClassCastException here, before any
        // branch runs.
        val composer = composerObject as GapComposer
        when (classId) {
            0 -> {
                // Most branches set the low bit of intArg before updating the flags. For example,
                // intArg 4 becomes 5.
                val updateChangedFlags = Stack.updateChangedFlags(intArg or 1)
                // classId 0 redraws the web view screen with the navigation controller and the two
                // strings captured at creation.
                WebviewKt.WebviewScreen(first as NavHostController, second as String, third as String, composer, updateChangedFlags)
            }
            1 -> {
                // Here intArg holds the defaults mask, so the changed flags come from the constant
                // 1 and intArg is passed separately as the last argument.
                val updateChangedFlags = Stack.updateChangedFlags(1)
                ContextMenuUiKt.ContextMenuColumnBuilder(
                    first as Modifier, second as ContextMenuColors, third as Function1<*, *>,
                    composer, updateChangedFlags, intArg
                )
            }
            2 -> {
                val updateChangedFlags = Stack.updateChangedFlags(intArg or 1)
                ContextMenuUiKt.ContextMenuColumn(
                    first as ContextMenuColors, second as Modifier, third as ComposableLambdaImpl,
                    composer, updateChangedFlags
                )
            }
            3 -> {
                // Here intArg is the item index, so it is passed in the index position and the
                // flags use the constant 1.
                val updateChangedFlags = Stack.updateChangedFlags(1)
                LazyLayoutKt.SkippableItem_JVlU9Rs(
                    first as LazyLayoutItemProvider, second, intArg, third, composer, updateChangedFlags
                )
            }
            4 -> {
                val updateChangedFlags = Stack.updateChangedFlags(intArg or 1)
                (first as LazySaveableStateHolder).SaveableStateProvider(
                    second, third as ComposableLambdaImpl, composer, updateChangedFlags
                )
            }
            5 -> {
                val updateChangedFlags = Stack.updateChangedFlags(intArg or 1)
                @Suppress("UNCHECKED_CAST")
                (first as TextLinkScope).StyleAnnotation(
                    second as Array<Any?>, third as Function1<*, *>, composer, updateChangedFlags
                )
            }
            6 -> {
                val updateChangedFlags = Stack.updateChangedFlags(intArg or 1)
                DefaultTextContextMenuDropdownProvider_androidKt.OpenContextMenu(
                    first as TextContextMenuSession, second as TextContextMenuDataProvider, third as Function0<*>,
                    composer, updateChangedFlags
                )
            }
            7 -> {
                val updateChangedFlags = Stack.updateChangedFlags(intArg or 1)
                zzpq.ProvideBasicTextContextMenu(
                    first as Modifier, second as DynamicProvidableCompositionLocal<*>, third as ComposableLambdaImpl,
                    composer, updateChangedFlags
                )
            }
            8 -> {
                val updateChangedFlags = Stack.updateChangedFlags(intArg or 1)
                zzpu.HandlePopup(
                    first as OffsetProvider, second as Alignment, third as ComposableLambdaImpl,
                    composer, updateChangedFlags
                )
            }
            9 -> {
                val updateChangedFlags = Stack.updateChangedFlags(intArg or 1)
                CardKt.FadeInFadeOutWithScale(
                    first as SnackbarDataImpl, second as Modifier, third as Function3<*, *, *>,
                    composer, updateChangedFlags
                )
            }
            10 -> {
                // Unlike the other branches, this one sets the low bit after updating intArg, not
                // before.
                val flags = Stack.updateChangedFlags(intArg) or 1
                (first as ComposableLambdaImpl).invoke(second, third, composer, flags)
            }
            11 -> {
                val updateChangedFlags = Stack.updateChangedFlags(intArg or 1)
                (first as SaveableStateHolderImpl).SaveableStateProvider(
                    second, third as ComposableLambdaImpl, composer, updateChangedFlags
                )
            }
            12 -> {
                val updateChangedFlags = Stack.updateChangedFlags(intArg or 1)
                ChannelKt.FormAudioField(
                    first as FormViewModel, second as AudioField, third as Form, composer, updateChangedFlags
                )
            }
            else -> {
                // Every classId outside 0 to 12 reaches this branch, so an unrecognised id renders
                // a photo field instead of failing.
                val updateChangedFlags = Stack.updateChangedFlags(intArg or 1)
                PhotoFieldKt.FormPhotoField(
                    first as FormViewModel, second as PhotoField, third as Form, composer, updateChangedFlags
                )
            }
        }
    }
}
