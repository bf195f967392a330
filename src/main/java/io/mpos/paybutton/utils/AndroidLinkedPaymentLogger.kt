/*
 * Passes LinkedPaymentLogger events to Android's Log, using the event's source as the tag and its
 * level to pick the Log method. consume splits the text and feeds each piece through logNow.
 */
package io.mpos.paybutton.utils

import android.util.Log
import com.visa.linkedpayment.LinkedPaymentLogger
import com.visa.logger.LogEvent
import com.visa.logger.LogLevel

class AndroidLinkedPaymentLogger(logLevel: LogLevel) : LinkedPaymentLogger(logLevel) {

    companion object {
        // Longest piece of a message handed to a single Log call.
        private const val ANDROID_MAX_LINE_LENGTH = 4000
    }

    private fun logNow(event: LogEvent, message: String) {
        when (event.logLevel) {
            LogLevel.TRACE -> Log.v(event.source, message)
            LogLevel.DEBUG -> Log.d(event.source, message)
            LogLevel.INFO -> Log.i(event.source, message)
            LogLevel.WARN -> Log.w(event.source, message)
            LogLevel.ERROR -> Log.e(event.source, message)
        }
    }

    /**
     * Every piece keeps the original event's level and tag. A 4001-character message becomes a
     * 4000-character piece followed by a 1-character piece, and an empty message logs nothing.
     */
    override fun consume(event: LogEvent) = event.message
        .chunked(ANDROID_MAX_LINE_LENGTH)
        .forEach { logNow(event, it) }
}
