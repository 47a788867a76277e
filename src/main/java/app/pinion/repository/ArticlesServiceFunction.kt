/*
 * Dispatches a two-argument call to one of several unrelated handlers, chosen by classId and
 * applied to the stored receiver: suspending network calls on ReportInterface and UserInterface,
 * one step of a GraphLoop command queue, focus-change handling for FocusableNode and
 * FocusTargetInteropNode, storing a measured height in OnboardingViewModel, and flagging elements
 * for JsonElementMarker. Both arguments arrive untyped and each branch casts them, so a classId
 * paired with the wrong receiver or argument types fails with ClassCastException. Suspending
 * branches return whatever the callee returns, including COROUTINE_SUSPENDED, so the caller must
 * be ready to resume through the passed continuation.
 */
package app.pinion.repository

import androidx.camera.camera2.pipe.compat.Camera2CaptureSequenceProcessor
import androidx.camera.camera2.pipe.graph.GraphCommand
import androidx.camera.camera2.pipe.graph.GraphLoop
import androidx.compose.foundation.FocusableNode
import androidx.compose.foundation.FocusedBoundsObserverNode
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem
import androidx.compose.foundation.relocation.bringIntoView
import androidx.compose.runtime.`Recomposer$$ExternalSyntheticLambda6`
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.findNearestAncestor
import androidx.compose.ui.node.invalidateSemantics
import androidx.compose.ui.node.observeReads
import androidx.compose.ui.unit.Density
import androidx.compose.ui.viewinterop.FocusTargetInteropNode
import app.pinion.network.ReportInterface
import app.pinion.network.UserInterface
import app.pinion.ui.views.support.putAllMetadata
import app.pinion.viewmodel.OnboardingViewModel
import kotlin.NoWhenBranchMatchedException
import kotlin.collections.builders.MapBuilder
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.`KTypeImpl$arguments$2`
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.internal.JsonElementMarker

/**
 * Only classId decides what invoke does; the other constructor values are handed to
 * FunctionReferenceImpl and not read by invoke.
 */
@Suppress("UNCHECKED_CAST")
class ArticlesServiceFunction(arity: Int, receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int, val classId: Int): FunctionReferenceImpl(arity, flags, owner, receiver, name, signature), Function2<Any?, Any?, Any?> {



    override fun invoke(p1: Any?, p2: Any?): Any? {


        // Values 0 to 5 have their own branch; any other classId, negatives included, falls to the
        // last branch, which treats the arguments as a SerialDescriptor and an element index.
        when (classId) {
            0 -> {
                val region = p1 as String
                val continuation = p2 as Continuation<*>
                // The region string is forwarded unchanged and the result is returned as is, which
                // may be the suspension marker.
                return (receiver as ReportInterface).getArticles(region, continuation)
            }
            1 -> {
                // The list is changed in place: each call handles at most one command, usually
                // removing it and any earlier commands it supersedes.
                val commands = p1 as MutableList<GraphCommand>
                val continuation = p2 as Continuation<*>
                val loop = receiver as GraphLoop
                val shutdown = GraphCommand.Stop.`INSTANCE$3`
                val ignoredCommand = GraphCommand.Stop.`INSTANCE$2`
                val abort = GraphCommand.Stop.`INSTANCE$1`
                val stopRepeating = GraphCommand.Stop.INSTANCE
                // Pick the command to handle next: the latest stop-like command, then the latest request processor,
                // then parameter or listener updates, then pending captures and triggers, then repeats.
                val index: Int = run selection@{
                    // A lone command is handled directly, whatever its type.
                    if (commands.size == 1) return@selection 0
                    var requestProcessorIndex = -1
                    // Scanning from the end makes the newest stop-like command win, e.g. [Capture,
                    // abort, Repeat, stopRepeating] picks index 3; the newest RequestProcessor is
                    // remembered but used only when no stop-like command exists anywhere.
                    for (i in commands.size - 1 downTo 0) {
                        val command = commands[i]
                        if (command == abort || command == ignoredCommand || command == stopRepeating || command == shutdown) {
                            return@selection i
                        }
                        if (command is GraphCommand.RequestProcessor && requestProcessorIndex < 0) {
                            requestProcessorIndex = i
                        }
                    }
                    if (requestProcessorIndex >= 0) return@selection requestProcessorIndex
                    var parametersIndex = -1
                    var listenersIndex = -1
                    // This scan covers only the leading run of Parameters, Listeners and Repeat
                    // commands and stops at the first other command, keeping the last index of
                    // each kind; e.g. [Repeat, Parameters, Capture, Parameters] yields 1.
                    for (i in commands.indices) {
                        val command = commands[i]
                        if (command is GraphCommand.Parameters) {
                            parametersIndex = i
                        } else if (command is GraphCommand.Listeners) {
                            listenersIndex = i
                        } else if (command !is GraphCommand.Repeat) {
                            break
                        }
                    }
                    if (parametersIndex >= 0) return@selection parametersIndex
                    if (listenersIndex >= 0) return@selection listenersIndex
                    // Captures and triggers are only picked while a repeating request exists and
                    // capture processing is enabled; otherwise they wait behind repeats.
                    if (loop.currentRepeatingRequest != null && loop._captureProcessingEnabled.value) {
                        for (i in commands.indices) {
                            val command = commands[i]
                            if (command is GraphCommand.Capture || command is GraphCommand.Trigger) {
                                return@selection i
                            }
                        }
                    }
                    var repeatIndex = -1
                    var i = 0
                    // Finds the last Repeat of the leading run so the newest queued repeat is
                    // processed; if the list does not start with a Repeat, index 0 is chosen.
                    while (i < commands.size && commands[i] is GraphCommand.Repeat) {
                        repeatIndex = i
                        i++
                    }
                    if (repeatIndex < 0) 0 else repeatIndex
                }
                // The list must be non-empty: with no commands the selection yields 0 and this
                // lookup throws IndexOutOfBoundsException.
                val command = commands[index]
                when {
                    // This command is dropped with no other effect.
                    command == ignoredCommand -> commands.removeAt(index)
                    command == shutdown -> {
                        // When shutdown suspends, the marker is passed upward instead of Unit.
                        val result = loop.processShutdown(commands, continuation)
                        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) return result
                    }
                    command == abort -> {
                        // In-flight captures are aborted on the current processor, if any, before
                        // the repeating request is forgotten.
                        loop.currentRequestProcessor?.`abortCaptures$camera_camera2_pipe`()
                        loop.currentRepeatingRequest = null
                        commands.removeAt(index)
                        // Only commands queued before the abort are pruned; end follows its old
                        // position as items shift left, and earlier captures also get their
                        // requests aborted, e.g. [Capture, Parameters, Repeat, abort] leaves
                        // [Parameters].
                        var end = index
                        var j = 0
                        while (j < end) {
                            val earlier = commands[j]
                            if (earlier == stopRepeating || earlier == abort || earlier is GraphCommand.Repeat || earlier is GraphCommand.Trigger) {
                                commands.removeAt(j)
                                end--
                            } else if (earlier is GraphCommand.Capture) {
                                loop.abortRequests(earlier.requests)
                                commands.removeAt(j)
                                end--
                            } else {
                                j++
                            }
                        }
                    }
                    command == stopRepeating -> {
                        val processor = loop.currentRequestProcessor
                        if (processor != null) {
                            val sequenceProcessor = processor.executorServiceOrNull as Camera2CaptureSequenceProcessor
                            // The session's repeating request is stopped while the sequence
                            // processor's lock is held.
                            synchronized(sequenceProcessor.lock) {
                                sequenceProcessor.toString()
                                sequenceProcessor.session.stopRepeating()
                            }
                        }
                        loop.currentRepeatingRequest = null
                        commands.removeAt(index)
                        // Narrower pruning than abort: only earlier stop-repeats and Repeat
                        // commands go, while earlier captures and triggers stay queued.
                        var end = index
                        var j = 0
                        while (j < end) {
                            val earlier = commands[j]
                            if (earlier == stopRepeating || earlier is GraphCommand.Repeat) {
                                commands.removeAt(j)
                                end--
                            } else {
                                j++
                            }
                        }
                    }
                    command is GraphCommand.RequestProcessor -> {
                        // Gets the whole list and the index; if it suspends, the marker is
                        // returned instead of Unit.
                        val result = loop.processRequestProcessor(commands, index, command, continuation)
                        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) return result
                    }
                    // These branches remove nothing here; the list and index are passed to
                    // GraphLoop.
                    command is GraphCommand.Capture -> loop.processCapture(commands, index, command, true)
                    command is GraphCommand.Trigger -> loop.processTrigger(commands, index, command)
                    command is GraphCommand.Parameters -> {
                        loop.currentGraphParameters = command.graphParameters
                        val graph3AParameters = command.graph3AParameters
                        loop.currentGraph3AParameters = graph3AParameters
                        var requiredParameters = loop.requiredParameters
                        // With non-empty 3A parameters a fresh map is built from them, then
                        // requiredParameters are added through putAllMetadata; with none,
                        // loop.requiredParameters is used unchanged.
                        if (!(graph3AParameters as Map<Any?, Any?>).isEmpty()) {
                            val builder = MapBuilder<Any?, Any?>()
                            builder.putAll(graph3AParameters)
                            putAllMetadata(builder, requiredParameters)
                            requiredParameters = builder.build()
                        }
                        loop.currentRequiredParameters = requiredParameters
                        commands.removeAt(index)
                        // Earlier Parameters commands are dropped as superseded by the one just
                        // applied; later ones stay queued.
                        var end = index
                        var j = 0
                        while (j < end) {
                            if (commands[j] is GraphCommand.Parameters) {
                                commands.removeAt(j)
                                end--
                                continue
                            }
                            j++
                        }
                        // Runs only after all three current parameter fields and the queue are
                        // updated.
                        loop.reissueRepeatingRequest()
                    }
                    command is GraphCommand.Listeners -> throw NullPointerException()
                    command is GraphCommand.Repeat -> loop.processRepeat(commands, index, true)
                    else -> throw NoWhenBranchMatchedException()
                }
                // Non-suspending outcomes return Unit; their effect shows only in the changed list
                // and loop state.
                return Unit
            }
            2 -> {
                val current = p1 as FocusState
                val next = p2 as FocusState
                val node = receiver as FocusableNode
                // A detached node ignores focus events, and only a change in isFocused between old
                // and new state does any work, so equal states are a no-op.
                if (!node.isAttached) return Unit
                val focused = (next as FocusStateImpl).isFocused
                if (focused != (current as FocusStateImpl).isFocused) {
                    // The callback runs before scrolling, pinning and interaction updates.
                    node.onFocusChange?.invoke(focused)
                    val key = FocusedBoundsObserverNode.TraverseKey
                    if (focused) {
                        // bringIntoView runs in a launched coroutine, so this callback does not
                        // wait for it.
                        node.coroutineScope.launch { node.bringIntoView() }
                        val pinnableItem = Ref.ObjectRef<LazyLayoutPinnableItem?>()
                        // The observed read fills pinnableItem; any item found is pinned and kept
                        // in pinnedHandle so the unfocus path can release it.
                        node.observeReads(`Recomposer$$ExternalSyntheticLambda6`(11, pinnableItem, node))
                        val item = pinnableItem.element
                        item?.pin()
                        node.pinnedHandle = item
                        val coordinates = node.globalLayoutCoordinates
                        if (coordinates != null && coordinates.tail.isAttached && node.isAttached) {
                            node.findNearestAncestor(key)
                        }
                    } else {
                        // Releasing and clearing the handle balances the pin taken on focus; a
                        // null handle means nothing was pinned.
                        node.pinnedHandle?.release()
                        node.pinnedHandle = null
                        if (node.isAttached) {
                            node.findNearestAncestor(key)
                        }
                    }
                    // Semantics are invalidated on every focus change, in both directions.
                    node.invalidateSemantics()
                    val interaction = node.interactionSource
                    if (interaction != null) {
                        if (focused) {
                            // A Focus left open from before is closed with a matching Unfocus
                            // before a new one is emitted, so at most one Focus is open and
                            // focusedInteraction names it.
                            val focusInteraction = node.focusedInteraction
                            if (focusInteraction != null) {
                                node.emitWithFallback(interaction, FocusInteraction.Unfocus(focusInteraction))
                                node.focusedInteraction = null
                            }
                            val focus = FocusInteraction.Focus()
                            node.emitWithFallback(interaction, focus)
                            node.focusedInteraction = focus
                        } else {
                            // On losing focus only the open Focus is closed; without an
                            // interaction source nothing is emitted at all.
                            val focusInteraction = node.focusedInteraction
                            if (focusInteraction != null) {
                                node.emitWithFallback(interaction, FocusInteraction.Unfocus(focusInteraction))
                                node.focusedInteraction = null
                            }
                        }
                    }
                }
                return Unit
            }
            3 -> {
                val current = p1 as FocusState
                val next = p2 as FocusState
                val node = receiver as FocusTargetInteropNode
                if (!node.isAttached) return Unit
                // Same pinning and release as the FocusableNode branch, with no callback,
                // scrolling, semantics or interactions.
                if ((next as FocusStateImpl).isFocused != (current as FocusStateImpl).isFocused) {
                    if (next.isFocused) {
                        val pinnableItem = Ref.ObjectRef<LazyLayoutPinnableItem?>()
                        node.observeReads(`KTypeImpl$arguments$2`(9, pinnableItem, node))
                        val item = pinnableItem.element
                        item?.pin()
                        node.pinnedHandle = item
                    } else {
                        node.pinnedHandle?.release()
                        node.pinnedHandle = null
                    }
                }
                return Unit
            }
            4 -> {
                val options = p1 as String
                val continuation = p2 as Continuation<*>
                // The string is forwarded unchanged; the result may be the suspension marker.
                return (receiver as UserInterface).forgotPass(options, continuation)
            }
            5 -> {
                val coordinates = p1 as LayoutCoordinates
                // The measured pixel height is converted to Dp with this density and stored, e.g.
                // 300 px at density 2.0 gives 150.dp.
                val density = p2 as Density
                (receiver as OnboardingViewModel).currentBalloonHeight.value = density.run { coordinates.size.height.toDp() }
                return Unit
            }
            else -> {
                val descriptor = p1 as SerialDescriptor
                val index = (p2 as Number).toInt()
                val marker = receiver as JsonElementMarker
                // An element counts as an unmarked null when it is not optional and its type is
                // nullable; the flag is stored on the marker and also returned, e.g. a required
                // String? element yields true, an optional one false.
                val unmarkedNull = !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable
                marker.isUnmarkedNull = unmarkedNull
                return unmarkedNull
            }
        }

    }

}
