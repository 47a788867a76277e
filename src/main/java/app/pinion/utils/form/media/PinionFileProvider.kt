package app.pinion.utils.form.media

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import app.pinion.utils.breadcrumb
import app.pinion.utils.logDebug
import app.pinion.utils.record
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class PinionFileProvider : FileProvider() {
    companion object {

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
                val root = getOutputDirectory(context)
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
                breadcrumb(message)
                record(e)

                // Failures return Uri.EMPTY instead of throwing, so callers must check for it.
                Uri.EMPTY
            }
        }

        suspend fun saveFinalFile(
            context: Context,
            finalName: String,
            sourceUri: Uri,
            suffix: String
        ): Uri = withContext(Dispatchers.IO) {
            try {
                val root = getOutputDirectory(context)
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
                breadcrumb(message)
                record(e)

                Uri.EMPTY
            }
        }

        /**
         * A content Uri under this provider's authority for prefix-millis.fileType in the output
         * directory, for example "scan-<millis>.jpg". Two calls with the same prefix in one
         * millisecond share a file. getUriForFile throws IllegalArgumentException when the file
         * lies outside the provider's configured paths.
         */
        fun getTempUri(context: Context, filePrefix: String, fileType: String): Uri {
            val tempFile = File(getOutputDirectory(context), "$filePrefix-${Date().time}.$fileType")
            return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", tempFile)
        }

        fun getTempImageUri(context: Context, filePrefix: String): Uri =
            getTempUri(context, filePrefix, "jpg")

        /** A content Uri for a new photo file, prefix-millis.jpg, in the output directory. */
        fun getTempFileUri(context: Context, filePrefix: String): Uri =
            getTempUri(context, filePrefix, "jpg")

        /** A content Uri for name.jpg in the output directory (the same name gives the same file). */
        fun getNewUri(context: Context, name: String): Uri =
            FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                File(getOutputDirectory(context), "$name.jpg")
            )

        /**
         * The file behind a Uri the app made: a file Uri's path, or, for a content Uri of this
         * provider, the file of that name in the output directory; null for any other Uri.
         */
        fun resolveFileFromUri(context: Context, uri: Uri): File? = when (uri.scheme) {
            "file" -> uri.path?.let { File(it) }
            "content" ->
                if (uri.authority == context.packageName + ".fileprovider") {
                    uri.lastPathSegment?.let { File(getOutputDirectory(context), it) }
                } else {
                    null
                }
            else -> null
        }

        /**
         * fileType is appended without a dot, so callers pass ".mp4" and not "mp4". "clip" with
         * ".mp4" gives ".../media/clip.mp4", and null adds nothing.
         */
        fun getRawMediaPath(context: Context, filePrefix: String, fileType: String?): String =
            getOutputDirectory(context).absolutePath + "/" + filePrefix + (fileType ?: "")

        /**
         * The app's "media" directory in external files, or in internal filesDir when shared
         * storage is unavailable. It is created when missing; the result of mkdirs is not checked.
         */
        fun getOutputDirectory(context: Context): File {
            val externalMediaDir = context.getExternalFilesDir("media")
            if (externalMediaDir != null) {
                logDebug("externalMediaDir available")
                if (!externalMediaDir.exists()) {
                    externalMediaDir.mkdirs()
                }
                return externalMediaDir
            }
            logDebug("internal filesDir available")
            val internalMediaDir = File(context.filesDir, "media")
            if (!internalMediaDir.exists()) {
                internalMediaDir.mkdirs()
            }
            return internalMediaDir
        }

        /**
         * Copies in 4096-byte chunks. Both streams are closed on return or failure, so this stream
         * is finished afterwards.
         */
        fun InputStream.copyStreamToFile(file: File) {
            use { input ->
                FileOutputStream(file).use { output ->
                    val buffer = ByteArray(4096)
                    while (true) {
                        val read = input.read(buffer)
                        // read returns -1 at end of stream. A read of 0 writes nothing and loops
                        // again.
                        if (read < 0) break
                        output.write(buffer, 0, read)
                    }
                    output.flush()
                }
            }
        }

        fun getExistingFileUri(context: Context, filePrefix: String): Uri {
            val file = File(getOutputDirectory(context), filePrefix)
            return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        }

        /**
         * Builds the name the same way as getRawMediaPath, so the same prefix and type point at
         * the same file. A missing file is silently ignored.
         */
        fun deleteFile(context: Context, filePrefix: String, fileType: String?) {
            val fileToDelete = File(getOutputDirectory(context), filePrefix + (fileType ?: ""))
            if (fileToDelete.exists()) {
                logDebug("File exists. Deleting...")
                fileToDelete.delete()
            }
        }
    }
}
