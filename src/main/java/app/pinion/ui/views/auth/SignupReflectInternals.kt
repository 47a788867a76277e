/*
 * Two helpers over Kotlin reflection's internal types. concat merges collections, reusing its
 * first argument where it can. listOfNonEmptyScopes keeps only the non-null scopes that are not
 * the Empty scope.
 */
package app.pinion.ui.views.auth

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.SmartList

// Adds into an existing LinkedHashSet in place; otherwise copies both into a new set.
public fun <T> concat(existing: Collection<T>?, collection: Collection<T>): Collection<T>? {
    // An empty addition returns existing unchanged, even when existing is null.
    if (collection.isEmpty()) {
        return existing
    }
    // The given collection is returned itself, not a copy, so a later concat onto it may add into
    // it.
    if (existing == null) {
        return collection
    }
    if (existing is LinkedHashSet) {
        existing.addAll(collection)
        return existing
    }
    val merged = LinkedHashSet(existing)
    merged.addAll(collection)
    return merged
}

public fun listOfNonEmptyScopes(scopes: ArrayList<MemberScope?>): SmartList<MemberScope> {
    val result = SmartList<MemberScope>()
    for (scope in scopes) {
        // The check against Empty is by identity.
        if (scope != null && scope !== MemberScope.Empty) {
            result.add(scope)
        }
    }
    return result
}
