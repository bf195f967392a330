/*
 * Checks that a string is a two-digit month, a slash and a two-digit year.
 */
package io.mpos.paybutton.utils

import java.util.regex.Matcher
import java.util.regex.Pattern

internal fun String.isValidDate(): Boolean {
    val pattern: Pattern = Pattern.compile("^(0[1-9]|1[0-2])/(\\d{2})$")
    val matcher: Matcher = pattern.matcher(this)
    var status = false
    if (matcher.find()) {
        val str = matcher.group(0)?.split("/")
        if (str != null) {
            val month = Integer.parseInt(str[0])
            val year = Integer.parseInt(str[1])
            // The regex already limits the month to 01 to 12, so year > 0 is the check that
            // rejects "05/00". "05/24" passes and "13/24" does not.
            if (month in 1..12 && year > 0) {
                status = true
            }
        }
    }
    return status
}
