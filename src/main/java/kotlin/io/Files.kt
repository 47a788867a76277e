/*
 * Resolves the image_cache child path under a given directory.
 */
package kotlin.io

import java.io.File

fun resolve(file: File) = file.resolve("image_cache")
