/*
 * Compresses an image by copying it into the cache and applying each configured constraint until
 * it holds.
 */
package id.zelory.compressor

import android.content.Context
import id.zelory.compressor.constraint.Compression
import java.io.File

class Compressor {
    suspend fun compressImageFile(compressionPatch: Compression.() -> Unit, context: Context, imageFile: File): File {
        val compression = Compression().apply(compressionPatch)

        // Works on a cache copy. copyTo replaces that file if it already exists.
        var file = File(context.cacheDir.path + separator + "compressor" + separator + imageFile.name)
        imageFile.copyTo(file, true)

        // Constraints run in list order, and each one sees the file the earlier ones produced. A
        // constraint keeps being re-applied until it reports itself satisfied.
        compression.constraints.forEach { constraint ->
            while (!constraint.isSatisfied(file)) {
                file = constraint.satisfy(file)
            }
        }
        // The result is the last file a constraint produced. If every constraint already held, it
        // is the cache copy.
        return file
    }
}
