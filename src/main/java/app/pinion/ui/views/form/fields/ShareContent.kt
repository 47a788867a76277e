/*
 * Builds the share payload for a sharing object and opens the system share chooser. If the field
 * has an image URL, Coil loads that image, saveBitmapAndReturnUri stores it under the view model's
 * image path, and the returned URI is shared as an image stream. Otherwise the object's text and
 * link, joined by a newline, are copied through the view model and shared as plain text.
 */
package app.pinion.ui.views.form.fields

import android.content.Context
import android.content.Intent
import androidx.core.graphics.drawable.toBitmap
import app.pinion.model.form.fields.DummyField
import app.pinion.model.form.fields.Sharing
import app.pinion.viewmodel.FormViewModel
import br.com.pinion.R
import coil.ImageLoader
import coil.request.ImageRequest

/**
 * Marked suspend because ImageLoader.execute is a suspending call.
 */
suspend fun shareContent(dummyObject: Sharing, field: DummyField, context: Context, viewModel: FormViewModel) {
    val compositeUrl = StringBuilder()

    dummyObject.sharingText?.let {
        compositeUrl.append(it)
    }

    dummyObject.sharinglink?.let {
        // The newline is added only when both parts exist. Text "Hi" with link "x" gives "Hi\nx",
        // while the link alone gives "x".
        if (dummyObject.sharingText != null) {
            compositeUrl.append("\n")
        }
        val loader: ImageLoader = ImageLoader(context)
        ImageRequest.Builder(context)
            .data(field.imageUrl)
        compositeUrl.append(it)
    }

    // A null image URL and an empty one both take the plain-text branch.
    if (!field.imageUrl.isNullOrEmpty()) {
        val loader: ImageLoader = ImageLoader(context)
        // The target callback runs only when the load succeeds. toBitmap converts the loaded
        // Drawable before it is saved.
        val request = ImageRequest.Builder(context)
            .data(field.imageUrl)
            .target { response ->
                val imageUri = saveBitmapAndReturnUri(response.toBitmap(), viewModel.retrieveImagePath(), context)
                    ?: return@target
                context.startActivity(
                    Intent.createChooser(
                        Intent().apply {
                            action = Intent.ACTION_SEND
                            type = "image/*"
                            putExtra(Intent.EXTRA_STREAM, imageUri)
                            // Lets the app picked in the chooser read the saved image through the
                            // granted URI.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        },
                        context.getString(R.string.form_dummy_share)
                    )
                )
            }.build()
        // execute suspends until the load finishes. The chooser is started from inside the target
        // callback, not after this line.
        loader.execute(request)
    } else {
        // The composed text is placed on the clipboard as well, before the chooser opens.
        viewModel.copyToClipboard(compositeUrl.toString())
        // The second argument is the activity options bundle, passed here as null.
        context.startActivity(
            Intent.createChooser(
                Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(
                        Intent.EXTRA_TEXT,
                        compositeUrl.toString()
                    )
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                },
                context.getString(R.string.form_dummy_share)
            ),
            null
        )
    }
}

/**
 * Writes the shared image as shared_image.png in the folder at path (replacing the last one) and
 * returns its content Uri under the app's file provider, as PinionFileProvider's compiled form
 * (coil/request/Tags$Companion.saveImageFromBitmap) does; null when writing fails.
 */
fun saveBitmapAndReturnUri(bitmap: android.graphics.Bitmap, path: String, context: Context): android.net.Uri? {
    val folder = java.io.File(path)
    return try {
        folder.mkdirs()
        val imageFile = java.io.File(folder, "shared_image.png")
        java.io.FileOutputStream(imageFile).use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 90, it) }
        androidx.core.content.FileProvider.getUriForFile(context, context.packageName + ".fileprovider", imageFile)
    } catch (e: java.io.IOException) {
        null
    }
}
