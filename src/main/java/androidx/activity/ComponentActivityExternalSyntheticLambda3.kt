/*
 * Builds the saved-state Bundle for the captured object, with classId choosing how. Id 0 saves the
 * activity result registry under the keys that ComponentActivityExternalSyntheticLambda4 reads
 * back. Id 1 converts a saveable registry's map, id 2 drives the fragment lifecycle and saves
 * nothing, and id 3 defers to the fragment manager. Any other id merges three maps into one
 * bundle. A captured object of the wrong type for its id throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "UNUSED_VARIABLE")

package androidx.activity

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.saveable.SaveableStateRegistryImpl
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManagerImpl
import androidx.lifecycle.Lifecycle
import androidx.savedstate.SavedStateRegistry
import kotlinx.coroutines.flow.StateFlowImpl
import retrofit2.Retrofit

class ComponentActivityExternalSyntheticLambda3(
    @JvmField val classId: Int,
    @JvmField val captured: Any?
) : SavedStateRegistry.SavedStateProvider {

    override fun saveState(): Bundle {
        val target = captured
        when (classId) {
            0 -> {
                val bundle = Bundle()
                val registry = (target as ComponentActivity).activityResultRegistry
                val keyToRc = registry.keyToRc
                // Codes and keys go into two lists built from the same map with no change in
                // between, so index i of one list pairs with index i of the other; the restore
                // side depends on that pairing.
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", ArrayList(keyToRc.values))
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", ArrayList(keyToRc.keys))
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", ArrayList(registry.launchedKeys))
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", Bundle(registry.pendingResults))
                return bundle
            }
            1 -> {
                val map = (target as SaveableStateRegistryImpl).performSave()
                val bundle = Bundle()
                for ((key, value) in map) {
                    // putParcelableArrayList takes only an ArrayList, so any other list is copied
                    // into one; the unchecked cast does not check that the elements are
                    // Parcelable.
                    val list = if (value is ArrayList) value else ArrayList(value)
                    bundle.putParcelableArrayList(key, list as ArrayList<Parcelable?>)
                }
                return bundle
            }
            2 -> {
                val activity = target as FragmentActivity
                // Keep marking until no fragment state changes any more
                do {
                    val supportFragmentManager = activity.supportFragmentManager
                    val state = Lifecycle.State.DESTROYED
                } while (FragmentActivity.markState(supportFragmentManager))
                // Once marking settles, the fragment lifecycle gets ON_STOP; the empty bundle
                // means nothing is stored for this provider.
                activity.mFragmentLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                return Bundle()
            }
            3 -> return (target as FragmentManagerImpl).saveAllStateInternal()
            else -> {
                val retrofit = target as Retrofit
                // The loop runs over a copy made by toMap, and each flow's current value is stored
                // under its key.
                for ((key, value) in (retrofit.converterFactories as Map<*, *>).toMap()) {
                    retrofit.set(key as String, (value as StateFlowImpl<*>).value)
                }
                for ((key, value) in (retrofit.callFactory as Map<*, *>).toMap()) {
                    retrofit.set(key as String, (value as SavedStateRegistry.SavedStateProvider).saveState())
                }
                val serviceMethodCache = retrofit.serviceMethodCache as Map<*, *>
                // An empty map yields a bundle with no entries; bundleOf throws
                // IllegalArgumentException for a value type a Bundle cannot hold.
                val pairs: Array<Pair<String, Any?>> = if (serviceMethodCache.isEmpty()) {
                    arrayOf()
                } else {
                    val list = ArrayList<Pair<String, Any?>>(serviceMethodCache.size)
                    for ((key, value) in serviceMethodCache) {
                        list.add(Pair(key as String, value))
                    }
                    list.toTypedArray()
                }
                return bundleOf(*pairs)
            }
        }
    }
}
