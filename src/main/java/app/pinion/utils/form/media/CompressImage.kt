package app.pinion.utils.form.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.pinion.utils.ExifUtil
import app.pinion.utils.record
import java.io.File

/**
 * Re-encodes the image at [uri] in place as a JPEG of [quality] (0-100), turned upright by its
 * EXIF orientation, with its other EXIF tags kept. Blocking: callers run it on the IO dispatcher.
 * Returns false when the image can't be read, decoded or written back.
 */
fun compressImage(quality: Int, uri: Uri, context: Context): Boolean {
    val work = File(context.cacheDir, "compress-${System.nanoTime()}.jpg")
    return try {
        val input = context.contentResolver.openInputStream(uri) ?: return false
        input.use { stream -> work.outputStream().use { stream.copyTo(it) } }

        val exif = ExifUtil.snapshot(work.path)
        val decoded = BitmapFactory.decodeFile(work.path) ?: return false
        val upright = ExifUtil.rotateBitmap(work.path, decoded)
        work.outputStream().use { upright.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        upright.recycle()
        ExifUtil.restore(work.path, exif)

        val output = context.contentResolver.openOutputStream(uri, "wt") ?: return false
        output.use { out -> work.inputStream().use { it.copyTo(out) } }
        true
    } catch (e: Exception) {
        record(e)
        false
    } finally {
        work.delete()
    }
}

/** The profile photo's form: the quality the forms fall back to, 60. */
fun compressImage(uri: Uri, context: Context): Boolean = compressImage(60, uri, context)
