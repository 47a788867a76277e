/*
 * Packs many unrelated one-argument functions into one Function1 type. Each instance holds an
 * integer id fixed at construction, and invoke switches on that id to run one body. The bodies
 * cover capitalising a string, navigation pop-up options, a fade transition, pruning heartbeat
 * preferences, tearing down a map view, finding a coroutine dispatcher and building a JSON element
 * descriptor. Many other ids only reject null and return Unit. Case 3 builds a second instance
 * with id 4 for its pop-up rule, and the HeartBeatInfoStorage constructor always uses id 15; no
 * other state is kept between calls.
 */
package app.pinion.utils;

import androidx.compose.animation.AnimatedContentKt;
import androidx.compose.animation.AnimatedContentTransitionScopeImpl;
import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.animation.core.ArcSplineKt;
import androidx.compose.foundation.text.KeyboardActionRunner;
import androidx.datastore.core.CorruptionException;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.lifecycle.DefaultLifecycleObserverAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.PopUpToBuilder;
import coil.ImageLoader$Builder$$ExternalSyntheticLambda2;
import coil.compose.AsyncImagePainter;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.firebase.heartbeatinfo.HeartBeatInfoStorage;
import com.google.firebase.sessions.settings.SessionConfigsSerializer;
import com.google.maps.android.compose.CameraPositionState;
import com.google.maps.android.compose.MapTagData;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.json.JsonElementSerializersKt$defer$1;

// Shared function object; $r8$classId selects which body runs.
public final class StringUtilsKt$$ExternalSyntheticLambda0 implements Function1 {
    /**
     * Chooses the switch branch in invoke; it is set only by the constructors and never changes
     * afterwards.
     */
    public final int $r8$classId;

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to the type its case expects, so a value of the wrong type throws
        // ClassCastException. Any id not listed, including ids above 28, falls through to the
        // default branch.
        switch (this.$r8$classId) {
            case 0:
                // Upper-cases the first character when it is lower case.
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "it");
                // The default locale matters only in the upper-case branch, so the same input can
                // give different output on devices set to different languages.
                Locale locale = Locale.getDefault();
                // An empty string skips the whole block and is returned unchanged, as is a string
                // whose first character is not lower case, such as "Hello" or "1abc".
                if (str.length() > 0) {
                    char first = str.charAt(0);
                    if (Character.isLowerCase(first)) {
                        StringBuilder builder = new StringBuilder();
                        char titleCase = Character.toTitleCase(first);
                        // Title case is used only where it differs from upper case, as with
                        // digraph letters; for plain letters the first character is upper-cased
                        // with the locale, so "hello" becomes "Hello".
                        if (titleCase != Character.toUpperCase(first)) {
                            builder.append(titleCase);
                        } else {
                            builder.append(str.substring(0, 1).toUpperCase(locale));
                        }
                        // The rest of the string after the first character is appended untouched,
                        // so only one character ever changes.
                        str = builder.append(str.substring(1)).toString();
                    }
                }
                return str;
            case 1:
                PopUpToBuilder popUpTo = (PopUpToBuilder) obj;
                Intrinsics.checkNotNullParameter(popUpTo, "$this$popUpTo");
                // Inclusive popping removes the target destination as well as everything above it
                // on the back stack.
                popUpTo.setInclusive(true);
                return Unit.INSTANCE;
            case 2:
                AnimatedContentTransitionScopeImpl AnimatedContent = (AnimatedContentTransitionScopeImpl) obj;
                Intrinsics.checkNotNullParameter(AnimatedContent, "$this$AnimatedContent");
                // Returns a transform in which the new content fades in while the old content
                // fades out, each as a 500 ms tween, so both animations run together.
                return AnimatedContentKt.togetherWith(EnterExitTransitionKt.fadeIn$default(ArcSplineKt.tween$default(500, 0, null, 6), 2), EnterExitTransitionKt.fadeOut$default(ArcSplineKt.tween$default(500, 0, null, 6), 2));
            case 3:
                NavOptionsBuilder navigate = (NavOptionsBuilder) obj;
                Intrinsics.checkNotNullParameter(navigate, "$this$navigate");
                // Pops the back stack up to and including the "splash" route, using the id 4 body
                // for the inclusive rule, so back navigation cannot return to it.
                navigate.popUpTo("splash", new StringUtilsKt$$ExternalSyntheticLambda0(4));
                // Single top keeps a second copy of the destination from being pushed when it is
                // already on top.
                navigate.setLaunchSingleTop(true);
                return Unit.INSTANCE;
            case 4:
                PopUpToBuilder popUpTo2 = (PopUpToBuilder) obj;
                Intrinsics.checkNotNullParameter(popUpTo2, "$this$popUpTo");
                popUpTo2.setInclusive(true);
                return Unit.INSTANCE;
            // Ids 5 to 10 only check the argument is not null and return Unit; passing null
            // throws.
            case 5:
                String newValue = (String) obj;
                Intrinsics.checkNotNullParameter(newValue, "it");
                return Unit.INSTANCE;
            case 6:
                String newValue2 = (String) obj;
                Intrinsics.checkNotNullParameter(newValue2, "it");
                return Unit.INSTANCE;
            case 7:
                KeyboardActionRunner keyboardActionRunner = (KeyboardActionRunner) obj;
                Intrinsics.checkNotNullParameter(keyboardActionRunner, "$this$DefaultOutlinedTextField");
                return Unit.INSTANCE;
            case 8:
                String addLog = (String) obj;
                Intrinsics.checkNotNullParameter(addLog, "it");
                return Unit.INSTANCE;
            case 9:
                String it = (String) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                return Unit.INSTANCE;
            case 10:
                String logWarn = (String) obj;
                Intrinsics.checkNotNullParameter(logWarn, "it");
                return Unit.INSTANCE;
            case 11:
                // Unboxes the argument, so a null Long throws NullPointerException before anything
                // is logged.
                HasherKt.logDebug("CurrentTimeChanged: " + ((Long) obj).longValue());
                return Unit.INSTANCE;
            case 12:
                // Returns its argument as is; the cast only checks the type.
                return (AsyncImagePainter.State) obj;
            case 13:
                Map it2 = (Map) obj;
                Intrinsics.checkNotNullParameter(it2, "it");
                return Unit.INSTANCE;
            case 14:
                Boolean it3 = (Boolean) obj;
                // Objects.requireNonNull throws NullPointerException on null, which is the only
                // effect of id 14.
                Objects.requireNonNull(it3);
                return Unit.INSTANCE;
            case 15:
                // Keeps only today's heartbeat entries and stores their count.
                MutablePreferences mutablePreferences = (MutablePreferences) obj;
                long j = 0;
                for (Map.Entry entry : (Set<Map.Entry>) mutablePreferences.asMap().entrySet()) {
                    // Only entries whose value is a Set are examined, so the stored count under
                    // HEART_BEAT_COUNT_TAG, which is not a set, survives the loop and is
                    // overwritten below.
                    if (entry.getValue() instanceof Set) {
                        Preferences.Key key = (Preferences.Key) entry.getKey();
                        Set set = (Set) entry.getValue();
                        // The date string is computed again for each entry rather than once for
                        // the whole loop.
                        String formattedDate = HeartBeatInfoStorage.getFormattedDate(System.currentTimeMillis());
                        // An entry that holds today's date is cut down to a one-element
                        // unmodifiable set of that date. For example, with three set entries of
                        // which two contain today, two are reduced, one is removed and the count
                        // becomes 2.
                        if (set.contains(formattedDate)) {
                            HashSet<Object> todaySet = new HashSet<>(1);
                            todaySet.add(Objects.requireNonNull(formattedDate));
                            mutablePreferences.set(key, Collections.unmodifiableSet(todaySet));
                            j++;
                        } else {
                            mutablePreferences.remove(key);
                        }
                    }
                }
                Preferences.Key key2 = HeartBeatInfoStorage.HEART_BEAT_COUNT_TAG;
                // A count of zero removes the count key entirely instead of storing 0.
                if (j == 0) {
                    mutablePreferences.remove(key2);
                } else {
                    mutablePreferences.set(key2, Long.valueOf(j));
                }
                return null;
            case 16:
                CorruptionException corruption = (CorruptionException) obj;
                Intrinsics.checkNotNullParameter(corruption, "ex");
                // A corrupted store is answered with the serializer's default value rather than an
                // error.
                return SessionConfigsSerializer.defaultValue;
            case 17:
                CameraPosition initialValue = (CameraPosition) obj;
                Intrinsics.checkNotNullParameter(initialValue, "it");
                // Wraps the starting camera position in a new CameraPositionState.
                return new CameraPositionState(initialValue);
            case 18:
                Circle circle = (Circle) obj;
                Intrinsics.checkNotNullParameter(circle, "it");
                return Unit.INSTANCE;
            case 19:
                MapView mapView = (MapView) obj;
                Intrinsics.checkNotNullParameter(mapView, "it");
                return Unit.INSTANCE;
            case 20:
                MapView mapView2 = (MapView) obj;
                Intrinsics.checkNotNullParameter(mapView2, "mapView");
                Object tag = mapView2.getTag();
                // The view's tag must already hold MapTagData; a null tag throws with this
                // message, so calling this twice on one view fails the second time.
                Intrinsics.checkNotNull(tag, "null cannot be cast to non-null type com.google.maps.android.compose.MapTagData");
                MapTagData mapTagData = (MapTagData) tag;
                mapView2.getContext().unregisterComponentCallbacks(mapTagData.componentCallbacks);
                DefaultLifecycleObserverAdapter lifecycleObserver = mapTagData.lifecycleObserver;
                // Moves to DESTROYED only when the stored state is past INITIALIZED, meaning
                // CREATED or later in Lifecycle.State order.
                if (((Lifecycle.State) lifecycleObserver.lifecycleEventObserver).compareTo(Lifecycle.State.INITIALIZED) > 0) {
                    lifecycleObserver.moveToLifecycleState(Lifecycle.State.DESTROYED);
                }
                // Clearing the tag drops the view's link to its callbacks and observer once they
                // have been released.
                mapView2.setTag(null);
                return Unit.INSTANCE;
            case 21:
                Marker it4 = (Marker) obj;
                Intrinsics.checkNotNullParameter(it4, "it");
                // Answers false for every non-null marker.
                return false;
            case 22:
                Marker it5 = (Marker) obj;
                Intrinsics.checkNotNullParameter(it5, "it");
                return Unit.INSTANCE;
            case 23:
                Marker it8 = (Marker) obj;
                Intrinsics.checkNotNullParameter(it8, "it");
                return Unit.INSTANCE;
            case 24:
                Marker it9 = (Marker) obj;
                Intrinsics.checkNotNullParameter(it9, "it");
                return Unit.INSTANCE;
            case 25:
                Polygon it6 = (Polygon) obj;
                Intrinsics.checkNotNullParameter(it6, "it");
                return Unit.INSTANCE;
            case 26:
                Sequence it7 = (Sequence) obj;
                Intrinsics.checkNotNullParameter(it7, "it");
                // Turns the sequence into an iterator without consuming it here.
                return it7.iterator();
            case 27:
                // Yields true only for a null argument; it never throws.
                return Boolean.valueOf(obj == null);
            case 28:
                CoroutineContext.Element uCont = (CoroutineContext.Element) obj;
                // Returns the element cast to CoroutineDispatcher when it is one, and null for any
                // other context element.
                if (uCont instanceof CoroutineDispatcher) {
                    return (CoroutineDispatcher) uCont;
                }
                return null;
            default:
                ClassSerialDescriptorBuilder buildSerialDescriptor = (ClassSerialDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(buildSerialDescriptor, "$this$buildSerialDescriptor");
                // Adds five named elements in a fixed order, JsonPrimitive, JsonNull, JsonLiteral,
                // JsonObject and JsonArray; each element's descriptor is wrapped in
                // JsonElementSerializersKt$defer$1 around
                // ImageLoader$Builder$$ExternalSyntheticLambda2 with ids 24 to 28, rather than
                // being built here.
                ClassSerialDescriptorBuilder.element$default(buildSerialDescriptor, "JsonPrimitive", new JsonElementSerializersKt$defer$1(new ImageLoader$Builder$$ExternalSyntheticLambda2(24)));
                ClassSerialDescriptorBuilder.element$default(buildSerialDescriptor, "JsonNull", new JsonElementSerializersKt$defer$1(new ImageLoader$Builder$$ExternalSyntheticLambda2(25)));
                ClassSerialDescriptorBuilder.element$default(buildSerialDescriptor, "JsonLiteral", new JsonElementSerializersKt$defer$1(new ImageLoader$Builder$$ExternalSyntheticLambda2(26)));
                ClassSerialDescriptorBuilder.element$default(buildSerialDescriptor, "JsonObject", new JsonElementSerializersKt$defer$1(new ImageLoader$Builder$$ExternalSyntheticLambda2(27)));
                ClassSerialDescriptorBuilder.element$default(buildSerialDescriptor, "JsonArray", new JsonElementSerializersKt$defer$1(new ImageLoader$Builder$$ExternalSyntheticLambda2(28)));
                return Unit.INSTANCE;
        }
    }

    /**
     * Any int is accepted; values with no case of their own reach the default branch.
     */
    public StringUtilsKt$$ExternalSyntheticLambda0(int i) {
        this.$r8$classId = i;
    }

    /**
     * The storage argument is not kept; this constructor only fixes the id to 15.
     */
    public StringUtilsKt$$ExternalSyntheticLambda0(HeartBeatInfoStorage storage) {
        this.$r8$classId = 15;
    }
}
