/*
 * Keeps EXIF metadata across image processing and fixes how images are oriented. The expected
 * order is: `snapshot` reads the original file, `rotateBitmap` turns the EXIF orientation into
 * real pixel changes, and `restore` writes the saved tags onto the processed file with orientation
 * set to normal. The fixed `COPY_TAGS` list links the first and last steps. Each method catches
 * its own failures: `snapshot` returns an empty map, `rotateBitmap` returns the input bitmap, and
 * `restore` leaves the file as it is.
 */
package app.pinion.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface

/**
 * Utilitário para ler, preservar e corrigir metadados EXIF.
 */
abstract class ExifUtil {

    companion object {

        /** Tags copiadas da imagem original para a processada. */
        private val COPY_TAGS = listOf(
            ExifInterface.TAG_DATETIME_ORIGINAL,
            ExifInterface.TAG_DATETIME,
            ExifInterface.TAG_OFFSET_TIME_ORIGINAL,
            ExifInterface.TAG_SUBSEC_TIME_ORIGINAL,
            ExifInterface.TAG_MAKE,
            ExifInterface.TAG_MODEL,
            ExifInterface.TAG_F_NUMBER,
            ExifInterface.TAG_FOCAL_LENGTH,
            ExifInterface.TAG_EXPOSURE_TIME,
            ExifInterface.TAG_WHITE_BALANCE,
            ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY,
            ExifInterface.TAG_ISO_SPEED_RATINGS,
            ExifInterface.TAG_GPS_LATITUDE,
            ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE,
            ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_GPS_ALTITUDE,
            ExifInterface.TAG_GPS_ALTITUDE_REF,
            ExifInterface.TAG_GPS_TIMESTAMP,
        )

        /** Lê as tags preservadas e a orientação EXIF da imagem original. */
        fun snapshot(path: String): Map<String, String?> {
            return try {
                val ei = ExifInterface(path)
                val map = mutableMapOf<String, String?>()
                // A tag missing from the original is stored as a null value, so each copied tag
                // still gets a key, and `restore` skips the nulls.
                COPY_TAGS.forEach { tag ->
                    map[tag] = ei.getAttribute(tag)
                }
                // Orientation is saved here but never copied back by `restore`, which always
                // writes normal.
                map[ExifInterface.TAG_ORIENTATION] = ei.getAttribute(ExifInterface.TAG_ORIENTATION)
                map
            } catch (t: Throwable) {
                t.localizedMessage
                emptyMap()
            }
        }

        /** Rotaciona o bitmap de acordo com a orientação EXIF. */
        fun rotateBitmap(path: String, bitmap: Bitmap): Bitmap {
            val ei = try {
                ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            } catch (t: Throwable) {
                t.localizedMessage
                ExifInterface.ORIENTATION_NORMAL
            }

            // An unreadable file falls back to normal and gets the same bitmap back, with no new
            // allocation.
            if (ei == ExifInterface.ORIENTATION_NORMAL) return bitmap

            val matrix = Matrix()
            when (ei) {
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
                // Rotating 180 and then mirroring x flips vertically: point (x, y) becomes (-x,
                // -y), then (x, -y).
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                    matrix.setRotate(180f)
                    matrix.postScale(-1f, 1f)
                }
                // Transpose is a 90-degree rotation followed by a horizontal mirror; transverse
                // below uses -90 instead.
                ExifInterface.ORIENTATION_TRANSPOSE -> {
                    matrix.setRotate(90f)
                    matrix.postScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_TRANSVERSE -> {
                    matrix.setRotate(-90f)
                    matrix.postScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
                else -> return bitmap
            }

            return try {
                val w = bitmap.width
                val h = bitmap.height
                // The source bitmap is recycled only after a copy succeeds; on out-of-memory the
                // original comes back unrecycled.
                Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true).also { bitmap.recycle() }
            } catch (o: OutOfMemoryError) {
                o.localizedMessage
                bitmap
            }
        }

        /** Reescreve os metadados preservados na imagem processada. */
        fun restore(path: String, map: Map<String, String?>) {
            try {
                val ei = ExifInterface(path)

                // Tags that are absent or null in the map keep the processed file's own value; an
                // empty snapshot copies nothing.
                COPY_TAGS.forEach { tag ->
                    map[tag]?.let { value -> ei.setAttribute(tag, value) }
                }

                // O bitmap já foi rotacionado em rotateBitmap, por isso a
                // orientação é gravada como normal.
                ei.setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL.toString())
                // Any failure here, including while saving, is caught, so the caller gets no
                // signal.
                ei.saveAttributes()
            } catch (t: Throwable) {
                t.localizedMessage
            }
        }
    }
}
