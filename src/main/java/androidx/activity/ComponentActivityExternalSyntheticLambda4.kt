/*
 * Runs once a context is available, with classId choosing the action. Id 0 restores the activity
 * result registry from the bundle saved under "android:support:activity-result", undoing what
 * ComponentActivityExternalSyntheticLambda3 id 0 writes. Any other id attaches the fragment
 * manager to the activity's host callbacks. The context argument is not read; the activity field
 * is used instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.activity

import androidx.activity.contextaware.OnContextAvailableListener
import androidx.fragment.app.FragmentActivity
import coil.memory.RealStrongMemoryCache

class ComponentActivityExternalSyntheticLambda4(
    @JvmField val activity: ComponentActivity,
    @JvmField val classId: Int
) : OnContextAvailableListener {

    override fun onContextAvailable(context: ComponentActivity) {
        when (classId) {
            0 -> {
                // A null bundle, as when nothing was saved, leaves the registry as it is.
                val bundle = (activity.savedStateRegistryController.hardwareBitmapService as RealStrongMemoryCache)
                    .consumeRestoredStateForKey("android:support:activity-result")
                if (bundle != null) {
                    val registry = activity.activityResultRegistry
                    val rcs = bundle.getIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS")
                    val keys = bundle.getStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS")
                    // Codes and keys are parallel lists, so if either is missing nothing is
                    // restored, not even launched keys or pending results; a codes list shorter
                    // than the keys list throws IndexOutOfBoundsException.
                    if (keys != null && rcs != null) {
                        val launchedKeys = bundle.getStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS")
                        if (launchedKeys != null) {
                            registry.launchedKeys.addAll(launchedKeys)
                        }
                        val pendingResult = bundle.getBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT")
                        val pendingResults = registry.pendingResults
                        if (pendingResult != null) {
                            pendingResults.putAll(pendingResult)
                        }
                        val size = keys.size
                        for (i in 0 until size) {
                            val key = keys[i]
                            val keyToRc = registry.keyToRc
                            val containsKey = keyToRc.containsKey(key)
                            val rcToKey = registry.rcToKey
                            if (containsKey) {
                                // Drop the stale mapping unless a result is still pending for it
                                val removedRc = keyToRc.remove(key)
                                if (!pendingResults.containsKey(key)) {
                                    rcToKey.remove(removedRc)
                                }
                            }
                            // Example: keyToRc maps "k" to 5 and the saved lists hold "k" with 7.
                            // Code 5 is dropped from rcToKey unless "k" has a pending result, and
                            // then both maps link "k" and 7.
                            val rc: Int = rcs[i]
                            val restoredKey: String = keys[i]
                            rcToKey[rc] = restoredKey
                            keyToRc[restoredKey] = rc
                        }
                    }
                }
            }
            else -> {
                val delegate = (activity as FragmentActivity).mFragments.delegate as FragmentActivity.HostCallbacks
                // The same callbacks object serves as both host and container, with no parent
                // fragment.
                delegate.mFragmentManager.attachController(delegate, delegate, null)
            }
        }
    }
}
