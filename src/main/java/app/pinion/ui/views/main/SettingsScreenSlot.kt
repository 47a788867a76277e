/*
 * Draws one of several Compose UI pieces, chosen by classId, and each piece reads or writes the
 * single MutableState<Boolean> passed to the constructor. Id 0 lays out a padded row holding a
 * LogoutButton whose click sets that state to true. Ids 1 and 2 show a record icon that becomes
 * the Stop icon while the state is true, and otherwise a play-arrow or mic vector that is built
 * once and then kept in a static field. Every other id renders Coil SubcomposeAsyncImage content:
 * the loaded image, or a placeholder drawable while loading or after an error, with a 64-size
 * spinner laid over it while the state is true.
 */
package app.pinion.ui.views.main

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.IconKt
import androidx.compose.material.ProgressIndicatorKt
import androidx.compose.material.icons.filled.StopKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stack
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt

import br.com.pinion.R

import coil.compose.AsyncImageKt
import coil.compose.AsyncImagePainter
import coil.compose.RealSubcomposeAsyncImageScope
import coil.util._Bitmaps
import coil.util._Collections

import kotlin.jvm.internal.SpreadBuilder

import okhttp3.Headers

/**
 * A Function3 that carries only the shared state and the id. All per-call input (receiver,
 * composer, change flags) comes in through invoke, so one class can serve every slot.
 */
class `SettingsKt$SettingsScreen$4$8$1$1$1$3`(
    @JvmField val showLogoutDialog: MutableState<Boolean>,
    @JvmField val classId: Int
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * All three arguments are untyped. Every branch casts composerArg to GapComposer and
     * changedArg to Number, so a wrong type throws ClassCastException. Ids 0 to 2 ignore receiver,
     * while any other id requires a RealSubcomposeAsyncImageScope.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?) {
        // companion is the empty Modifier that every branch builds on, and instance supplies align
        // for the spinner inside the overlay box.
        val companion = Modifier
        val instance = BoxScopeInstance
        // The same state object serves as the click target in branch 0, the icon switch in
        // branches 1 and 2, and the spinner switch in the image branches.
        val state = showLogoutDialog
        // Each id selects one of the composable slots sharing this class.
        when (classId) {
            // A full-width row that holds only the logout button.
            0 -> {
                val composer = composerArg as GapComposer
                val changed = (changedArg as Number).toInt()
                // Worked case: changed=16 gives 16 and 0x11 = 16, so the group is skipped if the
                // composer is skipping. changed=17 gives 17, so the row is composed again.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = SizeKt.fillMaxWidth(companion, 1.0f)
                    val padding = 16f
                    // Padding values 16, 0, 16 and 32 are applied to the full-width modifier. The
                    // result is materialized below and installed as the row node's modifier, so
                    // editing these numbers changes only spacing.
                    val paddedModifier = OffsetKt.`padding_qDBjuR0$default`(modifier, padding, 0.0f, padding, 32f, 2)
                    val vertical = Alignment.CenterVertically
                    // Start arrangement with CenterVertically alignment. The resulting policy
                    // becomes the row node's measure policy in the setter sequence below.
                    val measurePolicy = RowKt.rowMeasurePolicy(Arrangement.Start, vertical, composer, 54)
                    // The key hash, the composition locals and the materialized modifier are all
                    // captured before the node is started, because the setters below apply them to
                    // that node.
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = ZIndexModifierKt.materializeModifier(composer, paddedModifier)
                    val constructor = ComposeUiNode.Companion.Constructor
                    // startReusableNode must be matched by the composer.end(true) that closes this
                    // branch. Dropping either one unbalances the composer's group structure.
                    composer.startReusableNode()
                    // On first insertion a new layout node is created; on later compositions the
                    // existing node is reused, and the setters only push values that differ.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Stack.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    // The reconcile step runs between the key-hash and modifier setters. Keep the
                    // setter order as written, because each call targets the node opened just
                    // above.
                    Stack.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    // This replace group holds only the remembered click lambda and is closed by
                    // end(false) right after the value is stored.
                    composer.startReplaceGroup(5004770)
                    var onLogoutClick = composer.rememberedValue()
                    // rememberedValue returns Empty only on the first composition. The lambda is
                    // then created and stored once, and later recompositions hand LogoutButton the
                    // same instance.
                    if (onLogoutClick === Composer.Companion.Empty) {
                        // The click writes true into the shared state. Nothing in this class ever
                        // sets it back to false.
                        onLogoutClick = { state.value = true }
                        composer.updateRememberedValue(onLogoutClick)
                    }
                    composer.end(false)
                    Headers.Companion.LogoutButton(onLogoutClick as Function0<*>, composer, 6)
                    // Closes the row node opened by startReusableNode, after the button has been
                    // emitted as its child.
                    composer.end(true)
                }
            }
            // Record icon, 36 in size: Stop while the state is true, otherwise a filled play
            // arrow.
            1 -> {
                val composer = composerArg as GapComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    var icon: ImageVector?
                    if (state.value) {
                        icon = StopKt.getStop()
                    } else {
                        // The play-arrow vector is read from a static field. It is null only until
                        // the first build below stores it, so the path is built at most once per
                        // null check that finds it empty.
                        icon = _Collections._playArrow
                        if (icon == null) {
                            // A 24 by 24 viewport at 24 by 24 size, matching the coordinates used
                            // in the path that follows.
                            val builder = ImageVector.Builder("Filled.PlayArrow", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val color = SolidColor(Color.Black)
                            val path = ArrayList<PathNode>(32)
                            // Path trace: start at (8,5), move 14 down to (8,19), then a relative
                            // line (11,-7) to (19,12), then close back to (8,5). The result is a
                            // right-pointing triangle.
                            path.add(PathNode.MoveTo(8.0f, 5.0f))
                            path.add(PathNode.RelativeVerticalTo(14.0f))
                            path.add(PathNode.RelativeLineTo(11.0f, -7.0f))
                            path.add(PathNode.Close)
                            ImageVector.Builder.`addPath_oIyEayM$default`(builder, path, color)
                            icon = builder.build()
                            // The built vector is cached so later compositions in the false state
                            // skip the rebuild.
                            _Collections._playArrow = icon
                        }
                    }
                    // Both icon variants share the same 36 size and the content description
                    // "record button icon", so swapping icons never shifts the layout.
                    IconKt.Icon_ww6aTOc(icon, "record button icon", SizeKt.size_3ABfNKs(companion, 36f), 0L, composer, 432, 8)
                }
            }
            // Same pattern as the branch above, but the idle icon is a mic vector cached in a
            // different static field and drawn at 42 instead of 36.
            2 -> {
                val composer = composerArg as GapComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    var icon: ImageVector?
                    if (state.value) {
                        icon = StopKt.getStop()
                    } else {
                        icon = _Bitmaps._mic
                        if (icon == null) {
                            val builder = ImageVector.Builder("Filled.Mic", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val color = SolidColor(Color.Black)
                            // The move, curve and line commands below accumulate in pathBuilder,
                            // and its list is handed to addPath after the second subpath is
                            // closed.
                            val pathBuilder = SpreadBuilder(1, false)
                            // The first closed subpath starts at (12,14) and forms the mic body.
                            // The second starts at (17.3,11) and draws the stand down to y=21.
                            pathBuilder.moveTo(12.0f, 14.0f)
                            pathBuilder.curveToRelative(1.66f, 0.0f, 2.99f, -1.34f, 2.99f, -3.0f)
                            pathBuilder.lineTo(15.0f, 5.0f)
                            pathBuilder.curveToRelative(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f)
                            pathBuilder.reflectiveCurveTo(9.0f, 3.34f, 9.0f, 5.0f)
                            pathBuilder.verticalLineToRelative(6.0f)
                            pathBuilder.curveToRelative(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f)
                            pathBuilder.close()
                            pathBuilder.moveTo(17.3f, 11.0f)
                            pathBuilder.curveToRelative(0.0f, 3.0f, -2.54f, 5.1f, -5.3f, 5.1f)
                            pathBuilder.reflectiveCurveTo(6.7f, 14.0f, 6.7f, 11.0f)
                            pathBuilder.lineTo(5.0f, 11.0f)
                            pathBuilder.curveToRelative(0.0f, 3.41f, 2.72f, 6.23f, 6.0f, 6.72f)
                            pathBuilder.lineTo(11.0f, 21.0f)
                            pathBuilder.horizontalLineToRelative(2.0f)
                            pathBuilder.verticalLineToRelative(-3.28f)
                            pathBuilder.curveToRelative(3.28f, -0.48f, 6.0f, -3.3f, 6.0f, -6.72f)
                            pathBuilder.horizontalLineToRelative(-1.7f)
                            pathBuilder.close()
                            ImageVector.Builder.`addPath_oIyEayM$default`(builder, pathBuilder.list, color)
                            icon = builder.build()
                            // Cached like the play arrow, so the mic path is built only while the
                            // field is still null.
                            _Bitmaps._mic = icon
                        }
                    }
                    // Slightly larger than the play-arrow variant (42 versus 36), which keeps the
                    // same content description.
                    IconKt.Icon_ww6aTOc(icon, "record button icon", SizeKt.size_3ABfNKs(companion, 42f), 0L, composer, 432, 8)
                }
            }
            // Image slot whose placeholder uses the vrf_docs_placeholder_cnh drawable with the
            // content description "cnh".
            3 -> {
                val scope = receiver as RealSubcomposeAsyncImageScope
                val composer = composerArg as GapComposer
                var changed = (changedArg as Number).toInt()
                // If neither of the masked bits is set, they are filled in from
                // composer.changed(scope). Worked case: changed=16 with an unchanged scope becomes
                // 18, and with a changed scope becomes 20.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }
                // With 18, the mask gives 18 and the group is skipped when the composer is
                // skipping. With 20, the mask gives 16, so the content is composed again.
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The painter state is read here, so a state change from Coil (for example
                    // Loading to Success) recomposes this slot and can switch branches.
                    val painterState = scope.painter.state
                    val loading = painterState is AsyncImagePainter.State.Loading
                    val alignment = Alignment.Center
                    val parentScope = scope.parentScope
                    // Loading and Error both show the placeholder. Any other painter state,
                    // including Empty, goes to the real content.
                    if (!loading && painterState !is AsyncImagePainter.State.Error) {
                        // The two branches open different replace-group keys, so switching between
                        // image and placeholder replaces one group with the other rather than
                        // reusing it.
                        composer.startReplaceGroup(1905562620)
                        // Only the low bits of changed are forwarded, with 0x30 added. Worked
                        // case: changed=20 gives (20 and 0xe)=4, or 0x30 gives 52.
                        AsyncImageKt.SubcomposeAsyncImageContent(scope, companion, null, null, null, null, 0.0f,
                            false, composer, changed and 0xe or 0x30, 254)
                        composer.end(false)
                    } else {
                        // Placeholder while loading or after a failed load
                        composer.startReplaceGroup(1905152490)
                        // The placeholder is a fixed 360 tall and 70% of the available width,
                        // centered in the parent scope of the async image.
                        val placeholderModifier = parentScope.align(
                            SizeKt.fillMaxWidth(SizeKt.height_3ABfNKs(companion, 360f), 0.7f), alignment)
                        // ContentScale.Fit keeps the whole drawable visible inside the 360-high
                        // box, scaling it to fit without cropping.
                        ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.vrf_docs_placeholder_cnh,
                            composer, 6), "cnh", placeholderModifier, null, ContentScale.Fit, 0.0f, null,
                            composer, 24632, 104)
                        composer.end(false)
                    }
                    // The spinner is emitted after the image or placeholder in the same parent, so
                    // it is laid out on top while the shared state is true.
                    if (state.value) {
                        // A 64-size box centered in the parent scope, whose measure policy is the
                        // cached TopStart box policy.
                        val indicatorModifier = SizeKt.size_3ABfNKs(parentScope.align(companion, alignment), 64f)
                        // The box is built with the same node-emission sequence as the row in
                        // branch 0, and is closed by end(true) once the indicator has been
                        // emitted.
                        val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                        val keyHash = composer.compositeKeyHashCode.hashCode()
                        val localMap = composer.currentCompositionLocalScope()
                        val materialized = ZIndexModifierKt.materializeModifier(composer, indicatorModifier)
                        val constructor = ComposeUiNode.Companion.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        Stack.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                        Stack.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                        Stack.set_impl(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                        Stack.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
                        Stack.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                        // The indicator receives its own center alignment through
                        // BoxScopeInstance, which centers it inside the 64 box instead of at
                        // TopStart.
                        ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(0.0f, 0, 0, 30, 0L, 0L, composer,
                            instance.align(companion, alignment))
                        // Closes the overlay box node. It must stay inside the state check so that
                        // start and end are always paired.
                        composer.end(true)
                    }
                }
            }
            // Same as the cnh slot, except that the placeholder uses vrf_docs_placeholder_rg with
            // the description "rg", and the replace-group keys differ.
            4 -> {
                val scope = receiver as RealSubcomposeAsyncImageScope
                val composer = composerArg as GapComposer
                var changed = (changedArg as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val painterState = scope.painter.state
                    val loading = painterState is AsyncImagePainter.State.Loading
                    val alignment = Alignment.Center
                    val parentScope = scope.parentScope
                    if (!loading && painterState !is AsyncImagePainter.State.Error) {
                        composer.startReplaceGroup(1170094712)
                        AsyncImageKt.SubcomposeAsyncImageContent(scope, companion, null, null, null, null, 0.0f,
                            false, composer, changed and 0xe or 0x30, 254)
                        composer.end(false)
                    } else {
                        // These keys differ from the other image slots, so each slot keeps its own
                        // group identity in the composer.
                        composer.startReplaceGroup(1169686504)
                        val placeholderModifier = parentScope.align(
                            SizeKt.fillMaxWidth(SizeKt.height_3ABfNKs(companion, 360f), 0.7f), alignment)
                        ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.vrf_docs_placeholder_rg,
                            composer, 6), "rg", placeholderModifier, null, ContentScale.Fit, 0.0f, null,
                            composer, 24632, 104)
                        composer.end(false)
                    }
                    if (state.value) {
                        val indicatorModifier = SizeKt.size_3ABfNKs(parentScope.align(companion, alignment), 64f)
                        val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                        val keyHash = composer.compositeKeyHashCode.hashCode()
                        val localMap = composer.currentCompositionLocalScope()
                        val materialized = ZIndexModifierKt.materializeModifier(composer, indicatorModifier)
                        val constructor = ComposeUiNode.Companion.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        Stack.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                        Stack.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                        Stack.set_impl(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                        Stack.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
                        Stack.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                        ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(0.0f, 0, 0, 30, 0L, 0L, composer,
                            instance.align(companion, alignment))
                        composer.end(true)
                    }
                }
            }
            // Same as the cnh slot again, with vrf_docs_placeholder_cpf, the description "cpf" and
            // its own group keys.
            5 -> {
                val scope = receiver as RealSubcomposeAsyncImageScope
                val composer = composerArg as GapComposer
                var changed = (changedArg as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val painterState = scope.painter.state
                    val loading = painterState is AsyncImagePainter.State.Loading
                    val alignment = Alignment.Center
                    val parentScope = scope.parentScope
                    if (!loading && painterState !is AsyncImagePainter.State.Error) {
                        composer.startReplaceGroup(112292961)
                        AsyncImageKt.SubcomposeAsyncImageContent(scope, companion, null, null, null, null, 0.0f,
                            false, composer, changed and 0xe or 0x30, 254)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(111882831)
                        val placeholderModifier = parentScope.align(
                            SizeKt.fillMaxWidth(SizeKt.height_3ABfNKs(companion, 360f), 0.7f), alignment)
                        ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.vrf_docs_placeholder_cpf,
                            composer, 6), "cpf", placeholderModifier, null, ContentScale.Fit, 0.0f, null,
                            composer, 24632, 104)
                        composer.end(false)
                    }
                    if (state.value) {
                        val indicatorModifier = SizeKt.size_3ABfNKs(parentScope.align(companion, alignment), 64f)
                        val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                        val keyHash = composer.compositeKeyHashCode.hashCode()
                        val localMap = composer.currentCompositionLocalScope()
                        val materialized = ZIndexModifierKt.materializeModifier(composer, indicatorModifier)
                        val constructor = ComposeUiNode.Companion.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        Stack.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                        Stack.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                        Stack.set_impl(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                        Stack.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
                        Stack.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                        ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(0.0f, 0, 0, 30, 0L, 0L, composer,
                            instance.align(companion, alignment))
                        composer.end(true)
                    }
                }
            }
            else -> {
                // The fallback branch covers every id not matched above, including negative ids
                // and ids above 5. It uses the same scope casts and change-flag checks.
                val scope = receiver as RealSubcomposeAsyncImageScope
                val composer = composerArg as GapComposer
                var changed = (changedArg as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }
                // The same skip rule as the other image slots applies: a changed value of 18 skips
                // when the composer is skipping, while 20 recomposes.
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val painterState = scope.painter.state
                    val loading = painterState is AsyncImagePainter.State.Loading
                    val alignment = Alignment.Center
                    val parentScope = scope.parentScope
                    if (!loading && painterState !is AsyncImagePainter.State.Error) {
                        composer.startReplaceGroup(719228165)
                        AsyncImageKt.SubcomposeAsyncImageContent(scope, companion, null, null, null, null, 0.0f,
                            false, composer, changed and 0xe or 0x30, 254)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(718816113)
                        // Unlike the other placeholders, this one has no fixed height and is drawn
                        // at 0.2 alpha. Its height comes from the selfie drawable's own size under
                        // ContentScale.Fit at 70% width.
                        val placeholderModifier = parentScope.align(
                            ClipKt.alpha(SizeKt.fillMaxWidth(companion, 0.7f), 0.2f), alignment)
                        // The placeholder drawable is vrf_docs_placeholder_selfie, with the
                        // content description "selfie".
                        ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.vrf_docs_placeholder_selfie,
                            composer, 6), "selfie", placeholderModifier, null, ContentScale.Fit, 0.0f, null,
                            composer, 24632, 104)
                        composer.end(false)
                    }
                    // The spinner overlay is the same as in the other image slots, centered in the
                    // parent scope while the shared state is true.
                    if (state.value) {
                        val indicatorModifier = SizeKt.size_3ABfNKs(parentScope.align(companion, alignment), 64f)
                        val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                        val keyHash = composer.compositeKeyHashCode.hashCode()
                        val localMap = composer.currentCompositionLocalScope()
                        val materialized = ZIndexModifierKt.materializeModifier(composer, indicatorModifier)
                        val constructor = ComposeUiNode.Companion.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        Stack.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                        Stack.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                        Stack.set_impl(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                        Stack.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
                        Stack.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                        ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(0.0f, 0, 0, 30, 0L, 0L, composer,
                            instance.align(companion, alignment))
                        // Closes the overlay box opened just above. The outer else branch then
                        // ends, and it opens no row node of its own.
                        composer.end(true)
                    }
                }
            }
        }
    }
}
