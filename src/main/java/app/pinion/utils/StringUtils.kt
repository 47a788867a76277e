package app.pinion.utils

/**
 * Words are runs of non-whitespace. The text is trimmed first, so "  hi  there " has 2 words;
 * blank text still counts as 1, which is why callers check isBlank() first.
 */
fun String.countWords(): Int = trim().split(Regex("\\s+")).size

// Same count, called as countWords(text); the JVM name keeps it apart from the extension.
@JvmName("countWordsOf")
fun countWords(text: String): Int = text.countWords()
