package app.pinion.network

import android.content.Context
import br.com.pinion.R
import java.io.IOException

sealed class Resource<T>(
    val data: T? = null,
    val message: String? = null,
    val code: Int? = null,
    val stringRes: Int? = null,
    val showError: Boolean,
    val exception: Exception? = null
) {
    /**
     * Success always sets showError to true and never sets a message, code or stringRes.
     */
    class Success<T>(
        data: T?
    ) : Resource<T>(data, showError = true)

    /**
     * An Error's message is never null, so userMessage reaches the generic string only for
     * Success.
     */
    class Error<T>(
        message: String,
        code: Int? = null,
        stringRes: Int? = null,
        showError: Boolean = true,
        throwable: Exception? = null,
        data: T? = null
    ) : Resource<T>(data, message, code, stringRes, showError, throwable)

    /**
     * Only an IOException counts; an Error with any other exception, or none, returns false.
     */
    fun isNetworkError(): Boolean {
        return this is Error && this.exception is IOException
    }

    /**
     * Pick the best user-facing message for this Resource.
     *   1) stringRes if set  — caller chose a curated string
     *   2) message if set    — backend or pre-formatted message
     *   3) generic_error_message — last-resort fallback
     */
    fun userMessage(context: Context): String =
        (this as? Error)?.stringRes?.let { context.getString(it) }
            ?: (this as? Error)?.message
            ?: context.getString(R.string.generic_error_message)
}
