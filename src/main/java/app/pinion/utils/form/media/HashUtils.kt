package app.pinion.utils.form.media

import android.util.Base64
import java.io.File
import java.security.MessageDigest

object HashUtils {

    /**
     * Digest of the whole file, Base64-encoded on one line. Callers pass an MD5 digest and send
     * the result as the Content-MD5 of the upload (RFC 1864: Base64 of the 16 digest bytes).
     */
    fun getCheckSumFromFile(digest: MessageDigest, file: File): String {
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            while (read != -1) {
                digest.update(buffer, 0, read)
                read = input.read(buffer)
            }
        }
        return Base64.encodeToString(digest.digest(), Base64.NO_WRAP)
    }
}
