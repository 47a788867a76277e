package app.pinion.security

import android.content.Context

/**
 * Module-internal; the application Context given here is its only declared field.
 */
internal class RootBeerRootChecker(private val appContext: Context)
