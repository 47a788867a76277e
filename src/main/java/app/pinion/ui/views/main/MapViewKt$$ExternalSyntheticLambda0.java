/*
 * A single Function1 carries callbacks for several screens, and the int given at construction
 * picks the branch that invoke runs. The branches handle permission results that start a
 * near-missions load or a missions refresh, a search submit, lazy-list builders, opening a
 * mission, a privacy-link tap, lifecycle observer registration, and a preferences edit recording
 * heartbeat dates per user agent. Each branch casts the three stored objects to its own types, so
 * every constructor must fill the slots that its branch reads.
 */
package app.pinion.ui.views.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.ComponentActivity$$ExternalSyntheticLambda5;
import androidx.compose.foundation.lazy.LazyListIntervalContent;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.focus.FocusOwner;
import androidx.compose.ui.text.AnnotatedString;
import androidx.core.os.BundleKt;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavHostController;
import androidx.navigation.compose.NavHostKt$NavHost$lambda$69$lambda$68$$inlined$onDispose$1;

import app.pinion.model.Mission;
import app.pinion.model.ProfileDataPoints;
import app.pinion.navigation.ModalNavGraphKt$modalNavGraph$3$1;
import app.pinion.repository.PushLocalRepository;
import app.pinion.ui.components.BottomBarKt$BottomBar$1;
import app.pinion.ui.views.WebviewKt$WebviewScreen$2;
import app.pinion.ui.views.form.fields.SortFieldKt$FormSortField$lambda$20$lambda$19$$inlined$itemsIndexed$default$2;
import app.pinion.viewmodel.MapviewViewModel;
import app.pinion.viewmodel.MissionsViewModel;
import app.pinion.viewmodel.ProfileDataPointsViewModel;

import coil.util.ContinuationCallback;

import com.google.firebase.heartbeatinfo.HeartBeatInfoStorage;
import com.google.zxing.oned.OneDReader;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.CacheControl;

import sh.calvin.reorderable.ReorderableLazyListState;

public final class MapViewKt$$ExternalSyntheticLambda0 implements Function1 {
    /**
     * Values 0 through 7 have their own case; any other value falls to the preferences edit in the
     * default branch.
     */
    public final int $r8$classId;
    /**
     * Untyped captured values whose meaning depends on the class id; the typed constructors below
     * do not always fill them in parameter order.
     */
    public final Object f$0;
    public final Object f$1;
    public final Object f$2;

    /**
     * Ids 0, 2, 3, 4 and 6 have no typed constructor and can only be built here, with the objects
     * passed in the slot order their branch casts.
     */
    public MapViewKt$$ExternalSyntheticLambda0(int classId, Object first, Object second, Object third) {
        $r8$classId = classId;
        f$0 = first;
        f$1 = second;
        f$2 = third;
    }

    /**
     * Profile-data list builder (id 5): the profile-data state goes to f$2, the view model to f$0
     * and the other state to f$1, as case 5 reads them.
     */
    public MapViewKt$$ExternalSyntheticLambda0(MutableState profileDataState, ProfileDataPointsViewModel viewModel,
            MutableState state) {
        $r8$classId = 5;
        f$2 = profileDataState;
        f$0 = viewModel;
        f$1 = state;
    }

    /**
     * Search submit (id 1): the query is fixed here, so the search always runs with the text
     * captured at construction.
     */
    public MapViewKt$$ExternalSyntheticLambda0(FocusOwner focusOwner, Function1 onChange, String query,
            Function2 onSearch) {
        $r8$classId = 1;
        f$0 = focusOwner;
        f$1 = query;
        f$2 = onSearch;
    }

    /**
     * Lifecycle observer registration (id 7): firstState lands in f$2 and secondState in f$1, and
     * case 7 passes them on in that first, second order.
     */
    public MapViewKt$$ExternalSyntheticLambda0(LifecycleOwner lifecycleOwner, MutableState firstState,
            MutableState secondState) {
        $r8$classId = 7;
        f$0 = lifecycleOwner;
        f$2 = firstState;
        f$1 = secondState;
    }

    /**
     * Heartbeat date update (id 8, run by the default branch): the date, user agent and user-agent
     * key fill f$0 through f$2.
     */
    public MapViewKt$$ExternalSyntheticLambda0(HeartBeatInfoStorage storage, String date, String userAgent,
            Preferences.Key userAgentKey) {
        $r8$classId = 8;
        f$0 = date;
        f$1 = userAgent;
        f$2 = userAgentKey;
    }

    @Override
    public final Object invoke(Object argument) {
        switch ($r8$classId) {
            case 0:
                {
                    // An empty result map counts as granted, since only a FALSE value blocks the
                    // load.
                    Map results = (Map) argument;
                    // Load the near missions only when every location permission was granted
                    if (!results.values().contains(Boolean.FALSE)) {
                        MapviewViewModel viewModel = (MapviewViewModel) f$1;
                        MutableState currentLocation = (MutableState) f$2;
                        // launchNearMissionsLoad waits one second before fetching, so the location
                        // used is the one held after that wait.
                        LoadNearMissionsKt.launchNearMissionsLoad((CoroutineScope) f$0, viewModel, currentLocation);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    String query = (String) f$1;
                    // Focus is cleared before the callback runs, and every submit from this branch
                    // passes false as the second argument.
                    FocusOwner.clearFocus$default((FocusOwner) f$0);
                    ((Function2) f$2).invoke(query, Boolean.FALSE);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    LazyListIntervalContent content = (LazyListIntervalContent) argument;
                    // The list is read once, and the key factory, content type and item content
                    // all get this same list, so the size and the keys agree within one build.
                    List items = (List) ((State) f$0).getValue();
                    MissionsKt$$ExternalSyntheticLambda8 keySelector = new MissionsKt$$ExternalSyntheticLambda8(12);
                    int size = items.size();
                    ContinuationCallback keyFactory = new ContinuationCallback(6, keySelector, items);
                    SortFieldKt$FormSortField$lambda$20$lambda$19$$inlined$itemsIndexed$default$2 contentType = new SortFieldKt$FormSortField$lambda$20$lambda$19$$inlined$itemsIndexed$default$2(0,
                            items);
                    ReorderableLazyListState reorderableState = (ReorderableLazyListState) f$1;
                    MutableState state = (MutableState) f$2;
                    ModalNavGraphKt$modalNavGraph$3$1 itemContent = new ModalNavGraphKt$modalNavGraph$3$1(1, items,
                            reorderableState, state);
                    content.items(size, keyFactory, contentType, new ComposableLambdaImpl(2039820996, itemContent, true));
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Mission mission = (Mission) f$1;
                    NavHostController navController = (NavHostController) f$2;
                    // openMissionDetail stores the mission under "mission" in the current back
                    // stack entry's saved state and then navigates; with no current entry, nothing
                    // is stored but navigation still happens.
                    MissionDetailNavigationKt.openMissionDetail((CoroutineScope) f$0, navController, mission);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    Map results = (Map) argument;
                    // Starts true, so an empty map counts as granted; the first false value ends
                    // the scan.
                    boolean allGranted = true;
                    for (Object granted : results.values()) {
                        if (!((Boolean) granted)) {
                            allGranted = false;
                            break;
                        }
                    }
                    MissionsViewModel viewModel = (MissionsViewModel) f$0;
                    // The permission status is saved before the missions refresh is called with
                    // false as its last argument.
                    viewModel.locationRepository.updateLocationPermissionStatus(allGranted);
                    CacheControl.Companion.MissionsScreen$getAllMissionsAndCheckPush(viewModel,
                            (PushLocalRepository) f$1, (NavHostController) f$2, false);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    LazyListIntervalContent content = (LazyListIntervalContent) argument;
                    ProfileDataPoints profileData = (ProfileDataPoints) ((MutableState) f$2).getValue();
                    // With no profile data, the list gets no items; otherwise it gets a header
                    // item followed by a body item.
                    if (profileData != null) {
                        WebviewKt$WebviewScreen$2 headerContent = new WebviewKt$WebviewScreen$2(11, profileData);
                        LazyListIntervalContent.item$default(content,
                                new ComposableLambdaImpl(-1066075835, headerContent, true));
                        ProfileDataPointsViewModel viewModel = (ProfileDataPointsViewModel) f$0;
                        MutableState state = (MutableState) f$1;
                        BottomBarKt$BottomBar$1 bodyContent = new BottomBarKt$BottomBar$1(7, profileData, viewModel,
                                state);
                        LazyListIntervalContent.item$default(content,
                                new ComposableLambdaImpl(1096331758, bodyContent, true));
                    }
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    // The offset is both the start and the end of the annotation search, so only
                    // annotations covering the tapped character match.
                    int offset = (Integer) argument;
                    // Open the privacy link only when the tapped offset lies on its annotation
                    if ((AnnotatedString.Range) CollectionsKt.firstOrNull(((AnnotatedString) f$0)
                            .getStringAnnotations("privacy", offset, offset)) != null) {
                        Uri uri = Uri.parse((String) f$2);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        ((Context) f$1).startActivity(intent);
                    }
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    MutableState firstState = (MutableState) f$2;
                    MutableState secondState = (MutableState) f$1;
                    ComponentActivity$$ExternalSyntheticLambda5 observer = new ComponentActivity$$ExternalSyntheticLambda5(3,
                            firstState, secondState);
                    LifecycleOwner lifecycleOwner = (LifecycleOwner) f$0;
                    // A new observer is added on each invocation, and the returned object is built
                    // from that same owner and observer instead of Unit.
                    lifecycleOwner.getLifecycle().addObserver(observer);
                    return new NavHostKt$NavHost$lambda$69$lambda$68$$inlined$onDispose$1(15, lifecycleOwner, observer);
                }
            default:
                {
                    MutablePreferences preferences = (MutablePreferences) argument;
                    Preferences.Key lastStoredDateKey = HeartBeatInfoStorage.LAST_STORED_DATE;
                    String oldestKeyName = "";
                    // A stored date equal to today means today is already recorded, and only the
                    // user agent it is filed under may change.
                    String lastStoredDate = (String) BundleKt.getOrDefault(preferences, lastStoredDateKey, "");
                    String date = (String) f$0;
                    boolean sameDate = lastStoredDate.equals(date);
                    Preferences.Key userAgentKey = (Preferences.Key) f$2;
                    if (sameDate) {
                        Preferences.Key storedUserAgentKey = HeartBeatInfoStorage.getStoredUserAgentString(preferences,
                                date);
                        // If no user-agent entry holds today's date, nothing is written.
                        if (storedUserAgentKey != null) {
                            String userAgent = (String) f$1;
                            // Move today's date to the current user agent
                            if (!storedUserAgentKey.name.equals(userAgent)) {
                                // The date leaves the old agent's entry first and is then added to
                                // a copy of the current agent's set, which is written back.
                                HeartBeatInfoStorage.removeStoredDate(preferences, date);
                                Collection storedDates = (Collection) BundleKt.getOrDefault(preferences, userAgentKey,
                                        new HashSet<>());
                                HashSet dates = new HashSet<>(storedDates);
                                dates.add(date);
                                preferences.setUnchecked$datastore_preferences_core_release(userAgentKey, dates);
                            }
                        }
                    } else {
                        Preferences.Key countKey = HeartBeatInfoStorage.HEART_BEAT_COUNT_TAG;
                        long count = (Long) BundleKt.getOrDefault(preferences, countKey, 0L);
                        // When the limit is reached, drop the oldest stored date first
                        if (count + 1L == 30L) {
                            long storedCount = (Long) BundleKt.getOrDefault(preferences, countKey, 0L);
                            Set oldestSet = new HashSet<>();
                            String oldestDate = null;
                            // Looks through every set-valued preference for the smallest date by
                            // String.compareTo; on a tie the first one found is kept, because
                            // equal values reach the continue.
                            for (Map.Entry<Preferences.Key<?>, Object> entry : preferences.asMap().entrySet()) {
                                if (entry.getValue() instanceof Set) {
                                    Set storedDates = (Set) entry.getValue();
                                    for (Object item : storedDates) {
                                        String storedDate = (String) item;
                                        if (oldestDate != null && oldestDate.compareTo(storedDate) <= 0) {
                                            continue;
                                        }
                                        oldestKeyName = entry.getKey().name;
                                        oldestSet = storedDates;
                                        oldestDate = storedDate;
                                    }
                                }
                            }
                            // The set is copied before the date is removed, and the result is
                            // written under a string-set key built from the owning key's name.
                            HashSet remaining = new HashSet<>(oldestSet);
                            remaining.remove(oldestDate);
                            preferences.setUnchecked$datastore_preferences_core_release(
                                    OneDReader.stringSetKey(oldestKeyName), remaining);
                            count = storedCount - 1L;
                            preferences.setUnchecked$datastore_preferences_core_release(countKey, count);
                        }
                        // After the date is added, the count and the last stored date are updated,
                        // so the next call on the same date takes the first branch.
                        Collection storedDates = (Collection) BundleKt.getOrDefault(preferences, userAgentKey,
                                new HashSet<>());
                        HashSet dates = new HashSet<>(storedDates);
                        dates.add(date);
                        preferences.setUnchecked$datastore_preferences_core_release(userAgentKey, dates);
                        preferences.setUnchecked$datastore_preferences_core_release(countKey, count + 1L);
                        preferences.setUnchecked$datastore_preferences_core_release(lastStoredDateKey, date);
                    }
                    return null;
                }
        }
    }
}
