package app.pinion.utils.form.media

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import app.pinion.di.FormModule
import app.pinion.utils.breadcrumb
import app.pinion.utils.record
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class PinionFileProvider : FileProvider() {
    companion object : FormModule() {

        /**
         * Copies fileUri into the output directory on the IO dispatcher and returns a file Uri, or
         * Uri.EMPTY on any failure.
         */
        suspend fun createFileFromContentUri(
            context: Context,
            fileUri: Uri,
            newName: String,
            suffix: String
        ): Uri = withContext(Dispatchers.IO) {
            try {
                var originalName = ""

                context.contentResolver.query(fileUri, null, null, null)
                    ?.use { cursor ->
                        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)

                        // originalName stays empty when the query returns no row or no
                        // DISPLAY_NAME column.
                        if (cursor.moveToFirst() && nameIndex != -1)
                            originalName = cursor.getString(nameIndex)
                    }

                context.contentResolver.getType(fileUri)
                val root = context.getOutputDirectory()
                // The millisecond timestamp keeps repeated copies with the same newName apart, as
                // in "photo-<millis>.jpg".
                val file = File(root, "$newName-${Date().time}.$suffix")

                // The copy has to complete even if the caller is cancelled
                withContext(NonCancellable) {
                    val inputStream = context.contentResolver.openInputStream(fileUri)
                        ?: error("Unable to open stream for URI: $fileUri")
                    inputStream.use { input ->
                        FileOutputStream(file).use { output -> input.copyTo(output) }
                    }
                }

                Uri.fromFile(file)
            } catch (e: Exception) {
                e.message
                fileUri.toString()

                val message =
                    "PinionFileProvider.createFileFromContentUri failed: ${e.javaClass.simpleName}: ${e.message}"
                message.breadcrumb()
                e.record()

                // Failures return Uri.EMPTY instead of throwing, so callers must check for it.
                Uri.EMPTY
            }
        }

        suspend fun saveFinalFile(
            context: Context,
            sourceUri: Uri,
            finalName: String,
            suffix: String
        ): Uri = withContext(Dispatchers.IO) {
            try {
                val root = context.getOutputDirectory()
                // There is no timestamp here, so saving the same finalName twice targets the same
                // file.
                val file = File(root, "$finalName.$suffix")
                val inputStream = context.contentResolver.openInputStream(sourceUri)
                    ?: error("Unable to open stream for URI: $sourceUri")

                inputStream.use { it.copyStreamToFile(file) }

                // Unlike createFileFromContentUri, this returns a content Uri under this
                // provider's authority; getUriForFile throws for an unconfigured authority or
                // path, which ends in Uri.EMPTY.
                FileProvider.getUriForFile(
                    context,
                    context.packageName + ".fileprovider",
                    file
                )
            } catch (e: Exception) {
                e.message
                sourceUri.toString()

                val message =
                    "PinionFileProvider.saveFinalFile failed: ${e.javaClass.simpleName}: ${e.message}"
                message.breadcrumb()
                e.record()

                Uri.EMPTY
            }
        }

    }
}
