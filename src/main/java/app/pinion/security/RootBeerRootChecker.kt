package app.pinion.security

import android.content.Context

/**
 * The application Context given here is its only declared field.
 */
class RootBeerRootChecker(val appContext: Context)
