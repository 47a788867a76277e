package app.pinion.security

import android.content.Context

/**
 * Keeps the Context passed in as its only declared state.
 */
class IntegrityReporter(val context: Context)
