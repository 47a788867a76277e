/*
 * Shows the Play in-app review flow when a view model flag turns true, and records the outcome. A
 * composable observer watches the flag and runs a suspend helper in a coroutine. The helper
 * requests review info, then launches the flow on the current Activity. Failures at either step go
 * to analytics and debug logs. The helper writes false to the user repository, and the observer
 * then writes true.
 */
package app.pinion.ui.components

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import app.pinion.utils.logDebug
import app.pinion.viewmodel.InAppPlayStoreReviewViewModel
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

@Composable
fun InAppPlayStoreReviewObserver(
    viewModel: InAppPlayStoreReviewViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val shouldShowReview = viewModel.shouldShowReview.collectAsState()

    // Keyed on the flag value, so the effect reruns each time the value changes; a false value
    // does nothing.
    LaunchedEffect(shouldShowReview.value) {
        if (shouldShowReview.value) {
            // The remembered scope lets this work outlive a later key change, ending only when the
            // composable leaves.
            scope.launch {
                showInAppReview(viewModel, context)
                // Save it remotely
                // WE ARE DISREGARDING THE RESULT in any way.
                viewModel.userRepository.updateAskForPlayStoreReview(true)
            }
        }
    }
}

private suspend fun showInAppReview(
    viewModel: InAppPlayStoreReviewViewModel,
    context: Context
) {
    // Only the launch step needs the Activity; the manager uses the application context when there
    // is one.
    val activityContext = context.applicationContext ?: context
    val reviewManager = ReviewManagerFactory.create(activityContext)
    try {
        val reviewInfo = reviewManager.requestReviewFlow().await()
        try {
            // For a non-Activity context, false is written here, and the return skips the write at
            // the end of this function.
            val activity = context as? Activity ?: return viewModel.userRepository.updateAskForPlayStoreReview(false)
            reviewManager.launchReviewFlow(activity, reviewInfo).await()
            logAttempt(context, true)
        } catch (e: ReviewException) {
            // Handle exceptions during launchReviewFlow
            handleReviewException(context, e)
        } catch (e: Exception) {
            // Launch-step failures stop here, so the outer handlers see only failures from
            // requesting review info.
            logAttempt(context, false) // Log general attempt failure
            logDebug("InAppReview - General exception encountered: ${e.message}")
        }
    } catch (e: ReviewException) {
        // Handle exceptions during requestReviewFlow
        handleReviewException(context, e)
    } catch (e: Exception) {
        logAttempt(context, false) // Log general attempt failure
        logDebug("InAppReview - General exception encountered: ${e.message}")
    }
    // WE ARE DISREGARDING THE RESULT in any way.
    viewModel.userRepository.updateAskForPlayStoreReview(false)
}

private fun handleReviewException(
    context: Context,
    e: ReviewException,
) {
    logAttempt(context, false) // Log failure due to a ReviewException
    logDebug("InAppReview - ReviewException encountered: ${e.errorCode}")
    // The three listed codes get no extra log; any other code adds an "unknown" debug line.
    when (e.errorCode) {
        // Known review error codes
        -100,
        -2,
        -1,
        -> Unit
        else -> logDebug("InAppReview - Unknown ReviewException error: ${e.errorCode}")
    }
}

private fun logAttempt(context: Context, attempted: Boolean) {
    // For example, attempted = false yields a bundle holding "attempted" -> "false".
    val params = listOf("attempted" to attempted.toString())
    val analytics = FirebaseAnalytics.getInstance(context)
    val bundle = Bundle()
    for ((key, value) in params) {
        bundle.putString(key, value)
    }
    analytics.logEvent("wallet_store_review_attempt", bundle)
}
