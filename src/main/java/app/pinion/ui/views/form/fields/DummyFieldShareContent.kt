/*
 * Builds the share text from the Sharing text and link, then takes one of two paths. If the field
 * has an image, Coil loads it and a ShareImageTarget receives the text and view model. If not, the
 * text is copied to the clipboard and sent through a plain-text chooser.
 */
package app.pinion.ui.views.form.fields

import android.content.Context
import android.content.Intent
import app.pinion.model.form.fields.DummyField
import app.pinion.model.form.fields.Sharing
import app.pinion.viewmodel.FormViewModel
import br.com.pinion.R
import coil.ImageLoader
import coil.request.ImageRequest

/**
 * Shares the text and link of a dummy field; when the field has an image,
 * the image is loaded and handed to the share target instead.
 */
internal suspend fun shareContent(
    sharing: Sharing,
    field: DummyField,
    context: Context,
    model: FormViewModel
) {
    // With neither text nor link the shared text stays empty; with both they are joined by a
    // newline, so "Hi" plus a link gives "Hi\n" followed by the link.
    var sharingText = ""
    sharing.sharingText?.let {
        sharingText += it
    }
    sharing.sharinglink?.let {
        if (sharing.sharingText != null) {
            sharingText += "\n"
        }
        val imageLoader = ImageLoader(context)
        val request = ImageRequest.Builder(context)
            .data(field.imageUrl)
        sharingText += "$it"
    }
    // Only a null or empty imageUrl takes the plain-text branch; otherwise execute suspends while
    // the image loads, and ShareImageTarget handles the result.
    if (!field.imageUrl.isNullOrEmpty()) {
        val imageLoader = ImageLoader(context)
        val request = ImageRequest.Builder(context)
            .data(field.imageUrl)
            .target(
                ShareImageTarget(
                    context,
                    sharingText,
                    model
                )
            )
            .build()

        imageLoader.execute(request)
    } else {
        model.copyToClipboard(sharingText)
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, sharingText)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        context.startActivity(
            Intent.createChooser(intent, context.getString(R.string.form_dummy_share)),
            null
        )
    }
}
