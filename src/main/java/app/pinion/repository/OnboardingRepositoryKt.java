package app.pinion.repository;

import java.util.Set;

import kotlin.collections.ArraysKt;

/**
 * Lookups use boxed Integer equality, so a Long or String status code never matches.
 */
public abstract class OnboardingRepositoryKt {
    // HTTP status codes that force the user to be logged out
    public static final Set<Integer> AUTO_LOGOUT_CODES = ArraysKt.toSet(new Integer[]{418, 419, 423, 426});
}
