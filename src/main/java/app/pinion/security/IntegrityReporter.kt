package app.pinion.security

import android.content.Context

/**
 * Module-internal; keeps the Context passed in as its only declared state.
 */
internal class IntegrityReporter(private val context: Context)
