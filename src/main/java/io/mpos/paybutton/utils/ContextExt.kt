/*
 * Context helpers for formatting a timestamp, reading theme attributes as a color, drawable id or
 * boolean, and getting or setting the configuration locale.
 */
package io.mpos.paybutton.utils

import android.content.Context
import android.text.format.DateUtils
import android.util.TypedValue
import io.mpos.utils.isRightToLeft
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal fun Context.formatDateTime(timestamp: Long): String {
    val locale = Locale.getDefault()
    // For a right-to-left default locale, the code uses a fixed day/month/year pattern with a
    // left-to-right mark after the date. Other locales use the platform's date, year and time
    // formatting.
    return if (locale.isRightToLeft()) {
        // This changes this context's resource configuration, and the change stays after the call
        // returns. That is why getLocale on the next line yields Locale.US.
        setLocale(Locale.US)
        SimpleDateFormat(
            "dd/MM/yyyy\u200e, HH:mm",
            getLocale()
        ).format(Date(timestamp))
    } else {
        DateUtils.formatDateTime(
            this,
            timestamp,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
                or DateUtils.FORMAT_SHOW_TIME
        )
    }
}

internal fun Context.resolveColor(resId: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(resId, typedValue, true)
    // The fresh TypedValue's data stays 0 when the attribute is not found.
    return typedValue.data
}

internal fun Context.resolveDrawable(resId: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(resId, typedValue, true)
    // The result is 0 when the attribute does not resolve to a resource.
    return typedValue.resourceId
}

internal fun Context.resolveBoolean(resId: Int): Boolean {
    val typedValue = TypedValue()
    val success = theme.resolveAttribute(resId, typedValue, true)
    // A missing attribute, a non-boolean type, or any data other than -1 all give false.
    return success && typedValue.type == TypedValue.TYPE_INT_BOOLEAN && typedValue.data == -1
}

internal fun Context.getLocale(): Locale {
    val configuration = resources.configuration
    // Index 0 is the configuration's primary locale.
    return configuration.locales[0]
}

internal fun Context.setLocale(value: Locale) {
    val resources = this.resources
    val configuration = resources.configuration
    configuration.setLocale(value)
    resources.updateConfiguration(configuration, resources.displayMetrics)
}
