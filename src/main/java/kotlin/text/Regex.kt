package kotlin.text

import java.util.regex.Matcher

/** Finds the next match of this matcher starting at [from], or returns null when there is none. */
fun Matcher.`_access$findNext`(from: Int, input: CharSequence): MatcherMatchResult? {
    // find(from) resets the matcher and searches from that index. It throws
    // IndexOutOfBoundsException when from is negative or past the end of the input.
    if (!find(from)) {
        return null
    }
    return MatcherMatchResult(this, input)
}
